/*
 * Contract for one boolean check plus a reset operation.
 */
package app.analytics;

public interface ResettableFlags {
    boolean isEnabled();

    void reset();
}
