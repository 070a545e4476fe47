/*
 * Forwards the status, result and listener calls to the delegate held by DelegatingFuture. Any
 * concrete subclass must therefore be a DelegatingFuture, or each of these calls fails with a
 * ClassCastException. The constructor passes 4 to the ConfigAdapter base.
 */
package app.ads;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class ForwardingFuture2 extends ConfigAdapter implements CallbackFuture, Future {
    @Override
    public final boolean isCancelled() {
        return ((DelegatingFuture) this).delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return ((DelegatingFuture) this).delegate.isDone();
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return ((DelegatingFuture) this).delegate.get();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The timeout and unit are passed through unchanged, so a TimeoutException from the
        // delegate reaches the caller as is.
        return ((DelegatingFuture) this).delegate.get(timeout, unit);
    }

    @Override
    public final void addListener(Runnable listener, Executor exec) {
        ((DelegatingFuture) this).delegate.addListener(listener, exec);
    }

    public ForwardingFuture2() {
        super(4);
    }
}
