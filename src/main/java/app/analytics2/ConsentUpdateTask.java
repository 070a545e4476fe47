/*
 * Runnable that stores a new default collection flag on the shared MeasurementCore, logs the
 * change to analytics, and then flushes pending events through the owning AppEventProcessor.
 */
package app.analytics2;

import app.datamatrix.BarcodeHelper;

public final class ConsentUpdateTask implements Runnable {
    public final AppEventProcessor owner;
    public final boolean enabled;

    public ConsentUpdateTask(AppEventProcessor owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        // Both flags are read before the write so they can be compared with the values after it.
        boolean analyticsActive = owner.delegate.isCollectionEnabled();
        boolean adStorageAllowed = owner.delegate.isDefaultCollectionEnabled();
        owner.delegate.defaultCollectionEnabled = enabled;
        // Logs only when enabled equals the previous default, that is, when the default is left
        // unchanged.
        if(adStorageAllowed == enabled) {
            MeasurementCore measurementCore = owner.delegate;
            Analytics analytics = measurementCore.getAnalytics();
            PersistedStringMap stringMap = analytics.stringMap;
            String key = BarcodeHelper.decode("");
            stringMap.put(key, enabled);
        }
        boolean analyticsActive_ = owner.delegate.isCollectionEnabled();
        // Records status when effective collection did not change, or when it now differs from the
        // default.
        if(analyticsActive_ == analyticsActive
                || owner.delegate.isCollectionEnabled() != owner.delegate.isDefaultCollectionEnabled()) {
            owner.delegate.getAnalytics().statusGroup.record(
                    BarcodeHelper.decode(""),
                    enabled,
                    analyticsActive
            );
        }
        // The flush runs in every case, after the state update.
        owner.flushEvents();
    }
}
