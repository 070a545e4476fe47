/*
 * Builds a new ScheduledSignalHandler on each get call, from a context and a scheduled executor
 * taken from two providers.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorProvider2 implements Provider2 {
  public final ValueProvider3 contextProvider;
  public final ValueProvider3 executorProvider;

  public ExecutorProvider2(ValueProvider3 contextProvider, ValueProvider3 executorProvider) {
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public ScheduledSignalHandler get() {
    // The first provider must be a ContextSupplier and the second must yield a
    // ScheduledExecutorService, or the casts throw.
    Context context = ((ContextSupplier) contextProvider).getContext();
    ScheduledExecutorService executor = (ScheduledExecutorService) executorProvider.get();
    return new ScheduledSignalHandler(context, executor);
  }
}
