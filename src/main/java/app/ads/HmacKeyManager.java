/*
 * Key manager for one key type: it parses key-format bytes into KeyFormatProto, validates them,
 * and supplies HmacPrimitiveManager for building primitives. Validation checks the version through
 * KeyValidator before the params size, so a bad version fails first.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import com.google.android.gms.internal.ads.zzgkx;
import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

public final class HmacKeyManager extends KeyTypeManager2 {

    public HmacKeyManager() {
        super(
                KeyFormatProto.class,
                new KeyFormatFactory(HmacKeyFormat.class, 1));
    }

    @Override
    public final String keyTypeName() {
        return StringDecoder.decode("");
    }

    @Override
    public final AbstractKeyManager keyManagerForPrimitive() {
        return new HmacPrimitiveManager();
    }

    @Override
    public final zzgkx keyFormat() {
        return zzgkx.W;
    }

    @Override
    public final SignalInfo parseKeyFormat(zzgpe byteString) throws zzgqy {
        return KeyFormatProto.parseFrom(byteString, ExtensionRegistry.EMPTY);
    }

    @Override
    public final void validateKeyData(SignalInfo kf) throws GeneralSecurityException {
        KeyFormatProto hmacKeyFormat = (KeyFormatProto) kf;
        // An argument that is not a KeyFormatProto fails the cast with ClassCastException before
        // any check.
        KeyValidator.validate(hmacKeyFormat.getVersion());
        // The key material must be exactly 64 long.
        if (hmacKeyFormat.getParams().hscMB() != 64) {
            // The size is read again only for the message, so a params size of 32 appears in the
            // InvalidKeyException text.
            int keySize = hmacKeyFormat.getParams().hscMB();
            throw new InvalidKeyException(
                    messages.IntMessage.build("", new StringBuilder(), keySize, ""));
        }
    }

}
