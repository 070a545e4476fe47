/*
 * Provider that builds a new AdManager on every get() call from seven injected providers. Each
 * provider is read at call time, so the manager receives whatever they supply at that moment.
 */
package app.ads;

import android.content.Context;

public final class ComponentFactory7 implements Provider2 {
    public final ValueProvider3 name;
    public final ValueProvider3 settingsProvider;
    public final ValueProvider3 contextProvider;
    public final ValueProvider3 paramsProvider;
    public final ValueProvider3 viewProvider;
    public final ValueProvider3 payloadProvider;
    public final ValueProvider3 cacheProvider;

    public ComponentFactory7(ValueProvider3 nameSource, ValueProvider3 settings, ValueProvider3 contextSource, ValueProvider3 params, ValueProvider3 view, ValueProvider3 payload, ValueProvider3 cache) {
        this.name = nameSource;
        this.settingsProvider = settings;
        this.contextProvider = contextSource;
        this.paramsProvider = params;
        this.viewProvider = view;
        this.payloadProvider = payload;
        this.cacheProvider = cache;
    }

    @Override
    public final Object get() {
        // The payload provider is not read through get(). It is cast to PayloadSupplier and asked
        // for getPayload(), so the object in that position has to implement that type or a
        // ClassCastException follows. The other six results are cast to their expected types in
        // constructor order.
        return new AdManager((String) this.name.get(), (AdSettings) this.settingsProvider.get(), (Context) this.contextProvider.get(), (ParamsHolder) this.paramsProvider.get(), (ViewHolder) this.viewProvider.get(), ((PayloadSupplier) this.payloadProvider).getPayload(), (ClickUrlHelper) this.cacheProvider.get());
    }
}
