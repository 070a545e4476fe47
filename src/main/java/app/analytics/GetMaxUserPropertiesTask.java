/*
 * Measurement task that asks the remote analytics service for the maximum user properties of one
 * name and sends the reply to a BundleHandler. If the task falls back, the handler receives a null
 * bundle instead.
 */
package app.analytics;

import android.os.RemoteException;

public final class GetMaxUserPropertiesTask extends MeasurementService {
    public final ActivityHolder holder;
    public final String name;
    public final BundleHandler callback;

    public GetMaxUserPropertiesTask(ActivityHolder holder, String name, BundleHandler callback) {
        super(holder, true);
        this.holder = holder;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public final void execute() throws RemoteException {
        AnalyticsListener listener = this.holder.remoteService;
        // Fails before any remote call when holder.remoteService is null.
        AdEventLogger.Preconditions.checkNotNull(listener);
        listener.getMaxUserProperties(this.name, this.callback);
    }

    @Override
    public final void runFallback() {
        // Fallback still answers the handler, with null standing in for the result bundle.
        this.callback.deliverResult(null);
    }
}
