/*
 * Holds a mutable total, first and last seen times, and minimum and maximum durations.
 */
package app.analytics2;

public final class TimingStats {

    public long totalDuration;

    public long firstSeenMillis;

    public long lastSeenMillis;

    public long minDuration;

    public long maxDuration;
}
