/*
 * Declares a boolean flag that can be reset and read back.
 */
package app.analytics;

public interface BooleanFlag3 {
    void reset();

    boolean isEnabled();
}
