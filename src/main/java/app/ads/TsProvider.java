/*
 * Builds a new PrimitiveSetBuilder on each get() from the current values of four injected
 * providers, asked in field order.
 */
package app.ads;

public final class TsProvider implements Provider2 {
    public final ValueProvider3 jsonProvider;
    public final ValueProvider3 nativeProvider;
    public final ValueProvider3 dataProvider;
    public final ValueProvider3 configProvider;

    public TsProvider(ValueProvider3 jsonProvider, ValueProvider3 nativeProvider, ValueProvider3 dataProvider, ValueProvider3 configProvider) {
        this.jsonProvider = jsonProvider;
        this.nativeProvider = nativeProvider;
        this.dataProvider = dataProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final PrimitiveSetBuilder get() {
        // Each value is cast to the type the constructor expects, so a provider that returns
        // another type throws ClassCastException here; the constructor's argument order matches
        // the field order.
        PatternMatcher patternMatcher = (PatternMatcher) this.jsonProvider.get();
        AdRegistry adRegistry = (AdRegistry) this.nativeProvider.get();
        AdScheduler adScheduler = (AdScheduler) this.dataProvider.get();
        AdCacheStore adCacheStore = (AdCacheStore) this.configProvider.get();
        return new PrimitiveSetBuilder(patternMatcher, adRegistry, adScheduler, adCacheStore);
    }
}
