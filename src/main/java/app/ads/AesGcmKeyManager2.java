/*
 * Manages AesGcmKeyProto keys. The constructor registers the key class together with a
 * SymmetricCipher primitive factory. createKey builds a CodeDetailMessage format and pairs it with
 * a version, validateKeyData checks parsed keys, and keyManagerForPrimitive supplies an
 * AesGcmKeyManager.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import com.google.android.gms.internal.ads.zzgkx;
import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;

public final class AesGcmKeyManager2 extends KeyTypeManager2 {
    /** Builds a key format for {@code keySize} and pairs it with {@code version}. */
    public static ObjectIntPair createKey(int keySize, int version) {
        // Each copyOnWrite call comes before a static setter on builder.instance, so the builder
        // edits its own copy. The nested FlagsMessage is built first and then attached as the
        // detail.
        MessageBuilder builder = CodeDetailMessage.newBuilder();
        builder.copyOnWrite();
        CodeDetailMessage.setCode((CodeDetailMessage) builder.instance, keySize);
        MessageBuilder detailBuilder = FlagsMessage.newBuilder();
        detailBuilder.copyOnWrite();
        FlagsMessage.setFlags((FlagsMessage) detailBuilder.instance);
        FlagsMessage detail = (FlagsMessage) detailBuilder.build();
        builder.copyOnWrite();
        CodeDetailMessage.setDetail((CodeDetailMessage) builder.instance, detail);
        CodeDetailMessage format = (CodeDetailMessage) builder.build();
        // The version travels beside the format, not inside it; for example, createKey(16, 0)
        // gives a format with code 16, paired with version 0.
        return new ObjectIntPair(format, version);
    }

    public AesGcmKeyManager2() {
        super(AesGcmKeyProto.class, new KeyPrimitiveFactory(SymmetricCipher.class, 0));
    }

    @Override
    public final String keyTypeName() {
        return StringDecoder.decode("");
    }

    @Override
    public final zzgkx keyFormat() {
        return zzgkx.W;
    }

    @Override
    public final void validateKeyData(KeyProto KeyProto) throws GeneralSecurityException {
        AesGcmKeyProto key = (AesGcmKeyProto) KeyProto;
        KeyValidator.validateVersion(key.getVersion());
        KeyValidator.validateKeyValue(key.getKeyMaterial().getValue());
        // Only key sizes 12 and 16 pass; a size of 24, for example, throws. The version and
        // key-value checks have already run by this point.
        if (key.getParams().getKeySize() != 12 && key.getParams().getKeySize() != 16) {
            throw new GeneralSecurityException(
                    StringDecoder.decode(""));
        }
    }

    @Override
    public final KeyProto parseKeyFormat(zzgpe byteString) throws zzgqy {
        return AesGcmKeyProto.parseFrom(byteString, ExtensionRegistry.EMPTY);
    }

    @Override
    public final AbstractKeyManager keyManagerForPrimitive() {
        // Returns a new manager on every call; nothing is cached.
        return new AesGcmKeyManager();
    }
}
