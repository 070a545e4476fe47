/*
 * BufferHandler whose handle method does nothing, so any buffer passed in is left unread; the
 * superclass gets a string from StringDecoder.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.nio.ByteBuffer;

public final class EmptyBufferHandler extends BufferHandler {
    public EmptyBufferHandler() {
        super(Strings.StringDecoder.decode("z9fclw=="));
    }

    @Override
    public final void handle(ByteBuffer byteBuffer) {
    }
}
