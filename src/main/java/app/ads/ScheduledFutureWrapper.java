/*
 * Pairs a result future with a ScheduledFuture. Cancelling reaches both, delay and ordering come
 * from the scheduled one, and delegate() exposes the result future to ForwardingFuture2.
 */
package app.ads;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Cancels {@link #delegate} together with {@link #scheduled} and takes its delay from the latter. */
public final class ScheduledFutureWrapper extends ForwardingFuture2 implements ScheduledFuture {
    public final ListenableFuture delegate;
    public final ScheduledFuture scheduled;

    public ScheduledFutureWrapper(ListenableFuture delegate, ScheduledFuture scheduled) {
        this.delegate = delegate;
        this.scheduled = scheduled;
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The scheduled task is cancelled only if the delegate's cancel returned true, so an
        // already completed delegate leaves it untouched. The delegate's cancel result is what
        // gets returned.
        boolean cancelled = delegate.cancel(mayInterruptIfRunning);
        if (cancelled) {
            scheduled.cancel(mayInterruptIfRunning);
        }
        return cancelled;
    }

    @Override
    public final int compareTo(Object obj) {
        Delayed delayed = (Delayed) obj;
        return scheduled.compareTo(delayed);
    }

    @Override
    public final Object delegate() {
        return delegate;
    }

    @Override
    public final long getDelay(TimeUnit timeUnit) {
        return scheduled.getDelay(timeUnit);
    }
}
