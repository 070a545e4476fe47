/*
 * Builds a new SignalLoader on each get call. It pulls one object from each of the thirteen
 * injected providers, adds a shared executor, and passes them to the SignalLoader constructor in a
 * fixed order. Several providers are cast to concrete factory types inside get, so a provider of
 * the wrong type fails there with ClassCastException, not at construction. Nothing is cached
 * between calls; each result is built from whatever the providers return at that moment.
 */
package app.ads;

public final class ComponentSupplier implements ContextProvider2 {
    public final Provider2 signalGeneratorProvider;
    public final Provider2 configProvider;
    public final Provider2 requestOptionsProvider;
    public final Provider2 eventReporterProvider;
    public final Provider2 waterfallProvider;
    public final Provider2 adContextProvider;
    public final Provider2 requestContext2Provider;
    public final Provider2 adLoaderProvider;
    public final Provider2 requestContextProvider;
    public final Provider2 providerMapProvider;
    public final Provider2 loadTrackerProvider;
    public final Provider2 providerBundleProvider;
    public final Provider2 signalHandlerProvider;

    /**
     * Arguments are stored by position, so the caller's order must match this one; a swap goes
     * unnoticed until get casts or uses the provider.
     */
    public ComponentSupplier(Provider2 provider2, Provider2 provider22, Provider2 provider23, Provider2 provider24, Provider2 provider25, Provider2 provider26, Provider2 provider27, Provider2 provider28, Provider2 provider29, Provider2 provider210, Provider2 provider211, Provider2 provider212, Provider2 provider213) {
        this.signalGeneratorProvider = provider2;
        this.configProvider = provider22;
        this.requestOptionsProvider = provider23;
        this.eventReporterProvider = provider24;
        this.waterfallProvider = provider25;
        this.adContextProvider = provider26;
        this.requestContext2Provider = provider27;
        this.adLoaderProvider = provider28;
        this.requestContextProvider = provider29;
        this.providerMapProvider = provider210;
        this.loadTrackerProvider = provider211;
        this.providerBundleProvider = provider212;
        this.signalHandlerProvider = provider213;
    }

    @Override
    public final Object get() {
        SignalGenerator3 signalGenerator = ((SignalGeneratorFactory) this.signalGeneratorProvider).get();
        AdRequestConfig config = ((ConfigSupplier) this.configProvider).getConfig();
        AdRequestOptions requestOptions = (AdRequestOptions) this.requestOptionsProvider.get();
        EventReporter eventReporter = ((EventReporterFactory) this.eventReporterProvider).get();
        AdWaterfall waterfall = ((ComponentProvider2) this.waterfallProvider).get();
        AdContext adContext = (AdContext) this.adContextProvider.get();
        AdRequestContext2 requestContext2 = (AdRequestContext2) this.requestContext2Provider.get();
        AdLoader4 adLoader = ((AdLoaderFactory) this.adLoaderProvider).get();
        AdRequestContext requestContext = ((AppInfoSupplier) this.requestContextProvider).get();
        // The executor comes from a static library field, not from a provider, and goes through
        // Checks.checkProvided before use.
        Executor2 executor = com.google.android.gms.internal.ads.CJD_2.SXt7;
        Checks.checkProvided(executor);
        ProviderMap providerMap = ((MapProviderFactory) this.providerMapProvider).get();
        AdLoadTracker loadTracker = (AdLoadTracker) this.loadTrackerProvider.get();
        ProviderBundle providerBundle = ((SignalProviderFactory) this.providerBundleProvider).get();
        SignalHandler signalHandler = ((SignalHandlerFactory) this.signalHandlerProvider).get();
        // The executor goes in tenth, between the request context and the provider map, to match
        // SignalLoader's parameter order.
        return new SignalLoader(signalGenerator, config, requestOptions, eventReporter, waterfall, adContext, requestContext2, adLoader, requestContext, executor, providerMap, loadTracker, providerBundle, signalHandler);
    }
}
