/*
 * Provider whose zzb() builds one of six products, chosen by mode from up to three stored sources.
 * The sources are cast to whatever each mode needs, so each mode depends on being constructed with
 * sources of matching types. Modes 0, 2, 4 and the default use the shared executor CJD_2.SXt7,
 * checked non-null first. The two-argument constructor always selects the default branch with a
 * fixed auxiliary provider.
 */
package app.ads;

import android.content.Context;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/** @noinspection unchecked */
public final class ProviderSupplier implements Provider2 {

   @Override
   public final Object zzb() {
      switch (mode) {
         case 0:
            ImpressionReporter reporter = (ImpressionReporter) primary.zzb();
            Executor2 holderExecutor = com.google.android.gms.internal.ads.CJD_2.SXt7;
            Checks.checkNotNull(holderExecutor);
            Set holders;
            // Mode 0 yields an empty set when the source's JSON is null, otherwise a single holder
            // pairing the reporter with the shared executor.
            if ((JSONObject) ((ValueProvider3) source).zzb() == null) {
               holders = Collections.emptySet();
            } else {
               holders = Collections.singleton(new ExecutorHolder(reporter, holderExecutor));
            }
            Checks.checkNotNull(holders);
            return holders;
         case 1:
            // Mode 1 reads the primary and source directly rather than through zzb(), so they must
            // be StringValueProvider and SignalProvider2.
            String str = ((StringValueProvider) primary).getValue();
            com.google.android.gms.internal.ads.E_2 config = (com.google.android.gms.internal.ads.E_2) aux.zzb();
            NativeAdData data = ((SignalProvider2) source).getData();
            return new SignalRequest2(str, config, data);
         case 2:
            ClickUrlHelper helper = (ClickUrlHelper) primary.zzb();
            Context taskContext = ((ContextSupplier) aux).getContext();
            FutureExecutor futureExecutor = com.google.android.gms.internal.ads.CJD_2.SXt7;
            Checks.checkNotNull(futureExecutor);
            // Mode 2 does not build its result inline: it submits a ContextTask and returns the
            // pending future.
            ExecutableFuture future = futureExecutor.submit(new ContextTask(helper, taskContext, 1));
            Checks.checkNotNull(future);
            return future;
         case 3:
            return new NativeAdRenderer(
                  (Context) primary.zzb(),
                  (AdRequestFactory2) aux.zzb(),
                  (Executor) ((ValueProvider3) source).zzb());
         case 4:
            Executor2 signalExecutor = com.google.android.gms.internal.ads.CJD_2.SXt7;
            Checks.checkNotNull(signalExecutor);
            return new SignalProvider(signalExecutor, ((ContextSupplier) aux).getContext(), (Set) ((ValueProvider3) source).zzb());
         // Any mode other than 0 to 4 falls here, including the 5 set by the two-argument
         // constructor.
         default:
            AdEventLogger logger = (AdEventLogger) primary.zzb();
            Executor2 listenerExecutor = com.google.android.gms.internal.ads.CJD_2.SXt7;
            Checks.checkNotNull(listenerExecutor);
            Set listeners = AdSignalBuilder.createListenerSet(logger, listenerExecutor);
            Checks.checkNotNull(listeners);
            return listeners;
      }
   }

   public final int mode;
   public final ValueProvider3 primary;
   public final ValueProvider3 aux;
   public final Object source;

   /**
    * source holds the builder but is unused by the default branch; only primary feeds the listener
    * set.
    */
   public ProviderSupplier(AdSignalBuilder builder, ValueProvider3 provider) {
      DefaultValueProvider defaultProvider = MetadataChangedNotifier.CLASS_FACTORY_THREE_ALT;
      this.mode = 5;
      this.source = builder;
      this.primary = provider;
      this.aux = defaultProvider;
   }

   public ProviderSupplier(ValueProvider3 first, ValueProvider3 second, ValueProvider3 third, int i) {
      this.mode = i;
      this.primary = first;
      this.aux = second;
      this.source = third;
   }


}
