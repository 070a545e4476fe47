/*
 * Provider whose kind field picks which object get builds from the seven value providers given to
 * the constructor. Kind 0 assembles a SensorConsentManager. Any other kind builds a
 * SignalGenerator2 with a fresh FlagState. Each call to get reads the providers again and returns
 * a new instance.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.Executor;

public final class FactoryProvider2 implements Provider2 {

    public final ValueProvider3 configProvider;

    public final ValueProvider3 adapterProvider;

    public final ValueProvider3 auxProvider;

    public final int kind;

    public final ValueProvider3 contextProvider;

    public final ValueProvider3 loggerProvider;
    public final ValueProvider3 dataProvider;
    public final ValueProvider3 clockProvider;

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // The same fields are read differently per kind. Here auxProvider is cast to a
                // PayloadSupplier and contextProvider to a ContextSupplier, while in the default
                // branch contextProvider supplies the Executor and adapterProvider supplies the
                // Context.
                return new SensorConsentManager((ConsentSettings) ((ValueProvider3) this.adapterProvider).get(), (SignalSettings) ((ValueProvider3) this.dataProvider).get(), (ShakeDetector) ((ValueProvider3) this.configProvider).get(), ((ContextSupplier) this.contextProvider).getContext(), ((PayloadSupplier) this.auxProvider).getPayload(), (ParcelableCallbackHolder) ((ValueProvider3) this.clockProvider).get(), (AdViewManager) ((ValueProvider3) this.loggerProvider).get());
            default:
                return new SignalGenerator2((Context) ((ValueProvider3) this.adapterProvider).get(), ((PayloadSupplier) this.dataProvider).getPayload(), ((ConfigSupplier) this.configProvider).getConfig(), (Executor) ((ValueProvider3) this.contextProvider).get(), (AdBuilder) ((ValueProvider3) this.auxProvider).get(), (WebViewLoader) ((ValueProvider3) this.clockProvider).get(), new FlagState());
        }
    }

    /**
     * The providers are stored in argument order as adapter, data, config, context, aux, clock and
     * logger. The casts in get depend on this order, so reordering the arguments changes what each
     * branch receives.
     */
    public FactoryProvider2(ValueProvider3 valueProvider3, ValueProvider3 valueProvider32, ValueProvider3 valueProvider33, ValueProvider3 valueProvider34, ValueProvider3 valueProvider35, ValueProvider3 valueProvider36, ValueProvider3 valueProvider37, int i) {
        this.kind = i;
        this.adapterProvider = valueProvider3;
        this.dataProvider = valueProvider32;
        this.configProvider = valueProvider33;
        this.contextProvider = valueProvider34;
        this.auxProvider = valueProvider35;
        this.clockProvider = valueProvider36;
        this.loggerProvider = valueProvider37;
    }
}
