/*
 * Callable that prepares the owner's controller, checks that its callback is initialized, and
 * stops it. It then never returns normally, because throw null raises NullPointerException.
 */
package app.analytics2;

import java.util.concurrent.Callable;

public final class FlushCallable implements Callable {
    public final RemoteServiceImpl owner;

    public FlushCallable(RemoteServiceImpl owner, EventParcel event, String appId) {
        this.owner = owner;
    }

    @Override
    public final Object call() throws Exception {
        owner.controller.prepare();
        EmptyCallback callback = owner.controller.callback;
        // Runs before onStop so that onStop is never invoked on an uninitialized callback.
        Checks.ensureInitialized(callback);
        callback.onStop();
        MeasurementCore.throwIllegalState();
        throw null;
    }
}
