/*
 * Builds a Vg_2 service from a context, global ad settings, a scheduled executor and a shared
 * executor, all fetched on each get. The steps run in order: retry count, context, settings
 * worker, scheduled executor, shared-executor null check, settings factory, then construction. A
 * failure at any step stops the steps after it.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class ServiceFactory5 implements Provider2 {
    public final ValueProvider3 workerProvider;
    public final ValueProvider3 contextProvider;
    public final ValueProvider3 settingsProvider;
    public final ValueProvider3 retryCountProvider;
    public final ValueProvider3 executorProvider;

    /**
     * Parameter order differs from field order: the first argument is the retry count, followed by
     * context, worker, executor and settings.
     */
    public ServiceFactory5(ValueProvider3 valueProvider, ValueProvider3 valueProvider2, ValueProvider3 valueProvider3, ValueProvider3 valueProvider4, ValueProvider3 valueProvider5) {
        this.retryCountProvider = valueProvider;
        this.contextProvider = valueProvider2;
        this.workerProvider = valueProvider3;
        this.executorProvider = valueProvider4;
        this.settingsProvider = valueProvider5;
    }

    @Override
    public final Object get() {
        RetryCountFactory retryCountFactory = (RetryCountFactory) this.retryCountProvider;
        // Unboxing makes a null retry count throw NullPointerException before any other provider
        // is read.
        retryCountFactory.get().intValue();
        Context context = ((ContextSupplier) contextProvider).getContext();
        AdGlobalSettings adGlobalSettings = (AdGlobalSettings) workerProvider.get();
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) executorProvider.get();
        Executor2 executor2 = com.google.android.gms.internal.ads.CJD_2.SXt7;
        // A null shared executor fails here, before the settings factory is called.
        Checks.checkNotNull(executor2);
        SettingsFactory settingsFactory = (SettingsFactory) settingsProvider;
        settingsFactory.provide();
        return new com.google.android.gms.internal.ads.Vg_2(context, adGlobalSettings, scheduledExecutorService, executor2);
    }
}
