/*
 * Presents a ByteBuffer as a seekable, sliceable read source. It works on a duplicate, so its own
 * position moves apart from the caller's buffer while the bytes stay shared. close does nothing.
 */
package app.ads;

import java.io.Closeable;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferStream implements Closeable {

    public final ByteBuffer buffer;

    public ByteBufferStream(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer.duplicate();
    }

    public final int read(ByteBuffer byteBuffer) throws IOException {
        // Returns -1 for end of stream only when no bytes remain and the caller asked for some. A
        // full destination gets 0 instead.
        if (this.buffer.remaining() == 0 && byteBuffer.remaining() > 0) {
            return -1;
        }
        // Copies as many bytes as both buffers allow. For example, 10 bytes left and room for 4
        // moves 4 bytes and returns 4.
        int min = Math.min(byteBuffer.remaining(), this.buffer.remaining());
        byte[] bArr = new byte[min];
        this.buffer.get(bArr);
        byteBuffer.put(bArr);
        return min;
    }

    public final long position2() throws IOException {
        return this.buffer.position();
    }

    public final void seek(long j) throws IOException {
        ((Buffer) this.buffer).position((int) j);
    }

    public final ByteBuffer slice(long j, long j2) throws IOException {
        // The slice starts at offset j and is limited to j2 bytes. The saved position is restored
        // afterwards, so later reads are not disturbed.
        int position = this.buffer.position();
        ((Buffer) this.buffer).position((int) j);
        ByteBuffer slice = this.buffer.slice();
        ((Buffer) slice).limit((int) j2);
        ((Buffer) this.buffer).position(position);
        return slice;
    }

    @Override
    public final void close() throws IOException {
    }
}
