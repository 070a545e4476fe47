/*
 * Supplies a result under code 34 by submitting a SignalCallable over this object, with kind 1, to
 * the executor. That callable reads signalsHelper and context from here to gather its ids and
 * returns an ExtrasBundleWriter.
 */
package app.ads;

import android.content.Context;

public final class SignalTaskProvider implements ResultProvider2 {
    public final RemoteAdsClient signalsHelper;
    public final ListeningExecutorService executor;
    public final Context context;

    public SignalTaskProvider(RemoteAdsClient signalsHelper, ListeningExecutorService executor, Context context) {
        this.signalsHelper = signalsHelper;
        this.executor = executor;
        this.context = context;
    }

    @Override
    public final int getCode() {
        return 34;
    }

    @Override
    public final ListenableFuture getResult() {
        return this.executor.submitListenableCallable(new SignalCallable(this, 1));
    }
}
