/*
 * Collects per-sample state for a MediaTrackOutput. flush passes the time, key-frame flag, size
 * and offset of the current sample to sink.sampleMetadata.
 */
package app.ads;

public final class SampleWriter {
    public final MediaTrackOutput sink;
    public boolean isEncrypted;
    public boolean isOpen;
    public boolean isEnded;
    public boolean hasOutput;
    public int sampleCount;
    public long timeUs;
    public long startUs;
    public long nowUs;
    public boolean isFirstSample;
    public boolean isDecodeOnly;
    public boolean isKeyFrame;
    public long durationUs;

    public SampleWriter(MediaTrackOutput sink) {
        this.sink = sink;
    }

    public final void flush(int offset) {
        long time = this.timeUs;
        // Nothing is written while timeUs equals Long.MIN_VALUE + 1. Otherwise the third argument
        // is nowUs minus startUs, narrowed to int; for example, 1500 minus 1000 gives 500. A key
        // frame maps to flag 1 and any other sample to 0.
        if (time != -9223372036854775807L) {
            boolean isKeyFrame = this.isKeyFrame;
            long now = this.nowUs;
            long start = this.startUs;
            this.sink.sampleMetadata(time, isKeyFrame ? 1 : 0, (int)(now - start), offset, null);
        }
    }
}
