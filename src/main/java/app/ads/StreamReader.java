/*
 * Reads an InputStream to its end, decodes the bytes with TextCharsets.READ_CHARSET into
 * holder.sessionId, and returns cTy_2.ObtS3B applied to that holder. The stored holder is changed
 * in place, so each apply overwrites its sessionId.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Objects;

public final class StreamReader implements ThrowingFunction3 {
    public final AdRequestParcel holder;

    public StreamReader(AdRequestParcel holder) {
        this.holder = holder;
    }

    @Override
    public final ListenableFuture apply(Object param) throws IOException {
        AdRequestParcel holder = this.holder;
        final int maxArraySize = Integer.MAX_VALUE - 8;

        InputStream src = (InputStream) param;
        Objects.requireNonNull(src);
        ArrayDeque<byte[]> deque = new ArrayDeque<byte[]>(20);
        // highestOneBit(0) is 0, so the first buffer is max(128, 0) = 128 bytes, under the 8192
        // cap.
        int capacity = Integer.highestOneBit(0);
        int initialCapacity = Math.min(8192, Math.max(128, capacity + capacity));
        byte[] object;

        // Reads the whole stream into a list of growing buffers.
        LOOP:
        for (int totalCount = 0; ; ) {
            if (totalCount < maxArraySize) {
                int newTempSize = Math.min(initialCapacity, maxArraySize - totalCount);
                byte[] newTemp = new byte[newTempSize];
                deque.add(newTemp);
                int count = 0;
                while (count < newTempSize) {
                    int len = src.read(newTemp, count, newTempSize - count);
                    // End of stream combines every buffer read so far, including the partly filled
                    // last one, using the exact totalCount.
                    if (len == -1) {
                        object = StreamBytes.combine(deque, totalCount);
                        break LOOP;
                    }
                    totalCount += len;
                    count += len;
                }
                int oldSize = initialCapacity;
                // Each full buffer enlarges the next one, times 4 below 4096 and times 2 from
                // there, so the products run 512, 2048, 8192, 16384.
                initialCapacity = Encoders.AsciiEncoder.grow((long) initialCapacity * (oldSize < 4096 ? (long) 4 : (long) 2));
                continue;
            } else if (src.read() != -1) {
                throw new OutOfMemoryError(StringDecoder.decode(""));
            }
            object = StreamBytes.combine(deque, maxArraySize);
            break;
        }

        holder.sessionId = new String(object, TextCharsets.READ_CHARSET);

        return com.google.android.gms.internal.ads.cTy_2.ObtS3B(holder);
    }

}
