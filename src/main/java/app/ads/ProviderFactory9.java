/*
 * Provider that builds executor-bound values by kind, pulling its inputs from other providers on
 * each get call. The two-provider constructor fixes kind 1; the other lets the caller choose, and
 * secondary must then be whatever that kind casts it to.
 */
package app.ads;

import java.util.Set;
import java.util.concurrent.Executor;

public final class ProviderFactory9 implements Provider2 {
   public final int kind;
   public final ValueProvider3 primary;
   public final Object secondary;

   public ProviderFactory9(ValueProvider3 primary, ValueProvider3 secondary) {
      this.kind = 1;
      this.primary = primary;
      this.secondary = secondary;
   }

   public ProviderFactory9(Object secondary, ValueProvider3 primary, int kind) {
      this.kind = kind;
      this.secondary = secondary;
      this.primary = primary;
   }

   @Override
   public final Object get() {
      switch (this.kind) {
      case 0: {
         AdEventListener3 listener = (AdEventListener3) this.primary.get();
         return new ExecutorHolder(listener, com.google.android.gms.internal.ads.CJD_2.J4fluk);
      }
      case 1: {
         ConfigHolder4 configHolder = (ConfigHolder4) this.primary.get();
         Executor executor = (Executor) ((ValueProvider3) this.secondary).get();
         return new ExecutorHolder(configHolder, executor);
      }
      case 2: {
         RequestConfig config = (RequestConfig) this.secondary;
         Set values = ((UnionSetProvider) this.primary).get();
         // Kind 2 creates the ErrorReportingListener once and stores it on the shared config, so
         // later calls return that same instance.
         if (config.settings == null) {
            config.settings = new ErrorReportingListener(values);
         }

         ErrorReportingListener settings = config.settings;
         PayloadBuilder.checkNotNull(settings);
         return settings;
      }
      default: {
         // The view is read from the context holder's provider on every call and wrapped in a new
         // adapter.
         AdWebView adView = (AdWebView) ((ContextHolder) this.primary).holder.get();
         LifecycleAdapter adapter = new LifecycleAdapter(adView);
         return new ExecutorHolder(adapter, com.google.android.gms.internal.ads.CJD_2.G1F);
      }
      }
   }
}
