/*
 * Key manager that parses KeysetMessage key formats from a byte string and validates created keys,
 * then supplies a SymmetricCipherKeyManager for the primitive. Validation checks the version
 * through KeyValidator, requires a payload key size of exactly 32, and requires a tag size between
 * 10 and 16 inclusive.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgkx;
import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;

public final class SymmetricKeyManager extends KeyManagerBase2 {
    public static final KeyManagerInfo keyManagerInfo = new KeyManagerInfo(ConfigHolder8.class, AdOverlayNotifier.DEFAULT);

    public static void validateTagSize(KeyFormatMessage params) throws GeneralSecurityException {
        // Both bounds are inclusive: sizes 10 and 16 pass, while 9 and 17 throw.
        if (params.getSize() < 10) {
            throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
        } else if (params.getSize() > 16) {
            throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
        }
    }

    public SymmetricKeyManager() {
        super(KeysetMessage.class, new KeyFactoryEntry(KeyFactoryImpl.class, 1));
    }

    @Override
    public final KeyProto parseKeyFormat(zzgpe byteString) throws zzgqy {
        // Parses with the empty extension registry; malformed bytes throw zzgqy.
        return KeysetMessage.parseFrom(byteString, ExtensionRegistryLite.EMPTY_REGISTRY);
    }

    @Override
    public final void validateKeyData(KeyProto createdKey) throws GeneralSecurityException {
        KeysetMessage keyFormat = (KeysetMessage) createdKey;
        KeyValidator.validateVersion(keyFormat.getFlags());
        // Any other key size, such as 16 or 64, is rejected before the tag size is checked.
        if (keyFormat.getPayload().getKeySize() != 32) {
            throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
        } else {
            validateTagSize(keyFormat.getParameters());
        }
    }

    @Override
    public final AbstractKeyManager keyManagerForPrimitive() {
        return new SymmetricCipherKeyManager();
    }

    @Override
    public final zzgkx keyFormat() {
        return zzgkx.W;
    }

    @Override
    public final String keyTypeName() {
        return Strings.StringDecoder.decode("");
    }
}
