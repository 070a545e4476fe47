/*
 * Immutable seek outcome tagged by type: 0 for a single time, -1 for a range, -2 for a loop and -3
 * for NONE.
 */
package app.ads;

public final class SeekResult {

  /**
   * When there is no start time it is set to Long.MIN_VALUE + 1. NONE also uses -1 as its time.
   */
  public static final SeekResult NONE = new SeekResult(-3, -9223372036854775807L, -1L);

  public final int type;
  public final long startTimeMs;
  public final long timeMs;

  public SeekResult(int type, long startTimeMs, long timeMs) {
    this.type = type;
    this.startTimeMs = startTimeMs;
    this.timeMs = timeMs;
  }

  public static SeekResult atTime(long positionMs) {
    return new SeekResult(0, -9223372036854775807L, positionMs);
  }

  public static SeekResult ofRange(long startTimeMs, long endTimeMs) {
    return new SeekResult(-1, startTimeMs, endTimeMs);
  }

  public static SeekResult ofLoop(long startTimeMs, long endTimeMs) {
    return new SeekResult(-2, startTimeMs, endTimeMs);
  }
}
