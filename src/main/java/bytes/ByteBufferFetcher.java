/*
 * Lets Glide read a ByteBuffer more than once: each rewind resets the same buffer to position zero
 * and returns it, and the nested factory builds one rewinder per buffer it is given.
 */
package bytes;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferFetcher implements DataRewinder {
    public final ByteBuffer buffer;

    public static final class ByteBufferFetcherFactory implements DataRewinder.Factory {
        @Override // com.bumptech.glide.load.data.DataRewinder.Factory
        @NonNull
        public final DataRewinder build(Object data) {
            // The factory declares ByteBuffer as its data class, so any other object here fails
            // the cast.
            ByteBuffer byteBuffer = (ByteBuffer) data;
            return new ByteBufferFetcher(byteBuffer);
        }

        @Override // com.bumptech.glide.load.data.DataRewinder.Factory
        @NonNull
        public final Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }

    public ByteBufferFetcher(ByteBuffer buffer2) {
        this.buffer = buffer2;
    }

    /**
     * Only the position is reset; the limit is kept, so each reader sees the same bytes from the
     * start.
     */
    @Override // com.bumptech.glide.load.data.DataRewinder
    @NonNull
    public final Object rewindAndGet() throws IOException {
        ((Buffer) this.buffer).position(0);
        return this.buffer;
    }

    @Override // com.bumptech.glide.load.data.DataRewinder
    public final void cleanup() {
    }
}
