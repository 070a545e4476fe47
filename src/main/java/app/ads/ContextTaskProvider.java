/*
 * Result provider with fixed code 39 whose zzb submits a ContextCallable, built from this provider
 * and the value 4, to the TaskExecutor and returns the resulting future.
 */
package app.ads;

import android.content.Context;

public final class ContextTaskProvider implements ResultProvider2 {
    public final TaskExecutor delegate;
    public final Context context;

    public ContextTaskProvider(TaskExecutor taskExecutor, Context context2) {
        delegate = taskExecutor;
        context = context2;
    }

    @Override
    public final int zza() {
        return 39;
    }

    @Override
    public final ExecutableFuture zzb() {
        return delegate.submitListenableCallable(new ContextCallable(this, 4));
    }
}
