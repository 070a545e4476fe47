/*
 * Provider that builds a new AdService on each get call. It combines a static direct executor with
 * values drawn from eight injected providers, passing them to the constructor in a fixed order. No
 * result is cached between calls.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class AdServiceFactory implements ContextProvider2 {
    public final Provider2 scheduler;
    public final Provider2 appId;
    public final Provider2 signalProvider;
    public final Provider2 context;
    public final Provider2 configProvider;
    public final Provider2 cacheProvider;
    public final Provider2 timeProvider;
    public final Provider2 eventProvider;

    public AdServiceFactory(Provider2 provider2, Provider2 provider22, Provider2 provider23, Provider2 provider24, Provider2 provider25, Provider2 provider26, Provider2 provider27, Provider2 provider28) {
        this.scheduler = provider2;
        this.appId = provider22;
        this.signalProvider = provider23;
        this.context = provider24;
        this.configProvider = provider25;
        this.cacheProvider = provider26;
        this.timeProvider = provider27;
        this.eventProvider = provider28;
    }

    @Override
    public final Object get() {
        // The executor comes from a static field rather than a provider. It is passed to
        // checkNotNull before any provider is queried.
        AdExecutor directExecutor = com.google.android.gms.internal.ads.CJD_2.SXt7;
        PayloadBuilder.checkNotNull(directExecutor);
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.scheduler.get();
        String str = (String) this.appId.get();
        AppEventLoader appEventLoader = (AppEventLoader) this.signalProvider.get();
        Context context = (Context) this.context.get();
        // This dependency is not read through get: it is cast to ConfigSupplier and asked for its
        // config, so it must implement that type.
        AdRequestConfig adRequestConfig = ((ConfigSupplier) this.configProvider).getConfig();
        CacheHolder cacheHolder = (CacheHolder) this.cacheProvider.get();
        AdapterFactory3 adapterFactory3 = (AdapterFactory3) this.timeProvider.get();
        EventSink eventSink = (EventSink) this.eventProvider.get();
        // Arguments must stay in this order, because several of them share loosely typed provider
        // sources.
        return new AdService(directExecutor, scheduledExecutorService, str, appEventLoader, context, adRequestConfig, cacheHolder, adapterFactory3, eventSink);
    }
}
