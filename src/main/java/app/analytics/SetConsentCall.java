/*
 * Task that holds a bundle of options. When it executes, it passes them with the task's start time
 * to setConsent on the holder's listener.
 */
package app.analytics;

import android.os.Bundle;
import android.os.RemoteException;

import Flags.Checks;

public final class SetConsentCall extends TimedTask {
    public final ActivityHolder service;
    public final Bundle params;

    public SetConsentCall(ActivityHolder service, Bundle opts) {
        super(service, true);
        this.service = service;
        this.params = opts;
    }

    @Override
    public final void execute() throws RemoteException {
        AnalyticsListener delegate = service.listener;
        // The listener is read when the task runs. If none is attached then, this check fails.
        Checks.checkNotNull(delegate);
        delegate.setConsent(params, startTime);
    }
}
