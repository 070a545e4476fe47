/*
 * Creates a new BatterySignal on each get call, pairing a shared executor with the Context from
 * the injected context provider. The context provider must be a ContextSupplier, because get casts
 * it to that type.
 */
package app.ads;

public final class ContextServiceFactory implements Provider2 {
    public final ValueProvider3 timeSource;
    public final ValueProvider3 contextProvider;

    public ContextServiceFactory(ValueProvider3 contextProvider) {
        this.timeSource = MetadataChangedNotifier.CLASS_FACTORY_THREE_ALT;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Executor2 executor2 = com.google.android.gms.internal.ads.CJD_2.SXt7;
        // Fails fast if the shared executor has not been set before the signal is built.
        Checks.checkNotNull(executor2);
        return new BatterySignal(executor2, ((ContextSupplier) contextProvider).getContext());
    }
}
