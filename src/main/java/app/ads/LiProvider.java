/*
 * Each get call assembles a Dependencies object from four parts. These are two static executors,
 * each checked for null, a new ServiceConnector built from a context, and a lazily wrapped
 * scheduler provider.
 */
package app.ads;

import android.content.Context;

public final class LiProvider implements Provider2 {
    public final ValueProvider3 executorProvider;
    public final ValueProvider3 clockProvider;
    public final ValueProvider3 contextProvider;
    public final ValueProvider3 schedulerProvider;

    public LiProvider(ValueProvider3 contextProvider, ValueProvider3 schedulerProvider) {
        this.executorProvider = AdOverlayNotifier.threeArgFactory;
        this.clockProvider = MetadataChangedNotifier.CLASS_FACTORY_THREE_ALT;
        this.contextProvider = contextProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final Dependencies get() {
        Executor executor = com.google.android.gms.internal.ads.CJD_2.A;
        Checks.checkNotNull(executor);
        Executor scheduledExecutor = com.google.android.gms.internal.ads.CJD_2.SXt7;
        Checks.checkNotNull(scheduledExecutor);
        // The context provider must be a PjProvider, whose inner contextProvider supplies the
        // Context; any other type fails the cast.
        Context context = (Context) ((PjProvider) contextProvider).contextProvider.get();
        ServiceConnector serviceConnector = new ServiceConnector(context);
        // SupplierHelper.of wraps schedulerProvider; its get is not called here.
        LazyValue scheduler = SupplierHelper.of(schedulerProvider);
        return new Dependencies(executor, scheduledExecutor, serviceConnector, scheduler);
    }
}
