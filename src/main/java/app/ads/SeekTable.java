/*
 * Seek index with parallel offset and sample-index arrays, each holding 512 entries, mapping times
 * to positions through a fixed time unit.
 */
package app.ads;

public final class SeekTable {

  public final MediaTrackOutput header;

  public final int firstCode;
  public final int secondCode;

  public long[] offsets;
  public int[] sampleIndices;

  public final long durationUs;
  public final int timescale;

  public int writePosition;
  public int count;
  public int size;
  public int lastIndex;

  public int cursor;

  public SeekTable(
      int sizeStringCode, int trackType, long durationUs, int timescale, MediaTrackOutput header) {
    // Any track type other than 1 is treated as 2.
    if (trackType != 1) {
      trackType = 2;
    }
    this.durationUs = durationUs;
    this.timescale = timescale;
    this.header = header;

    // The two ASCII digits of sizeStringCode go in the low bytes, a type tag in the high bytes.
    int typeTag = trackType == 2 ? 0x63640000 : 0x62770000;
    // For sizeStringCode 7 this gives 0x3730: digit 7 (0x37) in the upper byte, 0 (0x30) in the
    // lower.
    int digits = ((sizeStringCode % 10) + '0') << 8 | ((sizeStringCode / 10) + '0');
    this.firstCode = typeTag | digits;
    // Type 1 tracks get -1 as second code; type 2 get the digits under another tag.
    this.secondCode = trackType == 2 ? digits | 0x62640000 : -1;
    this.offsets = new long[512];
    this.sampleIndices = new int[512];
  }

  public SeekPointPair getSeekPoints(long timeUs) {
    // With durationUs 1000000 and timescale 25 the unit is 40000, so timeUs 100000 gives index 2;
    // if durationUs is below timescale the unit is 0 and this division throws ArithmeticException.
    int timeIndex = (int) (timeUs / scaleTime(1));
    int targetIndex =
        ArrayUtil.binarySearchFloor(sampleIndices, timeIndex, true, true);
    // An exact match returns the same point as both ends of the pair.
    if (sampleIndices[targetIndex] == timeIndex) {
      SeekPosition point = getSeekPoint(targetIndex);
      return new SeekPointPair(point, point);
    }
    SeekPosition point = getSeekPoint(targetIndex);
    int nextIndex = targetIndex + 1;
    // The next index is checked against array capacity; beyond it the floor point is used twice.
    if (nextIndex < offsets.length) {
      return new SeekPointPair(point, getSeekPoint(nextIndex));
    }
    return new SeekPointPair(point, point);
  }

  public SeekPosition getSeekPoint(int i) {
    long indexStartTime = sampleIndices[i];
    // Converts the stored index back to time by the same unit used in getSeekPoints.
    long realStartTime = scaleTime(1) * indexStartTime;
    long absolutePosition = offsets[i];
    return new SeekPosition(realStartTime, absolutePosition);
  }

  public long scaleTime(int repetitions) {
    // Multiplies before dividing, so durationUs 1000000, timescale 25 and 3 repetitions give
    // 120000.
    return durationUs * repetitions / timescale;
  }
}
