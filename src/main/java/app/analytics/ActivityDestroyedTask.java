/*
 * Wraps one of two listener calls as a timed task, and the constructor used picks which one
 * through mode. Mode 1 holds an AppHolder and an Activity; execute reports that activity's
 * destruction to the app's listener, passing the task's startElapsed. Mode 0 holds an
 * ActivityHolder and a BundleHandler; execute asks the holder's listener for the current screen
 * class, answering through that handler. runFallback replies null to the handler in mode 0 and
 * does nothing in mode 1.
 */
package app.analytics;

import android.app.Activity;
import android.os.RemoteException;

import app.signin.Preconditions;
import app.analytics.ActivityRef;

public final class ActivityDestroyedTask extends TimedTask {

    public final int mode;
    public final Object target;
    /**
     * Holds an Activity in mode 1 or a BundleHandler in mode 0, and execute and runFallback cast
     * it according to mode.
     */
    public final Object activity;

    public ActivityDestroyedTask(AppHolder targetHolder, Activity targetActivity) {
        super(targetHolder.app, true);
        this.mode = 1;
        this.target = targetHolder;
        this.activity = targetActivity;
    }

    public ActivityDestroyedTask(ActivityHolder activityHolder, BundleHandler launchArgs) {
        super(activityHolder, true);
        this.mode = 0;
        this.target = activityHolder;
        this.activity = launchArgs;
    }

    @Override
    public final void runFallback() {
        switch (mode) {
            case 0:
                ((BundleHandler) activity).handle(null);
                break;
            default:
                break;
        }
    }

    @Override
    public final void execute() throws RemoteException {
        switch (mode) {
            case 0:
                AnalyticsListener listener = ((ActivityHolder) target).listener;
                Preconditions.checkNotNull(listener);
                listener.getCurrentScreenClass((BundleHandler) activity);
                break;
            default:
                AnalyticsListener l = ((AppHolder) target).app.listener;
                Preconditions.checkNotNull(l);
                Activity current = (Activity) activity;
                l.onActivityDestroyed(new ActivityRef<>(current), startElapsed);
                break;
        }

    }
}
