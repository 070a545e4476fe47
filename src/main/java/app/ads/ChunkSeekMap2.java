/*
 * Seek index over a fixed list of chunks held as parallel arrays of sizes, byte offsets, durations
 * and start times, indexed by chunk. A seek finds a chunk index with ArrayUtil.binarySearchFloor
 * over the start times. It returns that chunk, plus the following chunk when the target lies after
 * its start. Total duration is the last chunk's start time plus its duration, or zero when there
 * are no chunks.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.util.Arrays;

public final class ChunkSeekMap2 implements SeekIndex {
    public final long durationUs;
    public final int[] sizes;
    public final long[] offsets;
    public final long[] durationsUs;
    public final long[] timesUs;
    public final int segmentCount;

    public ChunkSeekMap2(int[] sizes, long[] offsets, long[] durationsUs,
                            long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
        // The chunk count comes from sizes alone. The other arrays must be at least this long,
        // since they are indexed up to segmentCount - 1.
        this.segmentCount = sizes.length;
        if (segmentCount > 0) {
            durationUs = timesUs[segmentCount - 1] + durationsUs[segmentCount - 1];
        } else {
            durationUs = 0;
        }
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final SeekPositions getSeekPoints(long timeUs) {
        int chunkIndex =
                ArrayUtil.binarySearchFloor(timesUs, timeUs, true);
        SeekPosition earlierSeekPoint =
                new SeekPosition(timesUs[chunkIndex], offsets[chunkIndex]);
        // One point is returned twice when the chunk starts at or after the target, or when it is
        // the last chunk. For example, with times [0, 1000, 2000] and target 1500 at index 1, the
        // result is the points at 1000 and 2000.
        if (timesUs[chunkIndex] >= timeUs || chunkIndex == segmentCount - 1) {
            return new SeekPositions(earlierSeekPoint, earlierSeekPoint);
        } else {
            SeekPosition laterSeekPoint =
                    new SeekPosition(timesUs[chunkIndex + 1], offsets[chunkIndex + 1]);
            return new SeekPositions(earlierSeekPoint, laterSeekPoint);
        }
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }

    @Override
    public final String toString() {
        return util.DensityUtil.concat("",
                new StringBuilder().append(Strings.StringDecoder.decode("")).append(segmentCount)
                .append(Strings.StringDecoder.decode("")).append(Arrays.toString(sizes))
                .append(Strings.StringDecoder.decode("")).append(Arrays.toString(offsets))
                .append(Strings.StringDecoder.decode("")).append(Arrays.toString(timesUs)),
                Arrays.toString(durationsUs), "");
    }
}
