/*
 * Task that holds a bundle of arguments. When it executes, it passes the bundle and the task's
 * start time to setConditionalUserProperty on the holder's listener.
 */
package app.analytics;

import android.os.Bundle;
import android.os.RemoteException;

import Flags.Checks;

public final class SetConditionalPropertyCall extends TimedTask {
    public final ActivityHolder service;
    public final Bundle params;

    public SetConditionalPropertyCall(ActivityHolder service, Bundle args) {
        super(service, true);
        this.service = service;
        this.params = args;
    }

    @Override
    public final void execute() throws RemoteException {
        AnalyticsListener delegate = service.listener;
        // The listener is read when the task runs, not when it is created. If no listener is
        // attached then, this check fails.
        Checks.checkNotNull(delegate);
        delegate.setConditionalUserProperty(params, startTime);
    }
}
