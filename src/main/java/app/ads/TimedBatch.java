/*
 * Pairs a list of items with a millisecond timestamp, both assigned once at construction.
 */
package app.ads;

import java.util.List;

public final class TimedBatch {
    public final List items;
    public final long timestampMillis;

    public TimedBatch(long timestampMillis, List items) {
        this.timestampMillis = timestampMillis;
        this.items = items;
    }
}
