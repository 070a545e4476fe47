/*
 * Supplies a new object on each get() call, chosen by kind. Kind 0 makes a single-thread listening
 * executor registered with UpdaterTimer; every other kind makes an AdOverlayNotifier.
 */
package app.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorSupplier2 implements ContextProvider2 {
    public ExecutorSupplier2(int i) {
        this.kind = i;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                ThreadFactory defaultThreadFactory = Executors.defaultThreadFactory();
                // Core and maximum size are both 1 with an unbounded queue, so tasks run one at a
                // time in submission order. allowCoreThreadTimeOut lets that thread end after 60
                // idle seconds.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), defaultThreadFactory);
                threadPoolExecutor.allowCoreThreadTimeOut(true);
                // The unconfigurable wrapper hides the pool's setters, so callers cannot resize or
                // retune it.
                ExecutorService service = Executors.unconfigurableExecutorService(threadPoolExecutor);
                ListeningExecutorService listeningExecutor;
                // These checks pick the adapter that fits the wrapped service's type.
                if (service instanceof ListeningExecutorService) {
                    listeningExecutor = (ListeningExecutorService) service;
                } else {
                    listeningExecutor = service instanceof ScheduledExecutorService
                            ? new ScheduledListeningDecorator((ScheduledExecutorService) service)
                            : new ListeningDecorator(service);
                }
                UpdaterTimer.register(listeningExecutor);
                return listeningExecutor;
            default:
                return new AdOverlayNotifier();
        }
    }

    public final int kind;
}
