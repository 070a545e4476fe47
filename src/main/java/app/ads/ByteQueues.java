/*
 * Rebuilds a fixed-length byte array from a queue of byte-array chunks, consuming chunks from the
 * head of the queue.
 */
package app.ads;

import java.util.Arrays;
import java.util.Queue;

public final class ByteQueues {

    public static final int ZERO;

    static {
        ZERO = 0;
        new ByteQueueHelper();
    }

    // Takes chunks from the queue until a buffer of exactly maxLength bytes is filled
    public static byte[] takeBytes(Queue queue, int maxLength) {
        if (queue.isEmpty()) {
            return new byte[0];
        }

        Object buffer = queue.remove();
        byte[] initialBuffer = (byte[]) buffer;
        int bufferSize = initialBuffer.length;
        if (bufferSize == maxLength) {
            return initialBuffer;
        }

        // copyOf pads or truncates to maxLength, so an oversized first chunk is cut and the loop
        // is skipped. Example: maxLength 10 with chunks of 4 and 8 copies all 4 bytes, then 6 of
        // the 8. The 2 leftover bytes are dropped, not put back on the queue.
        byte[] result = Arrays.copyOf(initialBuffer, maxLength);
        int remainingSpace = maxLength - bufferSize;
        int copyOffset = bufferSize;

        while (remainingSpace > 0) {
            Object nextBuffer = queue.remove();
            byte[] additionalBuffer = (byte[]) nextBuffer;
            int bytesToCopy = Math.min(remainingSpace, additionalBuffer.length);
            System.arraycopy(additionalBuffer, 0, result, copyOffset, bytesToCopy);
            copyOffset += bytesToCopy;
            remainingSpace -= bytesToCopy;
        }

        return result;
    }
}
