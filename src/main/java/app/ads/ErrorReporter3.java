/*
 * Contract for reporting a throwable with a trace id, optionally with a float value.
 */
package app.ads;

public interface ErrorReporter3 {
    void report(Throwable t, String traceId);

    void reportWithValue(Throwable t, String traceId, float value);
}
