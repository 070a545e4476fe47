/*
 * Runs one of two analytics reports as a MeasurementService task. Kind 0 ends an ad-unit exposure
 * on an ActivityHolder's listener, and kind 1 reports an activity start through an AppHolder's
 * holder. The chosen constructor fixes kind, source and payload together, and execute casts them
 * back by kind. Both reports pass startElapsed, which was taken when the task was built, not when
 * it runs.
 */
package app.analytics;

import android.app.Activity;
import android.os.RemoteException;

import app.analytics.ActivityRef;

public final class ExposureTask extends MeasurementService {
    public final int kind;
    public final Object source;
    public final Object payload;

    public ExposureTask(ActivityHolder activityHolder2, String adUnitId) {
        super(activityHolder2, true);
        this.kind = 0;
        this.source = activityHolder2;
        this.payload = adUnitId;
    }

    public ExposureTask(AppHolder appHolder, Activity activity) {
        super(appHolder.activityHolder, true);
        this.kind = 1;
        this.source = appHolder;
        this.payload = activity;
    }



    @Override
    public final void execute() throws RemoteException {
        switch (this.kind) {
            case 1: lifecycle(); break;
            // Kind 0, and any other kind value, takes the ad-unit path.
            default: adUnit(); break;
        }
    }

    private void adUnit() throws RemoteException {
        AnalyticsListener analyticsListener = ((ActivityHolder) this.source).analytics;
        checks.Require.notNull(analyticsListener);

        analyticsListener.endAdUnitExposure( (String) this.payload, startElapsed );
    }

    private void lifecycle() throws RemoteException {
        AnalyticsListener analyticsListener = ((AppHolder) this.source).activityHolder.analytics;
        checks.Require.notNull(analyticsListener);

        Activity activity = (Activity) this.payload;

        // The activity is wrapped in an ActivityRef before it is handed to the listener.
        analyticsListener.onActivityStarted(new ActivityRef<>(activity), startElapsed);
    }

}
