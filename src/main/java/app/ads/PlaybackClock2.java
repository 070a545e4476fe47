/*
 * Tracks a target and a current live offset, with -9223372036854775807L marking an unset value in
 * every long field. updateTargetOffset takes the base target or its override and clamps it to the
 * optional min and max. When the result changes, it resets the current offset and the correction
 * and adjustment times. advanceCurrentOffset then steps the current offset up by maxLiveOffset,
 * capped at maxTargetOffset.
 */
package app.ads;

public final class PlaybackClock2 {
    public final long minLiveOffset;
    public final long maxLiveOffset;
    public long targetOffset;
    public long targetOffsetOverride;
    public long minTargetOffset;
    public long maxTargetOffset;
    public float minSpeed;
    public float maxSpeed;
    public float targetSpeed;
    public long lastAdjustmentTime;
    public long currentTargetOffset;
    public long currentOffset;
    public long lastCorrectionTime;
    public long nextCorrectionTime;

    public PlaybackClock2(long minLiveOffset, long maxLiveOffset) {
        this.minLiveOffset = minLiveOffset;
        this.maxLiveOffset = maxLiveOffset;
        targetOffset = -9223372036854775807L;
        targetOffsetOverride = -9223372036854775807L;
        minTargetOffset = -9223372036854775807L;
        maxTargetOffset = -9223372036854775807L;
        minSpeed = 0.97f;
        maxSpeed = 1.03f;
        targetSpeed = 1.0f;
        lastAdjustmentTime = -9223372036854775807L;
        currentTargetOffset = -9223372036854775807L;
        currentOffset = -9223372036854775807L;
        lastCorrectionTime = -9223372036854775807L;
        nextCorrectionTime = -9223372036854775807L;
    }

    public final void advanceCurrentOffset() {
        // There is nothing to advance until updateTargetOffset has set a current offset.
        if (currentOffset == -9223372036854775807L) {
            return;
        }
        // Each call adds maxLiveOffset; with current 2000, step 500 and max 2300, the result is
        // 2500, clipped to 2300.
        currentOffset += maxLiveOffset;
        long j = maxTargetOffset;
        if (j != -9223372036854775807L && currentOffset > j) {
            currentOffset = j;
        }
        lastAdjustmentTime = -9223372036854775807L;
    }

    public final long getCurrentOffset() {
        return currentOffset;
    }

    public final void updateTargetOffset() {
        long j = targetOffset;
        // With no base target, the result is unset whatever the override or bounds are.
        if (j != -9223372036854775807L) {
            long j2 = targetOffsetOverride;
            if (j2 != -9223372036854775807L) {
                // The override replaces the base before clamping; base 3000, override 5000 and max
                // 4000 give 4000, while min 6000 with no max gives 6000.
                j = j2;
            }
            long j3 = minTargetOffset;
            if (j3 != -9223372036854775807L && j < j3) {
                j = j3;
            }
            long j4 = maxTargetOffset;
            if (j4 != -9223372036854775807L && j > j4) {
                j = j4;
            }
        } else {
            j = -9223372036854775807L;
        }
        // An unchanged target returns early, so the current offset and timestamps keep their
        // progress.
        if (currentTargetOffset == j) {
            return;
        }
        currentTargetOffset = j;
        currentOffset = j;
        lastCorrectionTime = -9223372036854775807L;
        nextCorrectionTime = -9223372036854775807L;
        lastAdjustmentTime = -9223372036854775807L;
    }
}
