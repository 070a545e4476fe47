/*
 * Supplies a new ServiceBundle built from a ScheduledExecutorService and a StreamCloser.Clock,
 * each taken from its own ValueProvider3.
 */
package app.ads;

import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorProvider implements Provider2 {
    public final ValueProvider3 executorSupplier;
    public final ValueProvider3 clientSupplier;

    @Override
    public final ServiceBundle get() {
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) executorSupplier.get();
        StreamCloser.Clock clock = (StreamCloser.Clock) clientSupplier.get();
        return new ServiceBundle(scheduledExecutorService, clock);
    }

    public ExecutorProvider(ValueProvider3 executorSupplier, ValueProvider3 clientSupplier) {
        this.executorSupplier = executorSupplier;
        this.clientSupplier = clientSupplier;
    }
}
