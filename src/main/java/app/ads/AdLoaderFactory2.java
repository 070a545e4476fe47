/*
 * Provider that builds a fresh AdLoaderImpl on each get call, from values pulled from six injected
 * providers. No result is cached, so every call queries each provider again.
 */
package app.ads;

import android.content.Context;

public final class AdLoaderFactory2 implements ContextProvider2 {
    public final Provider2 scheduler;
    public final Provider2 context;
    public final Provider2 adUnitId;
    public final Provider2 requestConfig;
    public final Provider2 listenerHolder;
    public final Provider2 payloadSupplier;

    public AdLoaderFactory2(Provider2 provider2, Provider2 provider22, Provider2 provider23, Provider2 provider24, Provider2 provider25, Provider2 provider26) {
        this.scheduler = provider2;
        this.context = provider22;
        this.adUnitId = provider23;
        this.requestConfig = provider24;
        this.listenerHolder = provider25;
        this.payloadSupplier = provider26;
    }

    @Override
    public final Object get() {
        // Each provider is read in this fixed order. A provider that yields a value of the wrong
        // type throws ClassCastException at its cast.
        AdView2 adView2 = (AdView2) this.scheduler.get();
        Context context = (Context) this.context.get();
        String str = (String) this.adUnitId.get();
        PrimaryRequestHandler primaryRequestHandler = (PrimaryRequestHandler) this.requestConfig.get();
        StateHolder stateHolder = (StateHolder) this.listenerHolder.get();
        // The sixth dependency is not read through get: it is cast to PayloadSupplier and asked
        // for its payload, so it must be an instance of that type.
        return new AdLoaderImpl(adView2, context, str, primaryRequestHandler, stateHolder, ((PayloadSupplier) this.payloadSupplier).getPayload());
    }
}
