/*
 * Timed task that asks the holder's listener for the current screen name, delivered to the stored
 * BundleHandler; on fallback that handler gets null instead.
 */
package app.analytics;

import android.os.RemoteException;

import app.signin.Preconditions;

public final class ScreenNameTask extends TimedTask {
    public final BundleHandler callback;
    public final ActivityHolder service;

    public ScreenNameTask(ActivityHolder activityHolder, BundleHandler bundleHandler) {
        this.service = activityHolder;
        this.callback = bundleHandler;
        super(activityHolder, true);
    }

    @Override
    public final void execute() throws RemoteException {
        AnalyticsListener analyticsListener = this.service.listener;
        // A listener that has not been set fails here instead of inside the remote call.
        Preconditions.checkNotNull(analyticsListener);
        analyticsListener.getCurrentScreenName(this.callback);
    }

    @Override
    public final void runFallback() {
        this.callback.handleBundle(null);
    }
}
