/*
 * Creates one of three objects according to kind, drawing its inputs from four providers given at
 * construction. Kind 0 builds an AdLoader3, kind 1 a BannerAdClient, and every other value an
 * AdSignalTask2. Several providers are cast to concrete provider types, so the providers passed in
 * must match the chosen kind or the cast fails.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzbh;

public final class ComponentFactory9 implements Provider2 {
    public final int kind;
    public final ValueProvider3 first;
    public final ValueProvider3 second;
    public final ValueProvider3 third;
    public final ValueProvider3 fourth;

    public ComponentFactory9(ValueProvider3 first, ValueProvider3 second, ValueProvider3 third, ValueProvider3 fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object create() {
        switch (kind) {
            case 0:
                AdRequestFactory adRequestFactory = (AdRequestFactory) this.first.create();
                AdTaskExecutor taskExecutor = (AdTaskExecutor) this.second.create();
                ContextConfig contextConfig = ((ContextConfigProvider) this.third).create();
                // AdLoader3 takes the registry before the context config, which is not the order
                // the providers are read in.
                AdapterRegistry adapterRegistry = ((AdapterRegistryProvider) this.fourth).create();
                return new AdLoader3(adRequestFactory, taskExecutor, adapterRegistry, contextConfig);
            case 1:
                // The second provider's held value is read directly instead of being created. The
                // view comes from the inner provider of the fourth.
                return new BannerAdClient((Context) this.first.create(), (zzbh) ((AdRequestHolder) this.second).holder.value, ((ConfigSupplier) this.third).getConfig(), ((ViewProvider) ((ViewHolder) this.fourth).provider).create());
            default:
                ValueProvider3 valueProvider3 = this.second;
                Checks.checkNotNull(com.google.android.gms.internal.ads.CJD_2.SXt7);
                // The default branch uses the static CJD_2.SXt7 in place of the first provider.
                return new AdSignalTask2(com.google.android.gms.internal.ads.CJD_2.SXt7, (AdConfigStore) valueProvider3.create(), ((ConfigSupplier) this.third).getConfig(), (String) this.fourth.create());

        }
    }
}
