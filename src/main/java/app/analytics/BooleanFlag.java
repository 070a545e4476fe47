/*
 * Single-method contract that reports whether a boolean setting is on.
 */
package app.analytics;

public interface BooleanFlag {
    boolean isEnabled();
}
