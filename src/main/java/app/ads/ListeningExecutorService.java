/*
 * ExecutorService that also submits callables and runnables, returning ExecutableFuture results.
 */
package app.ads;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public interface ListeningExecutorService extends ExecutorService {
   ExecutableFuture submitListenableCallable(Callable callable);

   ExecutableFuture submitListenableRunnable(Runnable runnable);
}
