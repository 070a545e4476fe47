/*
 * Creates a new AdEventReporter on every get call from seven suppliers fixed at construction. Four
 * are called through their plain get, and three are cast to specific supplier types and read
 * through their own accessors.
 */
package app.ads;

public final class BnProvider implements Provider2 {
    public final ValueProvider3 contextSupplier;
    public final ValueProvider3 configSupplier;
    public final ValueProvider3 settingsSupplier;
    public final ValueProvider3 dataSupplier;
    public final ValueProvider3 adSupplier;
    public final ValueProvider3 cacheSupplier;
    public final ValueProvider3 idSupplier;

    @Override // app.ads.Provider2
    public final Object get() {
        // A supplier of the wrong type for its cast throws ClassCastException here, not at
        // construction.
        return new AdEventReporter(((ContextSupplier) this.contextSupplier).getContext(), (PatternMatcher) this.configSupplier.get(), ((AdSettingsProvider) this.settingsSupplier).getSettings(), ((LazyValueProvider) this.dataSupplier).getValue(), (DatabaseHelper2) this.adSupplier.get(), (AdCacheStore) this.cacheSupplier.get(), (String) this.idSupplier.get());
    }

    public BnProvider(ValueProvider3 valueProvider3, ValueProvider3 valueProvider32, ValueProvider3 valueProvider33, ValueProvider3 valueProvider34, ValueProvider3 valueProvider35, ValueProvider3 valueProvider36, ValueProvider3 valueProvider37) {
        this.contextSupplier = valueProvider3;
        this.configSupplier = valueProvider32;
        this.settingsSupplier = valueProvider33;
        this.dataSupplier = valueProvider34;
        this.adSupplier = valueProvider35;
        this.cacheSupplier = valueProvider36;
        this.idSupplier = valueProvider37;
    }
}
