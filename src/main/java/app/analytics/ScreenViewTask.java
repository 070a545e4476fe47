/*
 * Task that, when run, reports the current screen to the listener held by the activity holder. It
 * passes the activity wrapped in an ActivityRef, the screen and class names, and the startTime
 * recorded by TimedTask.
 */
package app.analytics;

import android.app.Activity;
import android.os.RemoteException;

public final class ScreenViewTask extends TimedTask
{
    public final ActivityHolder holder;
    public final Activity activity;
    public final String screenName;
    public final String className;

    @Override
    public final void execute() throws RemoteException {
        final AnalyticsListener analyticsListener = this.holder.listener;
        app.signin.Preconditions.checkNotNull(analyticsListener);
        // startTime is inherited from TimedTask and was set when this task was constructed.
        analyticsListener.setCurrentScreen(new app.analytics.ActivityRef<>(this.activity), this.screenName, this.className, super.startTime);
    }

    public ScreenViewTask(final ActivityHolder holder, final Activity activity, final String screenName, final String className) {
        // The holder itself is passed to the base task, unlike the save-state task, which passes
        // the holder's params.
        super(holder, true);
        this.holder = holder;
        this.activity = activity;
        this.screenName = screenName;
        this.className = className;
    }
}
