/*
 * Derives a short hash from space-separated text. Each word goes through TextHelper.murmur3Hash
 * and is reduced to bytes whose width depends on the word count. Those bytes are digested, under
 * the inherited lock, by the MessageDigest from createDigest, and at most the first four digest
 * bytes are returned. If no digest is available, an empty array is returned.
 */
package app.ads;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;

public final class ShortHashFunction extends HashFunctionBase {
    public MessageDigest digest;

    public final byte[] hash(String str) {
        byte[] byteArray;
        // An empty input splits into one empty word, so it takes the single-word path.
        String[] words = str.split(" ");
        if (words.length == 1) {
            int wordHash = TextHelper.murmur3Hash(words[0]);
            // A single word keeps its full 32-bit hash as 4 little-endian bytes.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(wordHash);
            byteArray = buffer.array();
        } else if (words.length < 5) {
            // Two to four words give two bytes per word; for example, three words make a 6-byte
            // array.
            byteArray = new byte[(words.length + words.length)];
            for (int i = 0; i < words.length; i++) {
                int wordHash = TextHelper.murmur3Hash(words[i]);
                // XOR folds the high 16 bits into the low 16, low byte first. Example: 0x12345678
                // gives 0x1234 ^ 0x5678 = 0x444C, stored as 0x4C then 0x44.
                int folded = (wordHash >> 16) ^ ((char) wordHash);
                byte low = (byte) folded;
                byte high = (byte) (folded >> 8);
                int index = i + i;
                byteArray[index] = low;
                byteArray[index + 1] = high;
            }
        } else {
            // Five or more words give one byte per word: the XOR of all four bytes of its hash.
            byteArray = new byte[words.length];
            for (int i = 0; i < words.length; i++) {
                int wordHash = TextHelper.murmur3Hash(words[i]);
                byteArray[i] = (byte) ((wordHash & 255) ^ (((wordHash >> 8) & 255) ^ ((wordHash >> 16) & 255)) ^ ((wordHash >> 24) & 255));
            }
        }
        this.digest = createDigest();
        synchronized (this.lock) {
            MessageDigest messageDigest = this.digest;
            if (messageDigest == null) {
                return new byte[0];
            }
            messageDigest.reset();
            this.digest.update(byteArray);
            byte[] hashBytes = this.digest.digest();
            int length = hashBytes.length;
            int size = 4;
            // The result length is the smaller of 4 and the digest length; a 32-byte digest yields
            // its first 4 bytes.
            if (length <= 4) {
                size = hashBytes.length;
            }
            byte[] result = new byte[size];
            System.arraycopy(hashBytes, 0, result, 0, size);
            return result;
        }
    }
}
