/*
 * When a connection attempt finishes, clears the holder's pending and client references under its
 * lock and wakes all threads waiting on that lock, whatever the outcome.
 */
package app.ads;

import androidx.annotation.NonNull;

import app.availability.ConnectionOutcome;
import app.signin.AdEventLogger;

public final class ResponseNotifier implements AdEventLogger.OnFinishedListener {
    public final ServiceConnectionHolder session;

    public ResponseNotifier(ServiceConnectionHolder serviceConnection) {
        this.session = serviceConnection;
    }

    @Override
    public final void onFinished(@NonNull ConnectionOutcome connectionResult) {
        synchronized (this.session.lock) {
            this.session.pending = null;
            if (this.session.client != null) {
                this.session.client = null;
            }
            // notifyAll must be called while holding the monitor, otherwise it throws
            // IllegalMonitorStateException.
            this.session.lock.notifyAll();
        }
    }
}
