/*
 * Turns a stored key record into a MacWrapper. It wraps the key bytes in a SecretKeySpec, chooses
 * an HmacPrimitive algorithm from the params' variant, and applies the params' tag size. Variants
 * 3 to 7 each select a decoded algorithm name, and any other variant throws
 * GeneralSecurityException.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import java.security.GeneralSecurityException;

import javax.crypto.spec.SecretKeySpec;

public final class SecretKeySpecFactory extends TypedKeyFactory {
    @Override
    public final Object createKey(KeyProto keyProto) throws GeneralSecurityException {
        KeyProtoData keyData = (KeyProtoData) keyProto;
        int hashType = keyData.getParams().getVariant();
        byte[] byteArray = keyData.getKeyValue().toByteArray();
        // The key spec is built once with a decoded algorithm name and shared by whichever
        // primitive is chosen.
        SecretKeySpec secretKeySpec = new SecretKeySpec(byteArray, StringDecoder.decode(""));
        int tagSize = keyData.getParams().getTagSize();
        // Cases are offset by 2: variant 4 gives 4 - 2 = 2, the second case. Variants 2 or less
        // and 8 or more reach default.
        switch (hashType - 2) {
            case 1:
                return new MacWrapper(new HmacPrimitive(StringDecoder.decode(""), secretKeySpec), tagSize);
            case 2:
                return new MacWrapper(new HmacPrimitive(StringDecoder.decode(""), secretKeySpec), tagSize);
            case 3:
                return new MacWrapper(new HmacPrimitive(StringDecoder.decode(""), secretKeySpec), tagSize);
            case 4:
                return new MacWrapper(new HmacPrimitive(StringDecoder.decode(""), secretKeySpec), tagSize);
            case 5:
                return new MacWrapper(new HmacPrimitive(StringDecoder.decode(""), secretKeySpec), tagSize);
            default:
                throw new GeneralSecurityException(StringDecoder.decode(""));
        }
    }

    public SecretKeySpecFactory() {
        super(HmacKeyProto.class);
    }
}
