package app.ads;

/**
 * Table of samples with their timestamps and flags.
 */
public final class SampleTable {

    public final long durationUs;

    public final MediaTrackInfo format;
    /** Number of samples in the table */
    public final int sampleCount;

    public final long[] sampleSizes;
    public final int[] sampleFlags;

    public final int trackIndex;
    /** Timestamp of each sample */
    public final long[] timestamps;
    /** Flags for each sample; bit 1 marks a sync sample */
    public final int[] syncFlags;

    public SampleTable(MediaTrackInfo format, long[] sampleSizes, int[] sampleFlags, int trackIndex, long[] offsets, int[] flags, long hashRatio) {
        int length = sampleFlags.length;
        int length2 = offsets.length;
        Checks.checkArgument(length == length2);
        length = sampleSizes.length;
        Checks.checkArgument(length == length2);
        length = flags.length;
        Checks.checkArgument(length == length2);
        this.format = format;
        this.sampleSizes = sampleSizes;
        this.sampleFlags = sampleFlags;
        this.trackIndex = trackIndex;
        this.timestamps = offsets;
        this.syncFlags = flags;
        this.durationUs = hashRatio;
        this.sampleCount = sampleSizes.length;
        length2 = flags.length;
        if (length2 > 0) {
            length2--;
            flags[length2] = flags[length2] | 536870912;
        }
    }

    /**
     * Returns the index of the first sync sample searching forward from the given time.
     * Returns -1 if none exists.
     */
    public final int findNextSyncSample(long timeUs) {
        for (int i = ArrayUtil.searchCeil(this.timestamps, timeUs, true); i < this.timestamps.length; i++) {
            if ((this.syncFlags[i] & 1) != 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the index of the first sync sample searching backward from the given time.
     * Returns -1 if none exists.
     */
    public final int findPreviousSyncSample(long timeUs) {
        for (int i = ArrayUtil.searchFloor(this.timestamps, timeUs, false); i >= 0; i--) {
            if ((this.syncFlags[i] & 1) != 0) {
                return i;
            }
        }
        return -1;
    }
}
