/*
 * Holds a primary and a secondary sample window, a pending count and the last timestamp, which
 * starts at Long.MIN_VALUE + 1 until one is set; readiness depends on the primary window alone.
 */
package app.ads;

public final class SlidingState {
    public SampleWindow secondary = new SampleWindow();
    public SampleWindow primary = new SampleWindow();
    public int pendingCount;
    public long lastTimestamp = -9223372036854775807L;
    public boolean active;

    public final boolean isPrimaryReady() {
        return this.primary.isReady();
    }
}
