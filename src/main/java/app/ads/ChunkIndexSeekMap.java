/*
 * Each lookup finds an index with ArrayUtil.binarySearch on one array and reads the paired entry
 * from the other. Both arrays must therefore have equal length and be sorted ascending.
 */
package app.ads;

/** {@link SeekMap2} backed by arrays of seek times and byte offsets. */
public final class ChunkIndexSeekMap implements SeekMap2 {
  public final long[] timesUs;
  public final long[] offsets;
  public final long durationUs;

  public final long firstFrameOffset;

  public ChunkIndexSeekMap(
      long[] timesUs,
      long[] offsets,
      long durationUs,
      long firstFrameOffset) {
    this.timesUs = timesUs;
    this.offsets = offsets;
    this.durationUs = durationUs;
    this.firstFrameOffset = firstFrameOffset;
  }

  @Override
  public final boolean isSeekable() {
    return true;
  }

  @Override
  public final long getDurationUs() {
    return durationUs;
  }

  @Override
  public final long getFirstFrameOffset() {
    return firstFrameOffset;
  }

  @Override
  public final long getTimeUs(long offset) {
    int index = ArrayUtil.binarySearch(this.offsets, offset, true);
    return timesUs[index];
  }

  @Override
  public final SeekPoints getSeekPoints(long timeUs) {
    // The found entry is returned alone when it is at or after the requested time, or when it is
    // the last entry. Otherwise it is paired with the next entry. For example, with times {0,
    // 1000, 2000}, a request of 1500 that lands on index 1 yields points at 1000 and 2000.
    int targetIndex = ArrayUtil.binarySearch(this.timesUs, timeUs, true);
    SeekPoint seekPoint = new SeekPoint(this.timesUs[targetIndex], offsets[targetIndex]);
    if (this.timesUs[targetIndex] >= timeUs || targetIndex == this.timesUs.length - 1) {
      return new SeekPoints(seekPoint, seekPoint);
    } else {
      SeekPoint secondSeekPoint =
          new SeekPoint(this.timesUs[targetIndex + 1], offsets[targetIndex + 1]);
      return new SeekPoints(seekPoint, secondSeekPoint);
    }
  }
}
