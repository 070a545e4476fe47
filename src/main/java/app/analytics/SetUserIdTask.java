/*
 * Measurement task whose taskId picks the call made on the owner's service: 0 sets the user id
 * from payload with the task's startTime, and any other value registers payload as a
 * ServiceCallbackAdapter listener.
 */
package app.analytics;

import android.os.RemoteException;

public final class SetUserIdTask extends MeasurementService {
    public final int taskId;
    public final ActivityHolder owner;
    public final Object payload;

    public SetUserIdTask(ActivityHolder activityHolder, Object obj, int i) {
        super(activityHolder, true);
        this.taskId = i;
        this.owner = activityHolder;
        this.payload = obj;
    }

    @Override // app.analytics.MeasurementService
    public final void execute() throws RemoteException {
        // The service is null-checked before each call, and payload must match the chosen branch's
        // type, or the cast throws ClassCastException.
        switch (this.taskId) {
            case 0:
                AnalyticsListener analyticsListener = this.owner.service;
                Analytics.Preconditions.checkNotNull(analyticsListener);
                analyticsListener.setUserId((String) this.payload, this.startTime);
                return;
            default:
                AnalyticsListener analyticsListener2 = this.owner.service;
                Analytics.Preconditions.checkNotNull(analyticsListener2);
                analyticsListener2.registerOnMeasurementEventListener((ServiceCallbackAdapter) this.payload);
                return;
        }
    }
}
