/*
 * Builds a key object whose kind is chosen by the variant fixed at construction. Variant 0 wraps
 * an AesGcmKeyProto's params value and key bytes in a KeyHolder. Any other variant takes a
 * ConfigMessage14 and builds an AesGcmEncryption from it, plus the key derivation, HKDF params and
 * primitive that ByteUtil derives from its policy.
 */
package app.ads;

import java.security.GeneralSecurityException;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class CryptoPrimitiveFactory extends TypedKeyFactory {
    public final int variant;

    public CryptoPrimitiveFactory(Class cls, int variant) {
        super(cls);
        this.variant = variant;
    }

    @Override
    public final Object createKey(SignalInfo proto) throws GeneralSecurityException {
        switch (variant) {
            case 0:
                // A message of the wrong type for the variant throws ClassCastException at this
                // cast.
                AesGcmKeyProto keyProto = (AesGcmKeyProto) proto;
                return new KeyHolder(keyProto.getParams().getValue(), keyProto.getKeyValue().getBytes());
            default:
                ConfigMessage14 keyMessage = (ConfigMessage14) proto;
                // An empty payload skips the building below and throws IllegalArgumentException.
                if (!keyMessage.getPayload().isEmpty()) {
                    KeyParamsProto keyParams = keyMessage.getPolicy();
                    KeyFactoryHelper keyDerivation = ByteUtil.createKeyDerivation(keyParams);
                    HkdfParams hkdfParams = ByteUtil.createHkdfParams(keyParams);
                    CryptoPrimitive primitive = ByteUtil.createPrimitive(keyParams);
                    return new AesGcmEncryption(keyMessage, keyDerivation, hkdfParams, primitive);
                }
                throw new IllegalArgumentException(StringDecoder.getString(""));
        }
    }
}
