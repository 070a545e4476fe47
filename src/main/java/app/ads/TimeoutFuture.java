/*
 * Wraps another ResultProvider2, reporting the same code, and adds an optional time limit and a
 * failure fallback to the delegate's future.
 */
package app.ads;

import com.google.android.gms.internal.ads.CJD_2;
import com.google.android.gms.internal.ads.cTy_2;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TimeoutFuture implements ResultProvider2 {
    public final ResultProvider2 delegate;
    public final long timeoutMillis;
    public final ScheduledExecutorService scheduler;

    public TimeoutFuture(ResultProvider2 delegate, long timeoutMillis, ScheduledExecutorService scheduler) {
        this.delegate = delegate;
        this.timeoutMillis = timeoutMillis;
        this.scheduler = scheduler;
    }

    @Override
    public final int getCode() {
        return delegate.getCode();
    }

    @Override
    public final ExecutableFuture getResult() {
        ExecutableFuture future = delegate.getResult();
        long timeout = timeoutMillis;
        // A timeout of zero or less skips the time limit, while 1500 bounds the future to 1.5
        // seconds on the scheduler.
        if (timeout > 0) {
            future = cTy_2.W(future, timeout, TimeUnit.MILLISECONDS, scheduler);
        }
        // The fallback is applied whether or not a time limit was added, using TimeoutFallback for
        // Throwable failures on a static executor.
        return cTy_2.SQ(future, Throwable.class, TimeoutFallback.INSTANCE, CJD_2.J4fluk);
    }
}
