/*
 * Reports result code 18. Each getResult call submits a new kind-0 SignalCallable, built over this
 * factory, to the injected executor and returns the future it gives back.
 */
package app.ads;

import android.content.Context;

public final class ContextBoundFactory implements ResultProvider2 {
    public final Context context;
    public final ListeningExecutorService executor;

    public ContextBoundFactory(Context context, ListeningExecutorService executor) {
        this.context = context;
        this.executor = executor;
    }

    @Override
    public final int getCode() {
        return 18;
    }

    @Override
    public final ExecutableFuture getResult() {
        return executor.submitListenableCallable(new SignalCallable(this, 0));
    }
}
