/*
 * Provider2 that builds one of two objects on each get(), choosing by a mode fixed by which
 * constructor ran. Mode 0 assembles a SignalBundle4 from four providers; mode 1 builds an
 * AdSessionFactory from three providers and a configuration value. Each provider is cast to a
 * concrete supplier type only when get() runs, so a provider of the wrong type fails there with
 * ClassCastException.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;

public final class DeferredFactory implements Provider2 {
    /**
     * Holds a ValueProvider3 in mode 0 and an AdModule in mode 1.
     */
    public final Object factory;
    public final ValueProvider3 contextProvider;
    public final ValueProvider3 configProvider;
    public final ValueProvider3 dataProvider;
    public final int mode;

    public DeferredFactory(ValueProvider3 contextProvider, ValueProvider3 configProvider, ValueProvider3 dataProvider, ValueProvider3 factoryProvider) {
        this.mode = 0;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.dataProvider = dataProvider;
        this.factory = factoryProvider;
    }

    public DeferredFactory(AdModule module, ValueProvider3 contextProvider, ValueProvider3 configProvider, ValueProvider3 dataProvider) {
        this.mode = 1;
        this.factory = module;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.dataProvider = dataProvider;
    }

    @Override
    public final Object get() {
        switch (this.mode) {
            case 0: {
                Context context = ((ContextSupplier) this.contextProvider).getContext();
                NativeAdData data = ((SignalProvider2) this.configProvider).getData();
                OverlayPresenter presenter = ((ComponentFactory3) this.dataProvider).get();
                com.google.android.gms.internal.ads.E_2 adComponent = (com.google.android.gms.internal.ads.E_2) ((ValueProvider3) this.factory).get();
                return new SignalBundle4(context, data, presenter, adComponent);
            }
            // Any mode other than 0 lands here; only the second constructor sets such a mode.
            default: {
                Context context = ((ContextSupplier) this.contextProvider).getContext();
                ParcelableVersion version = ((PayloadSupplier) this.configProvider).getPayload();
                ScheduledEventReporter reporter = (ScheduledEventReporter) this.dataProvider.get();
                synchronized (new Object()) {
                    // Falls back to the given context when it reports no application context.
                    Context applicationContext = context.getApplicationContext();
                    if (applicationContext == null) {
                        applicationContext = context;
                    }
                    StringPreference preference = AdConfig4.requestListKey;
                    // The string passed to the factory is read from a lookup keyed by
                    // AdConfig4.requestListKey.
                    String str = (String) zzba.zzc().SXt7(preference);
                    return new AdSessionFactory(applicationContext, version, str, reporter);
                }
            }
        }
    }
}
