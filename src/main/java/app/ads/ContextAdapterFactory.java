/*
 * Builds a new ContextAdapter on each get() from a supplied context, the shared CJD_2.SXt7
 * executor and a supplied config.
 */
package app.ads;

import android.content.Context;

public final class ContextAdapterFactory implements Provider2 {
    public final ValueProvider3 context;
    public final ValueProvider3 second;

    public ContextAdapterFactory(ValueProvider3 valueProvider3, ValueProvider3 valueProvider32) {
        this.context = valueProvider3;
        this.second = valueProvider32;
    }

    @Override // adsupport.Provider2
    public final Object get() {
        // Both providers are cast to ContextSupplier and ConfigSupplier, so other implementations
        // throw ClassCastException, and a null executor fails checkNotNull before anything is
        // built.
        Context context2 = ((ContextSupplier) this.context).getContext();
        Executor2 executor2 = com.google.android.gms.internal.ads.CJD_2.SXt7;
        Checks.checkNotNull(executor2);
        return new ContextAdapter(context2, executor2, ((ConfigSupplier) this.second).getConfig());
    }
}
