/*
 * Declares a sink for numbered events carrying a long value, optionally with a text label.
 */
package app.ads;

public interface EventLogger2 {
    void recordEvent(int i, long j);

    void recordEventLabel(int i, long j, String str);
}
