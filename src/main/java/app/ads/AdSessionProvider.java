/*
 * Assembles a new AdSession each time get is called. It pulls the context, body, request holder
 * and ids from its providers, and pairs them with a fixed executor and a new AdSignalBuilder.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.CJD_2;

public final class AdSessionProvider implements Provider2 {
    public final ValueProvider3 contextProvider;

    public final ValueProvider3 bodyProvider;

    public final ValueProvider3 keyProvider;

    public final ValueProvider3 idsProvider;

    public final ValueProvider3 adapterProvider;

    public AdSessionProvider(ValueProvider3 valueProvider3, ValueProvider3 valueProvider32, ValueProvider3 valueProvider33, ValueProvider3 valueProvider34, ValueProvider3 valueProvider35) {
        this.contextProvider = valueProvider3;
        this.bodyProvider = valueProvider32;
        this.keyProvider = valueProvider33;
        this.idsProvider = valueProvider34;
        this.adapterProvider = valueProvider35;
    }

    @Override
    public final Object get() {
        // The casts require the context provider to be a ContextSupplier and the ids provider an
        // IdsProvider, or get throws ClassCastException.
        Context context = ((ContextSupplier) this.contextProvider).getContext();
        Object object = this.bodyProvider.get();
        Object object2 = this.keyProvider.get();
        AdIds adIds = ((IdsProvider) this.idsProvider).get();
        Executor2 executor2 = CJD_2.SXt7;
        // The same executor is registered with PayloadBuilder before the session is built, so both
        // use it.
        PayloadBuilder.setExecutor(executor2);
        return new AdSession(context, (AdBody) object, (RequestHolder) object2, adIds, executor2, new AdSignalBuilder());
    }
}
