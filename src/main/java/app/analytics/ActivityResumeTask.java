/*
 * Wraps one of two listener calls as a timed task, and the constructor used picks which one
 * through mode. Mode 1 holds an AppHolder and an Activity, and execute reports the resume to the
 * app's listener with startElapsed. Mode 0 holds an ActivityHolder and a BundleHandler, and
 * execute asks the holder's listener for the GMP app id through that handler. runFallback replies
 * null to the handler only in mode 0.
 */
package app.analytics;

import android.app.Activity;
import android.os.RemoteException;

import app.signin.Preconditions;
import app.analytics.ActivityRef;

public final class ActivityResumeTask extends TimedTask {

    public final int mode;

    public final Object target;
    public final Object activity;

    public ActivityResumeTask(AppHolder targetHolder, Activity targetActivity) {
        super(targetHolder.app, true);
        this.mode = 1;
        this.target = targetHolder;
        this.activity = targetActivity;
    }

    public ActivityResumeTask(ActivityHolder targetHolder, BundleHandler launchArgs) {
        super(targetHolder, true);
        this.mode = 0;
        this.target = targetHolder;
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
            // The default label comes first, but switch order does not matter: every mode other
            // than 0 reports a resume.
            default:
                AnalyticsListener listener = ((AppHolder) target).app.listener;
                Preconditions.checkNotNull(listener);
                Activity current = (Activity) activity;
                listener.onActivityResumed(new ActivityRef<>(current), startElapsed);
                break;
            case 0:
                AnalyticsListener l = ((ActivityHolder) target).listener;
                Preconditions.checkNotNull(l);
                l.getGmpAppId((BundleHandler) activity);
                break;
        }
    }
}
