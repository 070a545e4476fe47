package app.ads;

import android.content.pm.PackageInfo;

import com.google.android.gms.ads.internal.util.zzg;

/**
 * Factory whose type field selects what get builds: 0 builds an AdLoader3, and any other value
 * builds a PackageInfoSignalTask. Constructor arguments fill providerA through providerD in order,
 * and every get call asks the providers again, so each call yields a new object.
 */
public final class ServiceFactory6 implements Provider2 {
    public final ValueProvider3 providerD;
    public final ValueProvider3 providerA;
    public final ValueProvider3 providerC;
    public final ValueProvider3 providerB;
    public final int type;

    @Override
    public final Object get() {
        switch (this.type) {
            case 0: {
                AdapterPool adapterPool = (AdapterPool) this.providerA.get();
                ListeningExecutorService executorService = (ListeningExecutorService) this.providerB.get();
                // The casts require providerC and providerD to be the specific provider subtypes,
                // otherwise a ClassCastException is thrown. The mediator is passed before the
                // settings.
                LoaderSettings settings = ((LoaderSettingsProvider) this.providerC).get();
                Mediator mediator = ((MediatorProvider) this.providerD).get();
                return new AdLoader3(adapterPool, executorService, mediator, settings);
            }
            default: {
                // Uses a shared static executor rather than a provider, after configuring
                // PayloadBuilder with it.
                Executor2 executor = com.google.android.gms.internal.ads.CJD_2.SXt7;
                PayloadBuilder.configure(executor);
                AdRequestConfig config = ((ConfigSupplier) this.providerB).getConfig();
                PackageInfo packageInfo = (PackageInfo) this.providerC.get();
                zzg zzgVar = ((UtilProvider) this.providerD).get();
                return new PackageInfoSignalTask(executor, config, packageInfo, zzgVar);
            }
        }
    }

    public ServiceFactory6(ValueProvider3 valueProvider3, ValueProvider3 valueProvider32, ValueProvider3 valueProvider33, ValueProvider3 valueProvider34, int i) {
        this.type = i;
        this.providerA = valueProvider3;
        this.providerB = valueProvider32;
        this.providerC = valueProvider33;
        this.providerD = valueProvider34;
    }
}
