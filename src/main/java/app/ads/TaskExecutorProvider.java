/*
 * Builds a new TaskResult on every zzb call. Each result combines the scheduled executor, two
 * shared ad executors, a ConnectionManager over the context, and a lazy wrapper around supplier.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class TaskExecutorProvider implements ContextProvider2 {
    public final Provider2 contextSource;
    public final Provider2 executorProvider;
    public final Provider2 holder;
    public final Provider2 observer;
    public final Provider2 supplier;

    @Override
    public final TaskResult zzb() {
        ScheduledExecutorService service = (ScheduledExecutorService) this.executorProvider.zzb();
        AdExecutor firstExecutor = com.google.android.gms.internal.ads.CJD_2.SXt7;
        // Both shared executors are checked for null before they are used.
        PayloadBuilder.checkNotNull(firstExecutor);
        AdExecutor secondExecutor = com.google.android.gms.internal.ads.CJD_2.A;
        PayloadBuilder.checkNotNull(secondExecutor);
        // The cast chain requires contextSource to be a ContextSource whose holder is a
        // ContextSupplier; otherwise a ClassCastException is thrown.
        Context context = ((ContextSupplier) ((ContextSource) this.contextSource).holder).getContext();
        // A fresh ConnectionManager is built on every call rather than cached.
        ConnectionManager connectionManager = new ConnectionManager(context);
        HttpClientParams mutable = LazyProviders.lazy(this.supplier);
        return new TaskResult(service, firstExecutor, secondExecutor, connectionManager, mutable);
    }

    public TaskExecutorProvider(Provider2 executorSource, Provider2 contextProvider, Provider2 supplierProvider) {
        // holder and observer are fixed static providers rather than constructor arguments.
        StaticProvider holderValue = MetadataChangedNotifier.CLASS_FACTORY_THREE_ALT;
        InstanceProvider observerValue = AdOverlayNotifier.threeArgFactory;
        this.executorProvider = executorSource;
        this.holder = holderValue;
        this.observer = observerValue;
        this.contextSource = contextProvider;
        this.supplier = supplierProvider;
    }
}
