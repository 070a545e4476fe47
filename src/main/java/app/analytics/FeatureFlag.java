/*
 * Single-method contract that reports whether a feature is on.
 */
package app.analytics;

public interface FeatureFlag {

    public boolean isEnabled();
}
