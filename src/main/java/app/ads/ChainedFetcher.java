/*
 * Runs a MultiTaskCallable over the loader as a listenable task on the executor. Its outcome goes
 * to a DatabaseCallback that wraps the caller's function and also runs on that executor.
 */
package app.ads;

public final class ChainedFetcher {
    public final DatabaseHelper loader;
    public final ListeningExecutorService executor;

    public ChainedFetcher(DatabaseHelper loader, ListeningExecutorService executor) {
        this.loader = loader;
        this.executor = executor;
    }

    public final void load(ThrowingFunction2 callback) {
        ListenableFuture future = this.executor.submitListenableCallable(new MultiTaskCallable(this.loader, 0));
        com.google.android.gms.internal.ads.cTy_2.o8Q(future, new DatabaseCallback(callback), this.executor);
    }
}
