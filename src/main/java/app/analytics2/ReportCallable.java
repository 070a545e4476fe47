/*
 * Callable that builds a new StatsSnapshot from the statsRecorder of the given RemoteConfigStore
 * each time it is called; the constructor only stores the reference and reads nothing.
 */
package app.analytics2;

import app.analytics.StatsSnapshot;

import java.util.concurrent.Callable;

public final class ReportCallable implements Callable {
    public final RemoteConfigStore dispatcher;

    public ReportCallable(RemoteConfigStore remoteConfigStore) {
        this.dispatcher = remoteConfigStore;
    }

    @Override
    public final Object call() {
        RemoteConfigStore remoteConfigStore = this.dispatcher;
        return new StatsSnapshot(remoteConfigStore.statsRecorder);
    }
}
