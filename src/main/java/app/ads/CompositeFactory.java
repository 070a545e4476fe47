/*
 * Builds one of two objects on each create() call, picked by the type fixed at construction. Type
 * 0 assembles a TaskFactory2 from a config, payload and state drawn from the injected suppliers.
 * Any other type assembles a CacheWarmer from a context and the values of two providers. Both
 * branches first require the shared SXt7 value to be non-null.
 */
package app.ads;

import android.content.Context;

public final class CompositeFactory implements Provider2 {
    @Override
    public final Object create() {
        // For example, type 1 or -1 falls through to default and yields a CacheWarmer.
        switch (this.type) {
            case 0:
                Checks.checkNotNull(com.google.android.gms.internal.ads.CJD_2.SXt7);
                Object config = ((ConfigSupplier) this.configSource).getConfig();
                // The casts assume that the providers passed for type 0 implement these supplier
                // interfaces; any other object fails here with ClassCastException.
                return new TaskFactory2(com.google.android.gms.internal.ads.CJD_2.SXt7, (AdRequestConfig) config, ((PayloadSupplier) this.providerA).getPayload(), ((StateProvider) this.providerB).getState());
            default:
                Object context = ((ContextSupplier) this.contextSource).getContext();
                Checks.checkNotNull(com.google.android.gms.internal.ads.CJD_2.SXt7);
                return new CacheWarmer((Context) context, com.google.android.gms.internal.ads.CJD_2.SXt7, (Source) this.providerA.get(), (ScheduledEventReporter) this.providerB.get());
        }
    }

    public final int type;

    /**
     * Both branches reuse the same four provider slots, so what each slot must hold depends on
     * type.
     */
    public CompositeFactory(ValueProvider3 contextSource, ValueProvider3 configSource, ValueProvider3 providerA, ValueProvider3 providerB, int type) {
        this.type = type;
        this.contextSource = contextSource;
        this.configSource = configSource;
        this.providerA = providerA;
        this.providerB = providerB;
    }
    public final ValueProvider3 contextSource;
    public final ValueProvider3 providerB;
    public final ValueProvider3 providerA;
    public final ValueProvider3 configSource;
}
