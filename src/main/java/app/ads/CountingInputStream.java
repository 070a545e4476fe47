/*
 * Wraps a stream and counts the bytes actually delivered by single and bulk reads. It also holds a
 * fixed limit given at construction.
 */
package app.ads;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CountingInputStream extends FilterInputStream {
    public final long limit;
    public long bytesRead;

    public CountingInputStream(InputStream stream, long limit) {
        super(stream);
        this.limit = limit;
    }

    @Override
    public final int read() throws IOException {
        int result = super.read();
        // A result of -1 marks end of stream and is not counted.
        if (result != -1) {
            ++this.bytesRead;
        }

        return result;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int count = super.read(buffer, offset, length);
        if (count != -1) {
            // Adds the count actually returned, which can be less than requested: asking for 100
            // and receiving 40 adds 40.
            this.bytesRead += (long)count;
        }

        return count;
    }
}
