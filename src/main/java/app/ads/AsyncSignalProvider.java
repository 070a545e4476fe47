/*
 * Supplies a result under code 13. It submits a MultiTaskCallable, built over this provider with
 * kind 1, to the held executor and returns that future.
 */
package app.ads;

import android.content.Context;

public final class AsyncSignalProvider implements ResultProvider2 {

	/**
	 * Runs the callable that getResult creates for each request.
	 */
	public final ListeningExecutorService executor;
    public final Context context;

    public AsyncSignalProvider(ListeningExecutorService executor, Context context) {
        this.executor = executor;
        this.context = context;
    }

    @Override
    public final int getCode() {
        return 13;
    }

    @Override
    public final ListenableFuture getResult() {
        return this.executor.submitListenableCallable(new MultiTaskCallable(this, 1));
    }
}
