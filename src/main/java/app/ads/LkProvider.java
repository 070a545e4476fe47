/*
 * Each get call builds a new AdLoader4 from a static executor, a new ConnectionClient and a lazily
 * wrapped executor provider. It also passes a ScheduledEventReporter, a context and a payload.
 */
package app.ads;

import android.content.Context;

public final class LkProvider implements Provider2 {
    public final ValueProvider3 wjProvider;
    public final ValueProvider3 executorProvider;
    public final ValueProvider3 daProvider;
    public final ValueProvider3 clockProvider;
    public final ValueProvider3 contextProvider;
    public final ValueProvider3 payloadProvider;

    public LkProvider(ValueProvider3 wjProvider, ValueProvider3 executorProvider,
               ValueProvider3 daProvider, ValueProvider3 contextProvider,
               ValueProvider3 payloadProvider) {
        // Set to a shared factory instead of a constructor argument.
        this.clockProvider = MetadataChangedNotifier.CLASS_FACTORY_THREE_ALT;
        this.wjProvider = wjProvider;
        this.executorProvider = executorProvider;
        this.daProvider = daProvider;
        this.contextProvider = contextProvider;
        this.payloadProvider = payloadProvider;
    }

    @Override
    public final AdLoader4 get() {
        Executor executor = com.google.android.gms.internal.ads.CJD_2.SXt7;
        Checks.checkNotNull(executor);
        // wjProvider must be a ContextProvider4 whose contextSource is a ContextSupplier. That
        // context feeds only the ConnectionClient; AdLoader4 gets the separate context from
        // contextProvider.
        Context context = ((ContextSupplier) ((ContextProvider4) wjProvider).contextSource).getContext();
        ConnectionClient connectionClient = new ConnectionClient(context);
        // The executor provider is wrapped, not resolved, so its get is not called here.
        LazyValue lazyExecutor = SupplierHelper.of(executorProvider);
        ScheduledEventReporter scheduledEventReporter = (ScheduledEventReporter) daProvider.get();
        Context context2 = ((ContextSupplier) contextProvider).getContext();
        ParcelableVersion parcelableVersion = ((PayloadSupplier) payloadProvider).getPayload();
        return new AdLoader4(executor, connectionClient, lazyExecutor, scheduledEventReporter, context2, parcelableVersion);
    }
}
