/*
 * Builds a ProviderBundle from three parts: a shared static executor, a key provider obtained from
 * the injected key provider source, and a signal provider created from the second injected
 * provider.
 */
package app.ads;

public final class SignalProviderFactory implements ContextProvider2 {
    public final Provider2 keyProvider;
    public final Provider2 signalProvider;
    public final Provider2 clock;

    public SignalProviderFactory(Provider2 keyProvider, Provider2 provider) {
        // The clock comes from a static constant rather than from a parameter.
        Clock clock = MetadataChangedNotifier.CLASS_FACTORY_THREE_ALT;
        this.keyProvider = keyProvider;
        this.signalProvider = provider;
        this.clock = clock;
    }

    @Override
    public final ProviderBundle create() {
        Executor2 executor = com.google.android.gms.internal.ads.CJD_2.SXt7;
        PayloadBuilder.checkNotNull(executor);
        KeyProviderSource keyProviderSource =
                (KeyProviderSource) keyProvider;
        KeyProvider keyProviderHolder =
                keyProviderSource.create();
        SignalProvider signalProviderHolder =
                (SignalProvider) signalProvider.create();
        return new ProviderBundle(executor, keyProviderHolder, signalProviderHolder);
    }
}
