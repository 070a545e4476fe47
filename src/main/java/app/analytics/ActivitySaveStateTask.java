/*
 * Task that, when run, passes an activity's save-instance-state callback to the analytics listener
 * held in the holder's params. It wraps the activity in an ActivityRef and also passes the output
 * bundle handler and TimedTask's recorded startElapsed value.
 */
package app.analytics;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivitySaveStateTask extends TimedTask
{
    public final AppHolder holder;
    public final Activity activity;
    public final BundleHandler outState;

    @Override
    public final void execute() throws RemoteException {
        final AnalyticsListener analyticsListener = this.holder.params.listener;
        app.signin.Preconditions.checkNotNull(analyticsListener);
        analyticsListener.onActivitySaveInstanceState(new app.analytics.ActivityRef<>(this.activity), this.outState, super.startElapsed);
    }

    public ActivitySaveStateTask(final AppHolder holder, final Activity activity, final BundleHandler outState) {
        // The base task is built from the holder's params, which is also where execute later reads
        // the listener.
        super(holder.params, true);
        this.holder = holder;
        this.activity = activity;
        this.outState = outState;
    }
}
