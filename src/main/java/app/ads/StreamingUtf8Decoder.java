/*
 * Watches for one awaited byte across chunks of input, and only while expectingContinuation is
 * set. update works out where that byte falls in the given buffer. If it is inside, update sets
 * invalid when the byte's top two bits are 00 and stops waiting; otherwise it shifts offset for
 * the next chunk.
 */
package app.ads;

public final class StreamingUtf8Decoder {
    public final MediaTrackOutput messageConsumer;
    public boolean invalid;
    public int pendingBytes;
    public int offset;
    public long bytesRead;
    public long bytesWritten;
    public boolean complete;
    public boolean expectingContinuation;

    public StreamingUtf8Decoder(MediaTrackOutput messageConsumer) {
        this.messageConsumer = messageConsumer;
    }

    public final void update(byte[] buffer, int offset, int length) {
        if (!this.expectingContinuation) {
            return;
        }
        int start = this.offset;
        int index = offset + 1 - start;
        if (index < length) {
            // Example: 0x41 & 0xC0 is 0x40, and 0x40 >> 6 is 1, so invalid is false; 0x3F gives 0,
            // so invalid is true.
            this.invalid = ((buffer[index] & 0xC0) >> 6) == 0;
            this.expectingContinuation = false;
            return;
        }
        this.offset = length - offset + start;
    }
}
