/*
 * Runnable that performs one remote load with the captured request, extras, item list and
 * callback. It reports a RemoteException to the error reporter instead of letting it escape run().
 * All six values are fixed at construction, and copying them to locals first does not change
 * behaviour.
 */
package app.ads;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;
import java.util.Objects;

public final class RemoteRunnable implements Runnable {
    public final RemoteLoader loader;
    public final RemoteAdLoader request;
    public final Bundle extras;
    public final List items;
    public final ResultCallback callback;
    public final AdErrorReporter reporter;

    public RemoteRunnable(final RemoteLoader loader,final RemoteAdLoader request,final Bundle extras,final List items,final ResultCallback callback, AdErrorReporter reporter) {
        this.loader = loader;
        this.request = request;
        this.extras = extras;
        this.items = items;
        this.callback = callback;
        this.reporter = reporter;
    }

    @Override
    public final void run() {
        final RemoteLoader loader = this.loader;
        final RemoteAdLoader request = this.request;
        final Bundle bundle = this.extras;
        final List list = this.items;
        final ResultCallback callback = this.callback;
        final AdErrorReporter reporter = this.reporter;
        // A null loader fails here with a NullPointerException, which is not a RemoteException and
        // so propagates out of run().
        Objects.requireNonNull(loader);
        try {
            loader.load(request, bundle, list, callback);
        }
        catch (RemoteException ex) {
            // Only RemoteException is routed to the reporter; any runtime exception from load
            // still escapes.
            reporter.reportError(ex);
        }
    }
}
