/*
 * Base executor service whose submissions all come back as ExecutableFuture. It overrides both
 * newTaskFor variants so that AbstractExecutorService wraps every task in the same n7nb_2 type.
 * The casts in each submit method rely on that wrapper being an ExecutableFuture. The listenable
 * submit methods are plain aliases of submit, and subclasses still provide execute, shutdown and
 * the other lifecycle methods.
 */
package app.ads;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;

public abstract class FutureExecutorService extends AbstractExecutorService implements ListeningExecutorService {
    @Override // java.util.concurrent.AbstractExecutorService
    public final RunnableFuture newTaskFor(Runnable runnable, Object obj) {
        return new com.google.android.gms.internal.ads.n7nb_2(Executors.callable(runnable, obj));
    }

    @Override // app.ads.ListeningExecutorService
    public final ExecutableFuture submitListenableCallable(Callable callable) {
        return (ExecutableFuture)super.submit(callable);
    }

    @Override // app.ads.ListeningExecutorService
    public final ExecutableFuture submitListenableRunnable(Runnable runnable) {
        return (ExecutableFuture)super.submit(runnable);
    }

    @Override // java.util.concurrent.AbstractExecutorService
    public final RunnableFuture newTaskFor(Callable callable) {
        return new com.google.android.gms.internal.ads.n7nb_2(callable);
    }

    /**
     * All submit variants are final, so subclasses cannot return a future that skips the wrapping.
     */
    @Override // java.util.concurrent.AbstractExecutorService, java.util.concurrent.ExecutorService
    public final Future submit(Runnable runnable) {
        return (ExecutableFuture)super.submit(runnable);
    }

    @Override // java.util.concurrent.AbstractExecutorService, java.util.concurrent.ExecutorService
    public final Future submit(Callable callable) {
        return (ExecutableFuture)super.submit(callable);
    }

    @Override // java.util.concurrent.AbstractExecutorService, java.util.concurrent.ExecutorService
    public final Future submit(Runnable runnable, Object obj) {
        return (ExecutableFuture)super.submit(runnable, obj);
    }
}
