/*
 * Wires a context, an ad unit string and request info into providers. Each raw argument is wrapped
 * as an OptionalValue, the holder's sources feed the service and config factories, and the request
 * provider combines all of them. Providers must be built in dependency order: configProvider needs
 * contextProvider and adConfig, and requestProvider needs configProvider.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzq;

public final class ConfigHolder {
    public final OptionalValue context;
    public final ValueProvider3 adConfig;

    public final OptionalValue adUnit;

    public final OptionalValue requestInfo;

    public final ValueProvider3 contextProvider;

    public final ValueProvider3 configProvider;

    public final ValueProvider3 requestProvider;

    public ConfigHolder(AdRequestHolder holder, Context context, String str, zzq zzqVar) {
        // Later factories receive this factory object, not the cast field, so both refer to the
        // same wrapped value.
        ValueFactory contextFactory = OptionalValue.of(context);
        this.context = (OptionalValue) contextFactory;
        ValueFactory requestInfoFactory = OptionalValue.of(zzqVar);
        this.requestInfo = (OptionalValue) requestInfoFactory;
        ValueFactory adUnitFactory = OptionalValue.of(str);
        this.adUnit = (OptionalValue) adUnitFactory;
        this.contextProvider = ProviderUtils.wrap(new ServiceFactory(holder.adSizeSource, 2));
        this.adConfig = ProviderUtils.wrap(new ProviderFactory2(holder.adConfigSource, 2));
        this.configProvider = ProviderUtils.wrap(new ConfigFactory(contextFactory, holder.signalSource, holder.optionalInfo, this.contextProvider, this.adConfig, CoreUtils.tagFactory, 1));
        this.requestProvider = ProviderUtils.wrap(new RequestFactory(contextFactory, requestInfoFactory, adUnitFactory, this.configProvider, this.contextProvider, this.adConfig, holder.payloadSource, holder.mediaSource));
    }
}
