/*
 * Single-method interface that returns the current time as a long from now().
 */
package app.analytics;

public interface TimeSource {
    long now();
}
