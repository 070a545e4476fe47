/*
 * Holds a track output, a timestamp adjuster and a 64-byte scratch bit reader, with flags for
 * pending flush, end of stream and release.
 */
package app.ads;

public final class FrameReader {
    public boolean hasPendingFlush;
    public boolean isEndOfStream;
    public final TimestampAdjuster handler;
    public final BitReader2 scratchBuffer;
    public final TrackOutput source;
    public boolean released;

    public FrameReader(TrackOutput trackOutput, TimestampAdjuster timestampAdjuster) {
        this.source = trackOutput;
        this.handler = timestampAdjuster;
        this.scratchBuffer = new BitReader2(new byte[64], 64);
    }
}
