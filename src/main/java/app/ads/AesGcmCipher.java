/*
 * Encrypts and decrypts byte arrays with a GcmEngine built from the given key, keeping the nonce
 * next to the ciphertext. encrypt writes the nonce followed by the sealed output, and decrypt
 * reads back exactly that layout.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class AesGcmCipher implements SymmetricCipher {
    public final GcmEngine gcm;

    public AesGcmCipher(byte[] bArr) throws GeneralSecurityException {
        this.gcm = new GcmEngine(bArr);
    }

    @Override
    public final byte[] encrypt(byte[] bArr, byte[] bArr2) throws GeneralSecurityException {
        // A random 12-byte nonce is written in front of the sealed data.
        ByteBuffer allocate = ByteBuffer.allocate(bArr.length + 28);
        // The buffer holds the input length plus 28 bytes, which is 12 nonce bytes plus 16 more; a
        // 100-byte plaintext gives a 128-byte result.
        byte[] randomBytes = KeyCodec.randomBytes(12);
        allocate.put(randomBytes);
        this.gcm.seal(allocate, randomBytes, bArr, bArr2);
        return allocate.array();
    }

    @Override
    public final byte[] decrypt(byte[] bArr, byte[] bArr2) throws GeneralSecurityException {
        // Input shorter than 28 bytes cannot hold the nonce and the extra bytes, so it is rejected
        // before open runs.
        if (bArr.length < 28) {
            throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
        }
        byte[] copyOf = Arrays.copyOf(bArr, 12);
        // The first 12 bytes are the nonce, and everything from offset 12 onward is opened with
        // bArr2.
        return this.gcm.open(ByteBuffer.wrap(bArr, 12, bArr.length - 12), copyOf, bArr2);
    }
}
