/*
 * Provider that builds a new ClientSignalListener on each get, from the context supplier's context
 * and the scheduled executor given by the second provider. The casts fail if the first provider is
 * not a ContextSupplier or the second yields anything but a ScheduledExecutorService.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class SchedulerFactory implements Provider2 {
   public final ValueProvider3 contextProvider;
   public final ValueProvider3 executorProvider;

   public SchedulerFactory(ValueProvider3 contextProvider, ValueProvider3 executorProvider) {
      this.contextProvider = contextProvider;
      this.executorProvider = executorProvider;
   }

   @Override
   public final ClientSignalListener get() {
      Context context = ((ContextSupplier) this.contextProvider).getContext();
      ScheduledExecutorService executor = (ScheduledExecutorService) this.executorProvider.get();
      return new ClientSignalListener(context, executor);
   }
}
