package app.ads;

/**
 * Immutable labelled span holding a start and end time.
 */
public final class TimeRange {
    public final String label;
    public final long startTime;
    public final long endTime;

    public TimeRange(String label, long startTime, long endTime) {
        this.label = label;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
