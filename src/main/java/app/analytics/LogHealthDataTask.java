/*
 * Measurement task that sends one named value to the remote service's logHealthData with code 5.
 * The value is wrapped in an ActivityRef, and the two remaining ActivityRef slots hold null.
 */
package app.analytics;

import android.os.RemoteException;

public final class LogHealthDataTask extends MeasurementService {
    public final ActivityHolder holder;
    public final String name;
    public final Object value;

    public LogHealthDataTask(ActivityHolder holder, String name, Object value) {
        super(holder, false);
        this.holder = holder;
        this.name = name;
        this.value = value;
    }

    @Override
    public final void execute() throws RemoteException {
        AnalyticsListener listener = this.holder.remoteService;
        // Fails before the remote call when holder.remoteService is null.
        AdEventLogger.Preconditions.checkNotNull(listener);
        listener.logHealthData(5, this.name, new app.analytics.ActivityRef<>(this.value), new app.analytics.ActivityRef<>(null), new app.analytics.ActivityRef<>(null));
    }
}
