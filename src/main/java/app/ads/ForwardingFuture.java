/*
 * Pass-through ListenableFuture. addListener, cancel, both get overloads, isCancelled, isDone and
 * toString all go straight to the delegate given at construction, so the delegate's state,
 * listeners and result are this object's own.
 */
package app.ads;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ForwardingFuture extends FutureBase {
    public final ListenableFuture delegate;

    public ForwardingFuture(ListenableFuture listenableFuture) {
        // Fails at construction with NullPointerException instead of on first use.
        Objects.requireNonNull(listenableFuture);
        this.delegate = listenableFuture;
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean z) {
        // Cancels the delegate itself, so any other holder of the same delegate sees the
        // cancellation too.
        return this.delegate.cancel(z);
    }

    @Override // java.util.concurrent.Future
    public final Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override // java.util.concurrent.Future
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override // java.util.concurrent.Future
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    @Override // java.util.concurrent.Future
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(j, timeUnit);
    }
}
