/*
 * Mutable state for a sample reader: header and sample flags, a TimestampAdjuster, three times
 * that start at Long.MIN_VALUE + 1 until assigned, and a scratch buffer. writeHeader points the
 * scratch buffer at ArrayUtil.HEADER from offset 0, marks headerWritten and resets the input's
 * peek position.
 */
package app.ads;

public final class SampleHeaderState {
    public boolean hasHeader;
    public boolean hasSample;
    public boolean headerWritten;
    public final TimestampAdjuster queue = new TimestampAdjuster();
    public long lastSampleTimeUs = -9223372036854775807L;
    public long offsetUs = -9223372036854775807L;
    public long startPositionUs = -9223372036854775807L;
    public final ParsableBytes scratchBuffer = new ParsableBytes();

    public final void writeHeader(ExtractorInput2 extractorInput2) {
        byte[] bArr = ArrayUtil.HEADER;
        this.scratchBuffer.setData(bArr, 0);
        this.headerWritten = true;
        extractorInput2.resetPeekPosition();
    }
}
