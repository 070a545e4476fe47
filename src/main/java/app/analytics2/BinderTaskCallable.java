/*
 * Callable that, on each call, builds a new AppStatsCallable from the stored RemoteConfigStore and
 * app id, and returns it wrapped in a CallableFunction instead of running it.
 */
package app.analytics2;

import app.strings.StringTable;

import app.analytics.Protos.CallableFunction;

import java.util.concurrent.Callable;

public final class BinderTaskCallable implements Callable {
    public final RemoteConfigStore owner;
    public final String appId;

    public BinderTaskCallable(RemoteConfigStore store, String str) {
        this.owner = store;
        this.appId = str;
    }

    @Override
    public final Object call() {
        RemoteConfigStore store = this.owner;
        String str = this.appId;
        AppStatsCallable task = new AppStatsCallable(store, str);
        StringTable.BarcodeHelper.decode("");
        return new CallableFunction(task);
    }
}
