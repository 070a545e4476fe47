/*
 * Marks where a chunk lies in a stream without reading it. readInto stores the stream, the start
 * offset, the end offset reached by seeking past size bytes, and the marker in inherited fields.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class BufferedChunkReader extends MessageReader implements BufferReader {

    public final String tagName = Strings.StringDecoder.decode("");
    @Override
    public final String getTag() { return tagName; }

    @Override
    public final void readInto(ByteBufferStream stream, ByteBuffer buffer, long size, Marker marker) throws IOException {
        stream.position2();
        buffer.remaining();
        buffer.remaining();

        input = stream;
        offset = stream.position2();
        // Seeking past the chunk leaves the stream positioned just after it, where the next read
        // starts.
        stream.seek(stream.position2() + size);
        endOffset = stream.position2();
        parser = marker;
    }

    @Override
    public final void reset() {
        // nothing to clear
    }
}
