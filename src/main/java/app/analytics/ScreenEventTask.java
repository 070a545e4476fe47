/*
 * Timed task with two modes set by its constructor. Kind 0 holds an ActivityHolder and a
 * BundleHandler and asks the holder's listener to generate an event id into that handler. Kind 1
 * holds an AppHolder and an Activity and reports the activity as stopped, along with the task's
 * start time. On fallback, kind 0 hands the handler a null bundle and kind 1 does nothing.
 */
package app.analytics;

import android.app.Activity;
import android.os.RemoteException;

import app.signin.Preconditions;
import app.analytics.ActivityRef;

public final class ScreenEventTask extends TimedTask {
    public final int kind;
    public final Object owner;
    public final Object target;

    public ScreenEventTask(AppHolder appHolder, Activity activity) {
        this.kind = 1;
        this.owner = appHolder;
        this.target = activity;
        super(appHolder.activityHolder, true);
    }

    @Override
    public final void execute() throws RemoteException {
        // The casts in each branch depend on kind matching the constructor that stored owner and
        // target.
        switch (this.kind) {
            case 0:
                AnalyticsListener analyticsListener = ((ActivityHolder) this.owner).listener;
                // A listener that has not been set fails here, before the call.
                Preconditions.checkNotNull(analyticsListener);
                analyticsListener.generateEventId((BundleHandler) this.target);
                return;
            default:
                AnalyticsListener analyticsListener2 = ((AppHolder) this.owner).activityHolder.listener;
                Preconditions.checkNotNull(analyticsListener2);
                Activity activity = (Activity) this.target;
                // The activity is wrapped in an ActivityRef; startElapsed comes from TimedTask.
                analyticsListener2.onActivityStopped(new ActivityRef<>(activity), this.startElapsed);
                return;
        }
    }

    public ScreenEventTask(ActivityHolder activityHolder, BundleHandler bundleHandler) {
        this.kind = 0;
        this.owner = activityHolder;
        this.target = bundleHandler;
        super(activityHolder, true);
    }

    @Override
    public final void runFallback() {
        switch (this.kind) {
            case 0:
                ((BundleHandler) this.target).handleBundle(null);
                return;
            default:
                return;
        }
    }
}
