/*
 * Provider whose kind chooses what get builds from its providers. Kinds 0 and 1 and the default
 * branch build ExecutorHolder objects, kind 2 builds an AdSignalSource and kind 3 builds an
 * AdSignalPair of two strings. The module constructor fixes the kind at 4, which falls to the
 * default branch.
 */
package app.ads;

public final class SwitchFactory implements Provider2 {

    public final Object source;

    public final int kind;
    public final ValueProvider3 provider;

    public SwitchFactory(ProviderModule module, ValueProvider3 provider) {
        // Kind 4 sends get to the default branch, which reads only provider, so get never uses the
        // module stored in source.
        this.kind = 4;
        this.source = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                AdEventForwarder forwarder = (AdEventForwarder) this.provider.get();
                Executor2 executor = com.google.android.gms.internal.ads.CJD_2.SXt7;
                // A null shared executor is rejected before it is wrapped.
                ProviderModule.checkNotNull(executor);
                return new ExecutorHolder(forwarder, executor);
            }
            case 1: {
                ResponseJsonBuilder builder = (ResponseJsonBuilder) this.provider.get();
                Executor2 executor = com.google.android.gms.internal.ads.CJD_2.SXt7;
                ProviderModule.checkNotNull(executor);
                return new ExecutorHolder(builder, executor);
            }
            case 2: {
                Executor2 executor = com.google.android.gms.internal.ads.CJD_2.SXt7;
                ProviderModule.checkNotNull(executor);
                // Kinds 2 and 3 read source as a ValueProvider3, so they must be built with the
                // three-argument constructor.
                return new AdSignalSource(executor, (SignalSource) ((ValueProvider3) this.source).get());
            }
            case 3:
                return new AdSignalPair((String) this.provider.get(), (String) ((ValueProvider3) this.source).get());
            default:
                return new ExecutorHolder((AdEventListener) this.provider.get(), com.google.android.gms.internal.ads.CJD_2.J4fluk);
        }
    }

    /**
     * Stores the given kind together with both providers. provider is read by kinds 0, 1 and 3 and
     * by the default branch, while source is read only by kinds 2 and 3.
     */
    public SwitchFactory(ValueProvider3 valueProvider3, ValueProvider3 valueProvider32, int i) {
        this.kind = i;
        this.provider = valueProvider3;
        this.source = valueProvider32;
    }
}
