/*
 * Contract for four boolean flag checks plus a reset operation.
 */
package app.analytics;

public interface FeatureFlagSource {
    boolean isDebugEnabled();

    boolean isFeatureEnabled();

    boolean isLoggingEnabled();

    boolean isSyncEnabled();

    void reset();
}
