/*
 * Seek map built from two parallel arrays. A floor search over values finds the entry for a
 * requested time, and the matching timesUs entry fills each SeekPoint's second field. An empty
 * table is not seekable and always answers with SeekPoint.ZERO.
 */
package app.ads;

public final class Defaults implements SeekMap {

    public final long[] timesUs;
    public final long[] values;
    public final long durationUs;
    public final boolean hasSteps;

    public Defaults(long[] timesUs, long[] values, long durationUs) {
        int length = timesUs.length;
        int length2 = values.length;
        Assertions.checkArgument(length == length2);
        boolean z = length2 > 0;
        this.hasSteps = z;
        // Prepend a point at zero when the first entry does not start there.
        if (z && values[0] > 0) {
            // The new arrays start zeroed, so slot 0 becomes a (0, 0) point and every non-negative
            // time has an entry at or below it.
            int length3 = length2 + 1;
            this.timesUs = new long[length3];
            this.values = new long[length3];
            System.arraycopy(timesUs, 0, this.timesUs, 1, length2);
            System.arraycopy(values, 0, this.values, 1, length2);
        } else {
            // Otherwise the caller's arrays are kept without copying.
            this.timesUs = timesUs;
            this.values = values;
        }
        this.durationUs = durationUs;
    }

    @Override // app.ads.SeekMap
    public final SeekPoints getSeekPoints(long timeUs) {
        if (!this.hasSteps) {
            SeekPoint seekPoint = SeekPoint.ZERO;
            return new SeekPoints(seekPoint, seekPoint);
        }
        int index = ArrayUtil.binarySearchFloor(this.values, timeUs, true);
        long pointTimeUs = this.values[index];
        SeekPoint seekPoint2 = new SeekPoint(pointTimeUs, this.timesUs[index]);
        // An exact hit or the last entry gives one point; otherwise the next entry is the upper
        // bound, so with values {0, 1000, 2000} a request for 1500 pairs index 1 with index 2.
        if (pointTimeUs == timeUs || index == this.values.length - 1) {
            return new SeekPoints(seekPoint2, seekPoint2);
        }
        return new SeekPoints(seekPoint2, new SeekPoint(this.values[index + 1], this.timesUs[index + 1]));
    }

    @Override // app.ads.SeekMap
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override // app.ads.SeekMap
    public final boolean isSeekable() {
        return this.hasSteps;
    }
}
