/*
 * Assembles a new AdsServiceStub2 from thirteen injected providers each time get is called. Nine
 * providers are resolved through their generic get and cast. contextProvider, payloadProvider and
 * sdkLoaderProvider are cast to ContextSupplier, PayloadSupplier and SourceFactory and read
 * through their own accessors. holderProvider is cast to ObjectHolder and its holder field is
 * read. If a provider has another type, a ClassCastException is thrown. Nothing is cached, so each
 * call also builds a new ContextAdapter.
 */
package app.ads;

import android.content.Context;

/**
 * Factory that creates AdsServiceStub2 instances with all required dependencies.
 */
public final class ComponentFactory12 implements ContextProvider2 {

    public final Provider2 contextProvider;
    public final Provider2 payloadProvider;
    public final Provider2 adapterFactoryProvider;
    public final Provider2 responseParserProvider;
    public final Provider2 eventLoaderProvider;
    public final Provider2 initializerProvider;
    public final Provider2 adsClientProvider;
    public final Provider2 configStoreProvider;
    public final Provider2 consentManagerProvider;
    public final Provider2 holderProvider;
    public final Provider2 eventReporterProvider;
    public final Provider2 sdkLoaderProvider;
    public final Provider2 toggleStateProvider;

    /**
     * Every parameter is a Provider2, so passing two of them in swapped order still compiles. The
     * mismatch only shows up later as a ClassCastException in get.
     */
    public ComponentFactory12(Provider2 contextProvider,
                               Provider2 payloadProvider,
                               Provider2 adapterFactoryProvider,
                               Provider2 responseParserProvider,
                               Provider2 eventLoaderProvider,
                               Provider2 initializerProvider,
                               Provider2 adsClientProvider,
                               Provider2 configStoreProvider,
                               Provider2 consentManagerProvider,
                               Provider2 holderProvider,
                               Provider2 eventReporterProvider,
                               Provider2 sdkLoaderProvider,
                               Provider2 toggleStateProvider) {
        this.contextProvider = contextProvider;
        this.payloadProvider = payloadProvider;
        this.adapterFactoryProvider = adapterFactoryProvider;
        this.responseParserProvider = responseParserProvider;
        this.eventLoaderProvider = eventLoaderProvider;
        this.initializerProvider = initializerProvider;
        this.adsClientProvider = adsClientProvider;
        this.configStoreProvider = configStoreProvider;
        this.consentManagerProvider = consentManagerProvider;
        this.holderProvider = holderProvider;
        this.eventReporterProvider = eventReporterProvider;
        this.sdkLoaderProvider = sdkLoaderProvider;
        this.toggleStateProvider = toggleStateProvider;
    }

    @Override
    public Object get() {
        // Both this provider and the payload provider are read through typed accessors, not
        // through Provider2.get.
        Context context = ((ContextSupplier) contextProvider).getContext();
        ParcelableVersion payload = ((PayloadSupplier) payloadProvider).getPayload();
        AdapterFactory3 adapterFactory = (AdapterFactory3) adapterFactoryProvider.get();
        AdResponseParser2 responseParser = (AdResponseParser2) responseParserProvider.get();
        AppEventLoader eventLoader = (AppEventLoader) eventLoaderProvider.get();
        AdInitializer initializer = (AdInitializer) initializerProvider.get();
        RemoteAdsClient adsClient = (RemoteAdsClient) adsClientProvider.get();
        AdConfigStore configStore = (AdConfigStore) configStoreProvider.get();
        SensorConsentManager consentManager = (SensorConsentManager) consentManagerProvider.get();

        // No provider call is made here. The stub's ContextAdapter wraps the context stored in the
        // holder, cast to Context.
        HolderWrapper holderWrapper = ((ObjectHolder) holderProvider).holder;
        ContextAdapter contextAdapter = new ContextAdapter((Context) holderWrapper.context);

        ScheduledEventReporter eventReporter = (ScheduledEventReporter) eventReporterProvider.get();
        SdkLoader sdkLoader = ((SourceFactory) sdkLoaderProvider).get();
        ToggleState toggleState = (ToggleState) toggleStateProvider.get();
        // The argument order must match the AdsServiceStub2 constructor, with contextAdapter
        // placed between consentManager and eventReporter.
        return new AdsServiceStub2(context, payload, adapterFactory, responseParser, eventLoader, initializer,
                adsClient, configStore, consentManager, contextAdapter,
                eventReporter, sdkLoader, toggleState);
    }
}
