/*
 * Mutable holder for one millisecond timestamp, neither volatile nor synchronized.
 */
package app.ads;

public final class TimestampHolder2 {
    public long timestampMillis;
}
