/*
 * Executor that hands each task to a delegate. If the delegate throws RejectedExecutionException,
 * the exception goes to the error handler instead of the caller and the task is not retried. Any
 * other exception from the delegate still propagates.
 */
package app.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class RejectionFallbackExecutor implements Executor {
    public final Executor delegate;
    public final com.google.android.gms.internal.ads.x_2 errorHandler;

    public RejectionFallbackExecutor(Executor executor, com.google.android.gms.internal.ads.x_2 handler) {
        this.delegate = executor;
        this.errorHandler = handler;
    }

    @Override
    public final void execute(Runnable runnable) {
        try {
            this.delegate.execute(runnable);
        } catch (RejectedExecutionException e) {
            this.errorHandler.Sbp8V(e);
        }
    }
}
