/*
 * Key primitive restricted to 16- or 32-byte keys. The length is checked at construction and again
 * against every key passed to transform, which delegates to CipherEngine. generateKey returns the
 * fixed salt matching the length.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

import formula.builtins.StatusMessageFormatter;
import app.datamatrix.BarcodeHelper.StringDecoder;
public final class AesKeyManager3 implements CryptoPrimitive {
    public final int keyLength;

    /**
     * Any other length, such as 24, throws InvalidAlgorithmParameterException.
     */
    public AesKeyManager3(int i) throws InvalidAlgorithmParameterException {
        if (i != 16 && i != 32) {
            throw new InvalidAlgorithmParameterException(StatusMessageFormatter.format("", new StringBuilder(), i));
        }
        this.keyLength = i;
    }

    @Override
    public final byte[] transform(byte[] key, byte[] input1, byte[] input2, byte[] input3) throws GeneralSecurityException {
        int length = key.length;
        if (length != this.keyLength) {
            throw new InvalidAlgorithmParameterException(StatusMessageFormatter.format("", new StringBuilder(), length));
        }
        return new CipherEngine(key, false).process(input1, input2);
    }

    @Override
    public final byte[] generateKey() throws GeneralSecurityException {
        int i = this.keyLength;
        // The final throw covers lengths other than 16 and 32, which the constructor already
        // rejects.
        if (i != 16) {
            if (i == 32) {
                return HkdfSalts.SALT_32;
            }
            throw new GeneralSecurityException(StringDecoder.decode(""));
        }
        return HkdfSalts.SALT_16;
    }

    @Override
    public final int getBlockSize() {
        return this.keyLength;
    }
}
