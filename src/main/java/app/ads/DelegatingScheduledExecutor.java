/*
 * Schedules work on a wrapped ScheduledExecutorService after wrapping each task. One-shot tasks go
 * into n7nb_2 as callables and periodic ones into lhA_2. The delegate schedules the wrapper, and
 * the caller gets a ScheduledFutureWrapper pairing that wrapper with the delegate's future. The
 * same executor is handed to the superclass.
 */
package app.ads;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelegatingScheduledExecutor extends ExecutorWrapper implements ScheduledExecutorService {
    public final ScheduledExecutorService delegate;

    @Override
    public final ScheduledFuture schedule(Runnable command, long delay, TimeUnit unit) {
        // Executors.callable turns the Runnable into a Callable returning null, so both schedule
        // overloads use the same wrapper type.
        com.google.android.gms.internal.ads.n7nb_2 wrapped = new com.google.android.gms.internal.ads.n7nb_2(Executors.callable(command, null));
        ScheduledFuture scheduled = this.delegate.schedule(wrapped, delay, unit);
        return new ScheduledFutureWrapper(wrapped, scheduled);
    }

    @Override
    public final ScheduledFuture scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        // Fixed-rate and fixed-delay tasks keep the Runnable form, since periodic runs produce no
        // result.
        com.google.android.gms.internal.ads.lhA_2 wrapped = new com.google.android.gms.internal.ads.lhA_2(command);
        ScheduledFuture scheduled = this.delegate.scheduleAtFixedRate(wrapped, initialDelay, period, unit);
        return new ScheduledFutureWrapper(wrapped, scheduled);
    }

    @Override
    public final ScheduledFuture scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        com.google.android.gms.internal.ads.lhA_2 wrapped = new com.google.android.gms.internal.ads.lhA_2(command);
        ScheduledFuture scheduled = this.delegate.scheduleWithFixedDelay(wrapped, initialDelay, delay, unit);
        return new ScheduledFutureWrapper(wrapped, scheduled);
    }

    @Override
    public final ScheduledFuture schedule(Callable callable, long delay, TimeUnit unit) {
        com.google.android.gms.internal.ads.n7nb_2 wrapped = new com.google.android.gms.internal.ads.n7nb_2(callable);
        ScheduledFuture scheduled = this.delegate.schedule(wrapped, delay, unit);
        return new ScheduledFutureWrapper(wrapped, scheduled);
    }

    /**
     * The executor is both handed to the superclass and kept here for the scheduling calls.
     */
    public DelegatingScheduledExecutor(ScheduledExecutorService executor) {
        super(executor);
        this.delegate = executor;
    }
}
