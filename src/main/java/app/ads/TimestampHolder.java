/*
 * Mutable box around a single long that starts at 0.
 */
package app.ads;

public final class TimestampHolder {
    public long value;
}
