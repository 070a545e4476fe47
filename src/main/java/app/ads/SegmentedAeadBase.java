/*
 * Encrypts and decrypts one buffer segment with a stream cipher followed by a 16-byte tag.
 * Subclasses supply createCipher. The primary cipher, built with argument 1, transforms the data.
 * The derived one, built with 0, supplies a 32-byte MAC key from its keystream for each nonce.
 * SXt7_2.A computes the tag over buildTagInput's layout, and decryption verifies the tag before
 * any plaintext is produced.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.util.Objects;

import javax.crypto.AEADBadTagException;

public abstract class SegmentedAeadBase {
    public final SegmentCipher derivedCipher;
    public final SegmentCipher primaryCipher;

    public SegmentedAeadBase(byte[] key) throws GeneralSecurityException {
        // Both ciphers are created only when Assertions.isSupported(1) holds; otherwise
        // construction throws.
        if (Assertions.isSupported(1)) {
            this.primaryCipher = createCipher(key, 1);
            this.derivedCipher = createCipher(key, 0);
            return;
        }
        throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
    }

    /**
     * Lays out the aad, then the buffer's remaining bytes, each zero-padded to a multiple of 16,
     * then both unpadded lengths as little-endian longs. Example: aad of 5 and 20 data bytes give
     * 16 + 32 + 16 = 64 bytes, with the lengths at offsets 48 and 56. Reading the buffer moves its
     * position to its limit.
     */
    public static byte[] buildTagInput(byte[] aad, ByteBuffer byteBuffer) {
        int length = aad.length;
        // length & 15 is length mod 16, which is used to round up to the next 16-byte boundary.
        int i = length & 15;
        if (i != 0) {
            length += 16 - i;
        }
        int remaining = byteBuffer.remaining();
        int i2 = remaining % 16;
        int paddedRemaining = i2 == 0 ? remaining : remaining + 16 - i2;
        int i3 = paddedRemaining + length;
        ByteBuffer order = ByteBuffer.allocate(i3 + 16).order(ByteOrder.LITTLE_ENDIAN);
        order.put(aad);
        ((Buffer) order).position(length);
        order.put(byteBuffer);
        ((Buffer) order).position(i3);
        order.putLong((long) aad.length);
        order.putLong((long) remaining);
        return order.array();
    }

    public abstract SegmentCipher createCipher(byte[] key, int i) throws InvalidKeyException;

    public final void encryptSegment(ByteBuffer byteBuffer, byte[] nonce, byte[] plaintext, byte[] aad) throws GeneralSecurityException {
        // The output must hold the ciphertext plus the 16-byte tag slot.
        if (byteBuffer.remaining() >= plaintext.length + 16) {
            int position = byteBuffer.position();
            SegmentCipher segmentCipher = this.primaryCipher;
            Objects.requireNonNull(segmentCipher);
            if (byteBuffer.remaining() < plaintext.length) {
                throw new IllegalArgumentException(Strings.StringDecoder.decode(""));
            }
            segmentCipher.process(nonce, byteBuffer, ByteBuffer.wrap(plaintext));
            ((Buffer) byteBuffer).position(position);
            ((Buffer) byteBuffer).limit(byteBuffer.limit() - 16);
            ByteBuffer deriveKeyStream = this.derivedCipher.deriveKeyStream(nonce, 0);
            byte[] macKey = new byte[32];
            deriveKeyStream.get(macKey);
            byte[] tag = com.google.android.gms.internal.ads.SXt7_2.A(macKey, buildTagInput(aad, byteBuffer));
            ((Buffer) byteBuffer).limit(byteBuffer.limit() + 16);
            byteBuffer.put(tag);
            return;
        }
        throw new IllegalArgumentException(Strings.StringDecoder.decode(""));
    }

    public final byte[] decryptSegment(ByteBuffer byteBuffer, byte[] nonce, byte[] aad) throws GeneralSecurityException {
        if (byteBuffer.remaining() >= 16) {
            int position = byteBuffer.position();
            byte[] expectedTag = new byte[16];
            ((Buffer) byteBuffer).position(byteBuffer.limit() - 16);
            byteBuffer.get(expectedTag);
            ((Buffer) byteBuffer).position(position);
            ((Buffer) byteBuffer).limit(byteBuffer.limit() - 16);
            // Null aad is treated as empty, so it matches a tag made with empty aad.
            if (aad == null) {
                aad = new byte[0];
            }
            try {
                ByteBuffer deriveKeyStream = this.derivedCipher.deriveKeyStream(nonce, 0);
                byte[] macKey = new byte[32];
                deriveKeyStream.get(macKey);
                // Constant-time comparison of the computed and stored tags.
                if (!MessageDigest.isEqual(com.google.android.gms.internal.ads.SXt7_2.A(macKey, buildTagInput(aad, byteBuffer)), expectedTag)) {
                    throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
                }
            } catch (GeneralSecurityException e) {
                throw new AEADBadTagException(e.toString());
            }
            ((Buffer) byteBuffer).position(position);
            SegmentCipher segmentCipher = this.primaryCipher;
            Objects.requireNonNull(segmentCipher);
            // The output is sized to the ciphertext length, which excludes the tag.
            ByteBuffer allocate = ByteBuffer.allocate(byteBuffer.remaining());
            segmentCipher.process(nonce, allocate, byteBuffer);
            return allocate.array();
        } else {
            throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
        }
    }
}
