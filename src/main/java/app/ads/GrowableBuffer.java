/*
 * Holds a data ByteBuffer that grows on demand, an optional auxiliary buffer, a crypto info
 * holder, a flag and a position. ensureCapacity makes room for more bytes while keeping what was
 * written and the byte order. flip2 and clear2 flip or reset both buffers together, and clear2
 * also zeroes flags and hasData. Growth depends on bufferType: only types 1 and 2 can allocate,
 * and any other type throws.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzgq;

import java.nio.ByteBuffer;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

public class GrowableBuffer extends BufferBase {

    public final CryptoInfoHolder buffer;
    @Nullable
    public ByteBuffer data;
    public boolean hasData;
    @Nullable
    public ByteBuffer auxData;
    public final int bufferType;
    public long position;

    public GrowableBuffer(int bufferType) {
        super(1);
        this.buffer = new CryptoInfoHolder();
        this.bufferType = bufferType;
    }

    /**
     * Guarantees room for size more bytes past the current position, not size in total. Example:
     * capacity 100, position 80, size 30 needs 110, so a 110-byte buffer is allocated and the 80
     * written bytes are copied in.
     */
    @EnsuresNonNull({"data"})
    public final void ensureCapacity(int size) {
        ByteBuffer byteBuffer = this.data;
        // With no buffer yet, exactly size bytes are allocated.
        if (byteBuffer == null) {
            this.data = allocateBuffer(size);
            return;
        }
        int capacity = byteBuffer.capacity();
        int position = byteBuffer.position();
        int required = position + size;
        if (capacity >= required) {
            this.data = byteBuffer;
            return;
        }
        ByteBuffer allocateBuffer = allocateBuffer(required);
        // Copy the old byte order, since a freshly allocated ByteBuffer starts big-endian.
        allocateBuffer.order(byteBuffer.order());
        if (position > 0) {
            // flip sets the limit to the write position and the position to zero, so put copies
            // only the written bytes and leaves the new buffer's position just after them.
            byteBuffer.flip();
            allocateBuffer.put(byteBuffer);
        }
        this.data = allocateBuffer;
    }

    /**
     * Turns both buffers from writing to reading; a null buffer is skipped.
     */
    public final void flip2() {
        ByteBuffer byteBuffer = this.data;
        if (byteBuffer != null) {
            byteBuffer.flip();
        }
        ByteBuffer byteBuffer2 = this.auxData;
        if (byteBuffer2 != null) {
            byteBuffer2.flip();
        }
    }

    // Type 1 allocates on the heap, type 2 directly; any other type cannot grow.
    public final ByteBuffer allocateBuffer(int size) {
        int bufferType = this.bufferType;
        if (bufferType == 1) {
            return ByteBuffer.allocate(size);
        }
        if (bufferType == 2) {
            return ByteBuffer.allocateDirect(size);
        }
        ByteBuffer byteBuffer = this.data;
        // The exception carries the current capacity, or 0 with no buffer, and the requested size.
        throw new zzgq(byteBuffer == null ? 0 : byteBuffer.capacity(), size);
    }

    /**
     * clear resets positions and limits but keeps capacity, so a buffer that has grown is reused
     * at its larger size.
     */
    public void clear2() {
        flags = 0;
        ByteBuffer byteBuffer = this.data;
        if (byteBuffer != null) {
            byteBuffer.clear();
        }
        ByteBuffer byteBuffer2 = this.auxData;
        if (byteBuffer2 != null) {
            byteBuffer2.clear();
        }
        this.hasData = false;
    }

    static {
        ModuleRegistry.register(Strings.StringDecoder.decode(""));
    }
}
