/*
 * Encrypts each message with a fresh random 24-byte nonce and puts that nonce in front of the
 * ExplicitNonceAead output. Decryption splits the nonce back off and passes the rest to the same
 * AEAD.
 */
package app.ads;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ChunkedAeadCipher implements SymmetricCipher {
    public final ExplicitNonceAead aead;

    @Override
    public final byte[] encrypt(byte[] plaintext, byte[] authData) throws GeneralSecurityException {
        // output layout: 24-byte nonce, ciphertext, 16-byte tag
        ByteBuffer buffer = ByteBuffer.allocate(plaintext.length + 40);
        // Example: a 100-byte plaintext yields a 140-byte array, holding the 24-byte nonce and
        // then 116 bytes written by encryptInto.
        byte[] nonce = Randomness.randomBytes(24);
        buffer.put(nonce);
        aead.encryptInto(buffer, nonce, plaintext, authData);
        return buffer.array();
    }

    @Override
    public final byte[] decrypt(byte[] nonceCombined, byte[] authData) throws GeneralSecurityException {
        int ctLen = nonceCombined.length;
        // 40 bytes is nonce plus tag. Anything shorter cannot hold even an empty ciphertext, so it
        // is rejected before the AEAD sees it.
        if (ctLen < 40) {
            throw new GeneralSecurityException(StringDecoder.decode(""));
        }
        byte[] nonce = Arrays.copyOf(nonceCombined, 24);
        int dataLen = ctLen - 24;
        // The view starts just after the nonce and covers the ciphertext and tag without copying.
        // For example, a 140-byte input gives a 116-byte view.
        ByteBuffer cipherBuf = ByteBuffer.wrap(nonceCombined, 24, dataLen);
        return aead.decryptFrom(cipherBuf, nonce, authData);
    }

    public ChunkedAeadCipher(byte[] secret) throws GeneralSecurityException {
        this.aead = new ExplicitNonceAead(secret);
    }
}
