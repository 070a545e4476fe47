/*
 * A ByteArrayOutputStream whose backing array is taken from a BufferPool and given back to it on
 * growth, close or finalization.
 */
package app.ads;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class PooledByteArrayStream extends ByteArrayOutputStream {

    public final BufferPool pool;

    public PooledByteArrayStream(BufferPool p, int capacity) {
        this.pool = p;
        // Asks for at least 256 bytes, so a capacity of 10 requests 256 from the pool.
        this.buf = p.take(Math.max(capacity, 256));
    }

    public final void ensureCapacity(int bytes) {
        if (this.count + bytes <= this.buf.length) {
            return;
        }
        // Grows to twice the needed size. With 300 bytes held and 100 more requested, it asks for
        // 800. The old contents are copied before the old array goes back to the pool.
        byte[] newBuf = pool.take((this.count + bytes) * 2);
        System.arraycopy(this.buf, 0, newBuf, 0, this.count);
        pool.release(this.buf);
        this.buf = newBuf;
    }

    @Override
    public final synchronized void write(int b) {
        ensureCapacity(1);
        super.write(b);
    }

    @Override
    public final synchronized void write(byte[] b, int off, int len) {
        ensureCapacity(len);
        super.write(b, off, len);
    }

    @Override
    public final void finalize() {
        pool.release(this.buf);
    }

    @Override
    public final void close() throws IOException {
        pool.release(this.buf);
        // Clearing buf after release means this stream keeps no reference to the array now owned
        // by the pool.
        this.buf = null;
        super.close();
    }
}
