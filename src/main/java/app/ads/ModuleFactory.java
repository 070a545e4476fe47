/*
 * The kind passed to the constructor picks which object get() builds from the two providers, and
 * each call builds a new object.
 */
package app.ads;

import java.util.concurrent.Executor;

public final class ModuleFactory implements Provider2 {
    public final ValueProvider3 first;
    public final ValueProvider3 second;
    public final int kind;

    public ModuleFactory(ValueProvider3 valueProvider3, ValueProvider3 valueProvider32, int i) {
        this.kind = i;
        this.first = valueProvider3;
        this.second = valueProvider32;
    }

    @Override // adsupport.Provider2
    public final Object get() {
        // Kinds 0 to 4 map to the cases below; any other value, negatives included, falls to the
        // ResultProviderImpl branch, which never reads first.
        switch (this.kind) {
            case 0:
                return new ExecutorHolder((ConfigHolder4) this.first.get(), (Executor) this.second.get());
            case 1:
                // Kinds 1 and 2 cast the providers to concrete types and read them through
                // getValue or getProvidedValue, so wiring any other provider type here throws
                // ClassCastException.
                return new TriggerListener(((UnionSetProvider) this.first).get(), ((LazyValueProvider) this.second).getValue());
            case 2:
                return new WindowPresenter((WebViewLoader) this.first.get(), ((DeferredProvider) this.second).getProvidedValue());
            case 3:
                return new SignalCollector2((AdInitializer) this.first.get(), (AdRegistry) this.second.get());
            case 4:
                return new CacheKeySignal((String) this.first.get(), (AdCacheStore) this.second.get());
            default:
                Executor2 executor2 = com.google.android.gms.internal.ads.CJD_2.SXt7;
                Checks.checkNotNull(executor2);
                return new ResultProviderImpl(executor2, ((ConfigSupplier) this.second).getConfig());
        }
    }
}
