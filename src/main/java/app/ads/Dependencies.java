/*
 * Holds two executors, a retry strategy and a clock supplier, all set once in the constructor, so
 * they can be passed around as one object.
 */
package app.ads;

public final class Dependencies {
    public final ListeningExecutorService primaryExecutor;
    public final ListeningExecutorService secondaryExecutor;
    public final RetryStrategy policy;
    public final Supplier clock;

    public Dependencies(ListeningExecutorService listeningExecutorService, ListeningExecutorService listeningExecutorService2, RetryStrategy retryingStrategy, Supplier clock) {
        primaryExecutor = listeningExecutorService;
        secondaryExecutor = listeningExecutorService2;
        policy = retryingStrategy;
        this.clock = clock;
    }
}
