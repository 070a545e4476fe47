/*
 * Result provider that, on each getResult call, passes its future, ResultTransform.INSTANCE and
 * its executor to a library helper. It reports the fixed code 6.
 */
package app.ads;

import com.google.android.gms.internal.ads.cTy_2;

import java.util.concurrent.Executor;

public final class ExecutorFutureSource implements ResultProvider2 {
    public final ListenableFuture future;
    public final Executor executor;

    public ExecutorFutureSource(final ListenableFuture future, final Executor executor) {
        this.future = future;
        this.executor = executor;
    }

    @Override
    public final ListenableFuture getResult() {
        return cTy_2.FMa8j(this.future, ResultTransform.INSTANCE, this.executor);
    }

    @Override
    public final int getCode() {
        return 6;
    }
}
