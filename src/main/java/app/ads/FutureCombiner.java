/*
 * A Callable that waits on two futures and merges them into one CombinedAdResult: the ad result,
 * plus the metadata and details from the info result.
 */
package app.ads;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureCombiner implements Callable {
    public final ListenableFuture adFuture;
    public final ListenableFuture infoFuture;

    public FutureCombiner(ListenableFuture adFuture, ListenableFuture infoFuture) {
        this.adFuture = adFuture;
        this.infoFuture = infoFuture;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        Future future = this.adFuture;
        Future future2 = this.infoFuture;
        // Each get() blocks until its future completes, and a failure in either surfaces as
        // ExecutionException. infoFuture is read twice, and once it is done, get returns the same
        // value each time.
        return new CombinedAdResult(
                (AdResult) future.get(),
                ((AdResultInfo) future2.get()).metadata,
                ((AdResultInfo) future2.get()).details);
    }
}
