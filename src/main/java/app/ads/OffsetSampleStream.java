/*
 * Wraps another sample stream and shifts time by a fixed offset. Sample times read are moved
 * forward by the offset and skip targets are moved back by it, so the upstream keeps its own time
 * base.
 */
package app.ads;

import java.io.IOException;

public final class OffsetSampleStream implements SampleStream {
    public final long timeOffsetUs;
    public final SampleStream upstream;

    public OffsetSampleStream(SampleStream sampleStream, long j) {
        this.upstream = sampleStream;
        this.timeOffsetUs = j;
    }

    @Override
    public final void checkError() throws IOException {
        this.upstream.checkError();
    }

    @Override
    public final boolean isReady() {
        return this.upstream.isReady();
    }

    @Override
    public final int readData(ConfigHolder2 configHolder2, GrowableBuffer growableBuffer, int i) {
        int readData = this.upstream.readData(configHolder2, growableBuffer, i);
        // Only result -4 carries a buffer to adjust; any other result passes through unchanged.
        if (readData != -4) {
            return readData;
        }
        // Clamped at zero: a position of 1000 with an offset of -3000 becomes 0 rather than -2000.
        growableBuffer.position = Math.max(0, growableBuffer.position + this.timeOffsetUs);
        return -4;
    }

    @Override
    public final int skipData(long j) {
        return this.upstream.skipData(j - this.timeOffsetUs);
    }
}
