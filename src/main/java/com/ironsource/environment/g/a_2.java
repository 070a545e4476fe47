/*
 * Runs a batch of queued Callables once on the given executor under one shared timeout. It then
 * reports one result wrapper per task to a callback and shuts the executor down. Tasks must be
 * added with a(Callable) before the run, and each result keeps its task's position in SXt7. A
 * shut-down executor, an empty batch or a failed invokeAll gives a message string instead.
 */
package com.ironsource.environment.g;

import app.datamatrix.BarcodeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class a_2<T> {
    public ArrayList SXt7 = new ArrayList<>();
    public final ExecutorService A;

    public a_2(ExecutorService executorService) {
        this.A = executorService;
    }

    public final void a(Callable<T> callable) {
        this.SXt7.add(callable);
    }

    public final void a(final a_3<T> callback, long timeout, TimeUnit timeUnit) {
        // A shut-down executor can't take new tasks, so failure is reported through the string
        // callback.
        if (A.isShutdown()) {
            callback.a(BarcodeHelper.decode(""));
            return;
        }
        if (SXt7.isEmpty()) {
            callback.a(BarcodeHelper.decode(""));
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList results = new ArrayList<>();
        List futures;
        try {
            // invokeAll waits until every task finishes or the timeout passes, cancels unfinished
            // ones and returns futures in SXt7 order, so index i maps back to its Callable.
            futures = A.invokeAll(SXt7, timeout, timeUnit);
        } catch (Exception e2) {
            e2.printStackTrace();
            callback.a(BarcodeHelper.decode("") + e2.getMessage());
            A.shutdownNow();
            return;
        }
        for (int i = 0; i < futures.size(); i++) {
            final Future future = (Future) futures.get(i);
            // Tasks cut off by the timeout come back cancelled and are wrapped in b_2.a_2 with
            // their Callable.
            if (!future.isDone() || future.isCancelled()) {
                results.add(new b_2.a_2<>((Callable) SXt7.get(i)));
            } else {
                try {
                    results.add(new b_2.b_3(future.get()));
                } catch (CancellationException unused) {
                    results.add(new b_2.a_2<>((Callable) SXt7.get(i)));
                } catch (ExecutionException | InterruptedException e) {
                    // A task that threw is wrapped with its Callable and the exception carrying
                    // the cause.
                    results.add(new b_2.c((Callable) SXt7.get(i), e));
                }
            }
        }
        // Elapsed time runs from just before invokeAll to this point, so with a 2-second timeout
        // it stays near 2000 ms at most.
        callback.a(results, System.currentTimeMillis() - currentTimeMillis);
        // The executor is stopped after the callback, so a second call on this instance takes the
        // isShutdown branch.
        A.shutdownNow();
    }

    public interface a_3<T> {
        void a(List<b_2<T>> results, long executionTime);

        void a(String errorMsg);
    }
}
