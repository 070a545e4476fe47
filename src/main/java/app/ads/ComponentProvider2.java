/*
 * Builds a new AdWaterfall on every call to get, pulling each dependency from its providers at
 * that moment rather than at construction. The Context comes from the first provider, cast to
 * ContextSupplier. The executor is a fixed static instance. The remaining arguments come from the
 * other providers in constructor order. Each call therefore gives a fresh AdWaterfall, built from
 * whatever the providers return at that time.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.CJD_2;

import java.util.concurrent.ScheduledExecutorService;

public final class ComponentProvider2 implements Provider2 {
    public final ValueProvider3 contextProvider;
    public final ValueProvider3 gProvider;
    public final ValueProvider3 signalProvider;
    public final ValueProvider3 settingsProvider;
    public final ValueProvider3 storageProvider;
    public final ValueProvider3 warmerProvider;
    public final ValueProvider3 networkProvider;
    public final ValueProvider3 executorProvider = MetadataChangedNotifier.CLASS_FACTORY_THREE_ALT;
    public final ValueProvider3 scheduledExecutorProvider;
    public final ValueProvider3 requestProvider;
    public final ValueProvider3 cacheProvider;

    @Override
    public final AdWaterfall get() {
        // contextProvider must be a ContextSupplier; any other ValueProvider3 fails here with
        // ClassCastException.
        Context context = ((ContextSupplier) contextProvider).getContext();
        GConfig g = (GConfig) gProvider.get();
        EventLog eventLog = (EventLog) signalProvider.get();
        AdSettings settings = (AdSettings) settingsProvider.get();
        AdUrlBuilder storageProvider = (AdUrlBuilder) this.storageProvider.get();
        CacheWarmer warmerProvider = (CacheWarmer) this.warmerProvider.get();
        SignalStore networkProvider = (SignalStore) this.networkProvider.get();
        // The executor is a shared static instance, not a provided one, and it is checked for null
        // before the waterfall is built.
        Executor2 executor = CJD_2.SXt7;
        Checks.checkNotNull(executor);
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) scheduledExecutorProvider.get();
        AdLoadTracker requestProvider = (AdLoadTracker) this.requestProvider.get();
        AdRequestBatcher cacheProvider = (AdRequestBatcher) this.cacheProvider.get();
        // Arguments must follow the AdWaterfall constructor's order; the locals reuse field names
        // but hold the values cast to their concrete types.
        return new AdWaterfall(context, g, eventLog, settings, storageProvider, warmerProvider, networkProvider, executor, scheduledExecutorService, requestProvider, cacheProvider);
    }

    /**
     * The ten providers are stored in parameter order; executorProvider is not among them.
     */
    public ComponentProvider2(ValueProvider3 valueProvider3, ValueProvider3 valueProvider32,
                              ValueProvider3 valueProvider33, ValueProvider3 valueProvider34,
                              ValueProvider3 valueProvider35, ValueProvider3 valueProvider36,
                              ValueProvider3 valueProvider37, ValueProvider3 valueProvider38,
                              ValueProvider3 valueProvider39, ValueProvider3 valueProvider310) {
        contextProvider = valueProvider3;
        gProvider = valueProvider32;
        signalProvider = valueProvider33;
        settingsProvider = valueProvider34;
        storageProvider = valueProvider35;
        warmerProvider = valueProvider36;
        networkProvider = valueProvider37;
        scheduledExecutorProvider = valueProvider38;
        requestProvider = valueProvider39;
        cacheProvider = valueProvider310;
    }
}
