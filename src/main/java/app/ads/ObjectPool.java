/*
 * Keeps a queue of pending async results, each made by submitting the factory to the background
 * executor. acquire tops the queue up to at least one entry, then takes the head. Both methods
 * lock this.
 */
package app.ads;

import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingDeque;

import javax.annotation.concurrent.GuardedBy;

public final class ObjectPool {
    @GuardedBy("this")
    public final LinkedBlockingDeque pool = new LinkedBlockingDeque();
    public final Callable factory;
    public final BackgroundExecutor futures;

    public ObjectPool(Callable callable, BackgroundExecutor executor) {
        this.factory = callable;
        this.futures = executor;
    }


    public final synchronized void ensureCapacity(int i) {
        // Submits only the shortfall: with 1 pending result, ensureCapacity(3) submits 2 tasks.
        // When the pool already holds i or more, nothing is submitted.
        for (int size = i - this.pool.size(); size > 0; size--) {
            this.pool.add(this.futures.submitListenableCallable(this.factory));
        }
    }

    public final synchronized AsyncResult acquire() {
        // Topping up first gives the poll an entry to take. The returned result may still be
        // computing.
        ensureCapacity(1);
        return (AsyncResult) this.pool.poll();
    }
}
