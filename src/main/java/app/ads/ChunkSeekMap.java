/*
 * Seek map that turns a requested time into a single byte position. The time is first mapped
 * through a LongTransform table, then TimeSeriesSmoother interpolates it against the stored data
 * and time bounds. It always reports itself seekable and returns the fixed duration given at
 * construction.
 */
package app.ads;

public final class ChunkSeekMap implements SeekMap {
    public final LongTransform seekTable;
    public final long durationUs;
    public final long dataStart;
    public final long dataEnd;
    public final long timeStart;
    public final long timeEnd;

    public ChunkSeekMap(LongTransform seekTable, long durationUs, long dataStart, long dataEnd, long timeStart, long timeEnd) {
        this.seekTable = seekTable;
        this.durationUs = durationUs;
        this.dataStart = dataStart;
        this.dataEnd = dataEnd;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final SeekPoints getSeekPoints(long j) {
        long convert = this.seekTable.convert(j);
        long interpolate = TimeSeriesSmoother.interpolate(convert, 0L, this.dataStart, this.dataEnd, this.timeStart, this.timeEnd);
        SeekPoint point = new SeekPoint(j, interpolate);
        // The same point is used for both sides, so the caller gets one exact target rather than a
        // bracketing pair.
        return new SeekPoints(point, point);
    }
}
