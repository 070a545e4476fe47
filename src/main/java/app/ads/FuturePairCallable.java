/*
 * Callable that waits for two futures in turn and pairs their results, the first as a JSONObject
 * and the second as a ResponseExtra.
 */
package app.ads;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONObject;

public final class FuturePairCallable implements Callable {
    public final ExecutableFuture firstFuture;
    public final ExecutableFuture secondFuture;

    public FuturePairCallable(ExecutableFuture executableFuture, ExecutableFuture executableFuture2) {
        this.firstFuture = executableFuture;
        this.secondFuture = executableFuture2;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        // Blocks on the first future before the second; a failure in either surfaces as
        // ExecutionException, and no pair is built.
        Future future = this.firstFuture;
        Future future2 = this.secondFuture;
        return new JsonResultPair((JSONObject) future.get(), (ResponseExtra) future2.get());
    }
}
