/*
 * Builds a fixed graph of providers in its constructor from an AdRequestHolder, a Context and an
 * ad unit id. The context and id are wrapped as OptionalValue, and a NetworkProvider is made from
 * the context plus two of the holder's providers. providerA and providerB are then shared as
 * inputs by providerC, providerD and providerE.
 */
package app.ads;

import android.content.Context;

public final class ServiceContainer {
    public final NetworkProvider networkProvider;
    public final ValueProvider3 providerA;
    public final ValueProvider3 providerB;
    public final ValueProvider3 providerC;
    public final ValueProvider3 providerD;
    public final OptionalValue contextProvider;
    public final OptionalValue adUnitProvider;
    public final ValueProvider3 providerE;

    public ServiceContainer(AdRequestHolder factory, Context context, String adUnitId) {
        // The context goes through OptionalValue.of, while adUnitId below uses
        // OptionalValue.ofNullable.
        final OptionalValue context2 = OptionalValue.of(context);
        this.contextProvider = context2;
        final ValueProvider3 component1 = factory.settingsProvider;
        final ValueProvider3 component2 = factory.paramsProvider;
        NetworkProvider provider = new NetworkProvider(context2, component1, component2);
        final NetworkProvider networkProvider = provider;
        this.networkProvider = networkProvider;
        final ValueProvider3 b1 = Providers.of(new ProviderFactory2(component1, 2));
        this.providerA = b1;
        final ValueProvider3 b2 = Providers.of(AdTracker.INSTANCE);
        this.providerB = b2;
        // Each factory is built only after the providers it takes exist, so these steps cannot be
        // reordered freely.
        final ServiceFactory serviceFactory = new ServiceFactory(
                context2,
                factory.viewProvider,
                factory.cacheProvider,
                networkProvider,
                b1,
                b2);
        final ValueProvider3 b3 = Providers.of(serviceFactory);
        this.providerC = b3;
        final ProviderFactory d = new ProviderFactory(
                b3,
                b1,
                b2, 2);
        final ValueProvider3 delegate = Providers.of(d);
        this.providerD = delegate;
        final OptionalValue adUnitSupplier = OptionalValue.ofNullable(adUnitId);
        this.adUnitProvider = adUnitSupplier;
        final PayloadSupplier payloadSupplier = factory.payloadSupplier;
        final ValueProvider3 storeProvider = factory.storeProvider;
        // providerE combines the ad unit id, providerC, the context, providerA and providerB with
        // the holder's payload supplier and store provider.
        final ComponentFactory7 gmInstanceFactory = new ComponentFactory7(
                adUnitSupplier,
                b3,
                context2,
                b1,
                b2,
                payloadSupplier,
                storeProvider);
        final ValueProvider3 instanceFactory = Providers.of(gmInstanceFactory);
        this.providerE = instanceFactory;
    }
}
