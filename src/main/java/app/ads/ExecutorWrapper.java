/*
 * Adapts a plain ExecutorService to the FutureExecutorService type by forwarding execution and
 * lifecycle calls to the wrapped instance, which the constructor requires to be non-null. Shutting
 * down or awaiting this wrapper acts directly on the wrapped executor, so other holders of that
 * executor see the same state.
 */
package app.ads;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class ExecutorWrapper extends FutureExecutorService {
    public final ExecutorService executor;

    public ExecutorWrapper(ExecutorService executorService) {
        Objects.requireNonNull(executorService);
        executor = executorService;
    }

    @Override
    public final String toString() {
        String executorService = super.toString();
        String str = String.valueOf(executor);
        // The inherited description is encoded and combined with the wrapped executor's string
        // through a format template.
        return text.StringFormatter.format("xQ==", JsEncoder.JsEncoderImpl.encode(executorService), str, "xw==");
    }

    @Override
    public final boolean awaitTermination(long j, TimeUnit timeUnit) throws InterruptedException {
        return executor.awaitTermination(j, timeUnit);
    }

    @Override
    public final void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    @Override
    public final boolean isShutdown() {
        return executor.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return executor.isTerminated();
    }

    @Override
    public final void shutdown() {
        executor.shutdown();
    }

    @Override
    public final List shutdownNow() {
        return executor.shutdownNow();
    }
}
