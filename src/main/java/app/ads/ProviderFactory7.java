/*
 * Provider that builds one of two objects on each get call, chosen by the kind fixed at
 * construction. Kind 0 builds an OfflineNotificationHandler from a context and four provider
 * values. Any other kind builds a ViewHierarchySignal from an executor service, the shared
 * CJD_2.SXt7 executor, a context, a request config and a view group. The five provider slots hold
 * different kinds of values in each branch, so callers must pass them in the order that the chosen
 * branch casts them.
 */
package app.ads;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Provides an {@link OfflineNotificationHandler} or a {@link ViewHierarchySignal},
 * depending on the kind it was created with.
 */
public final class ProviderFactory7 implements Provider2 {
    public final int kind;
    public final ValueProvider3 jobProvider;
    public final ValueProvider3 signalsProvider;
    public final ValueProvider3 contextProvider;
    public final ValueProvider3 executorProvider;
    public final ValueProvider3 holderProvider;

    public ProviderFactory7(
            ValueProvider3 param1,
            ValueProvider3 param2,
            ValueProvider3 param3,
            ValueProvider3 param4,
            ValueProvider3 param5,
            int n) {
        this.kind = n;
        this.jobProvider = param1;
        this.signalsProvider = param2;
        this.contextProvider = param3;
        this.executorProvider = param4;
        this.holderProvider = param5;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // jobProvider is cast to ContextSupplier and read directly rather than through
                // get, so for kind 0 it must be of that type.
                Context context = ((ContextSupplier) this.jobProvider).getContext();
                DatabaseHelper2 dbHelper = (DatabaseHelper2) this.signalsProvider.get();
                Source source = (Source) this.contextProvider.get();
                LoadScheduler scheduler = (LoadScheduler) this.executorProvider.get();
                AdCacheStore cache = (AdCacheStore) this.holderProvider.get();
                return new OfflineNotificationHandler(context, dbHelper, source, scheduler, cache);
            default:
                // In this branch jobProvider must yield an AdExecutorService, while
                // contextProvider, executorProvider and holderProvider are cast to supplier types
                // and read directly.
                AdExecutorService executor = (AdExecutorService) this.jobProvider.get();
                Executor2 executor2 = com.google.android.gms.internal.ads.CJD_2.SXt7;
                Checks.checkNotNull(executor2);
                Context context1 = ((ContextSupplier) this.contextProvider).getContext();
                AdRequestConfig config = ((ConfigSupplier) this.executorProvider).getConfig();
                // The view group is taken from the holder field nested inside the
                // HolderValueProvider's holder.
                ViewGroup group = ((HolderValueProvider) this.holderProvider).holder.holder;
                return new ViewHierarchySignal(executor, executor2, context1, config, group);
        }
    }
}
