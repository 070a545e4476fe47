/*
 * Encrypt-then-authenticate wrapper. encrypt appends a tag computed over the associated data, the
 * inner ciphertext and the data's bit length, in that order, and decrypt checks the tag before
 * decrypting.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class StreamingTagCipher implements SymmetricCipher {
    public final AeadCipher innerCipher;
    public final MessageAuthenticator macer;
    public final int tagLength;

    public StreamingTagCipher(AeadCipher aeadCipher, MessageAuthenticator messageAuthenticator, int i) {
        this.innerCipher = aeadCipher;
        this.macer = messageAuthenticator;
        this.tagLength = i;
    }

    @Override // app.ads.SymmetricCipher
    public final byte[] encrypt(byte[] bArr, byte[] bArr2) throws GeneralSecurityException {
        byte[] encrypt = this.innerCipher.encrypt(bArr);
        // The length block holds the associated data's length in bits as an 8-byte big-endian
        // long, so 5 bytes give 40; null associated data counts as 0.
        return ByteUtil.concat(encrypt, this.macer.computeTag(ByteUtil.concat(bArr2, encrypt, Arrays.copyOf(ByteBuffer.allocate(8).putLong(bArr2 == null ? 0L : bArr2.length * 8L).array(), 8))));
    }

    @Override // app.ads.SymmetricCipher
    public final byte[] decrypt(byte[] bArr, byte[] bArr2) throws GeneralSecurityException {
        if (bArr.length >= this.tagLength) {
            // For a 48-byte input and tagLength 16, bytes 0 to 31 are the ciphertext and bytes 32
            // to 47 the tag; inputs shorter than tagLength throw.
            byte[] copyOfRange = Arrays.copyOfRange(bArr, 0, bArr.length - this.tagLength);
            byte[] copyOfRange2 = Arrays.copyOfRange(bArr, bArr.length - this.tagLength, bArr.length);
            if (bArr2 == null) {
                // Null associated data becomes empty here, which gives a zero length block as in
                // encrypt.
                bArr2 = new byte[0];
            }
            this.macer.verifyTag(copyOfRange2, ByteUtil.concat(bArr2, copyOfRange, Arrays.copyOf(ByteBuffer.allocate(8).putLong(bArr2.length * 8L).array(), 8)));
            return this.innerCipher.decrypt(copyOfRange);
        }
        throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
    }
}
