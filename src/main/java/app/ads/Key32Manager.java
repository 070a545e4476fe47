/*
 * Key manager for ConfigMessage9 keys. It validates the version and requires the key value's
 * hscMB() to be exactly 32, parses key formats with the default extension registry, and reports
 * format zzgkx.W and an AeadKeyManager for primitives. The message class and a
 * Message9PrimitiveFactory are handed to the base class.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgkx;
import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;

public final class Key32Manager extends KeyManagerBase2 {
    @Override
    public final void validateKeyData(KeyProto keyData) throws GeneralSecurityException {
        ConfigMessage9 key = (ConfigMessage9) keyData;
        KeyValidator.validateVersion(key.getVersion());

        // Only 32 passes; a key value reporting 16 or 64 is rejected.
        if (key.getKeyValue().hscMB() != 32) {
            throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
        }
    }

    @Override
    public final KeyProto parseKeyFormat(zzgpe zzgpeVar) throws zzgqy {
        return ConfigMessage9.parseFrom(zzgpeVar, ExtensionRegistry.DEFAULT);
    }

    public Key32Manager() {
        super(ConfigMessage9.class, new Message9PrimitiveFactory());
    }

    @Override
    public final zzgkx keyFormat() {
        return zzgkx.W;
    }

    @Override
    public final String keyTypeName() {
        return Strings.StringDecoder.decode("");
    }

    @Override
    public final KeyManagerBase keyManagerForPrimitive() {
        return new AeadKeyManager();
    }

}
