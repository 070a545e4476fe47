/*
 * Seek helper that snaps a requested time to an entry of seekIndex's time array and reports that
 * target once through getPosition, encoded as a negative value.
 */
package app.ads;

import com.google.android.gms.internal.ads.B_2;

public final class SeekMap3 implements SeekHandler {

  public final StreamInfo extractorOutput;
  public final B_2 seekIndex;
  public long pendingPosition;
  public long nextSeekTarget;

  public SeekMap3(StreamInfo extractorOutput, B_2 seekIndex) {
    this.extractorOutput = extractorOutput;
    this.seekIndex = seekIndex;
    // -1 marks that no position and no seek target are pending.
    pendingPosition = -1L;
    nextSeekTarget = -1L;
  }

  @Override
  public final void startSeek(long seekTimeUs) {
    long[] timesUs = (long[]) seekIndex.B;
    // The entry at the index returned by ArrayUtil.binarySearch with true as its third argument
    // becomes the pending target.
    nextSeekTarget = timesUs[ArrayUtil.binarySearch(timesUs, seekTimeUs, true)];
  }

  @Override
  public final SeekMap getSeekPoints() {
    // Fails unless pendingPosition has been set to something other than -1.
    Assertions.checkState(pendingPosition != -1L);
    return new SeekPointsMap(extractorOutput, pendingPosition);
  }

  @Override
  public final long getPosition(ExtractorInput2 input) {
    if (nextSeekTarget >= 0L) {
      // The target is negated and offset by 2, e.g. target 100 gives -102 and target 0 gives -2,
      // so it never equals -1; clearing it makes it reported once.
      long position = -(nextSeekTarget + 2);
      nextSeekTarget = -1L;
      return position;
    }
    return -1L;
  }
}
