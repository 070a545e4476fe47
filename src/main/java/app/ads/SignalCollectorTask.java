/*
 * Builds the signal providers for an ad request from a provider graph and runs them, returning the
 * async result. Each call resolves the context, executors and settings from the graph's module. It
 * wraps several providers in TimeoutFuture and passes five sources plus a six-entry array to
 * zzfqp.h. That list goes, with the batcher and scheduler, to a SignalCollectionRunner, which
 * fills a fresh JSONObject. The input is ignored.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.gms.internal.ads.zzfqp;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public final class SignalCollectorTask implements FutureFunction {
    public final ProviderGraph config;

    @Override
    public final AsyncResult apply(Object unused) {
        ProviderGraph graph = this.config;
        Void input = (Void) unused;
        Context context = (Context) graph.module.app.context;
        ProviderChecks.requireNonNull(context);
        // One executor from CJD_2.SXt7 is shared by every provider and by the runner; it is
        // checked non-null before any is built.
        Executor2 executor = com.google.android.gms.internal.ads.CJD_2.SXt7;
        ProviderChecks.requireNonNull(executor);
        ComponentParams.resolve(graph.component);
        FutureHolder futureHolder = new FutureHolder();
        // Each ScheduledExecutorService is taken separately from the module's provider; whether
        // the calls return one instance depends on that provider.
        ScheduledExecutorService scheduler1 = (ScheduledExecutorService) graph.module.executors.get();
        TimeoutFuture timeoutFuture = new TimeoutFuture(futureHolder, 0L, scheduler1);
        ScheduledExecutorService scheduler2 = (ScheduledExecutorService) graph.module.executors.get();
        Context context2 = (Context) graph.module.app.context;
        ProviderChecks.requireNonNull(context2);
        TimeoutTaskProvider taskProvider = new TimeoutTaskProvider(scheduler2, context2);
        ScheduledExecutorService scheduler3 = (ScheduledExecutorService) graph.module.executors.get();
        ResultProvider2 signalsProvider = ScheduledSignalFactory.create(taskProvider, scheduler3);
        EmptyHolder emptyHolder = new EmptyHolder();
        Context context3 = (Context) graph.module.app.context;
        ProviderChecks.requireNonNull(context3);
        ScheduledExecutorService scheduler4 = (ScheduledExecutorService) graph.module.executors.get();
        PooledItem component = graph.component;
        // The component's index and its pool's debug and test flags configure the delayed
        // provider.
        int version = component.index;
        AppInfoParcel pool = component.pool;
        boolean debug = pool.debugMode;
        boolean enabled = pool.testMode;
        DelayedSignalProvider delayedProvider = new DelayedSignalProvider(emptyHolder, context3, scheduler4, executor, version, debug, enabled);
        ScheduledExecutorService scheduler5 = (ScheduledExecutorService) graph.module.executors.get();
        TimeoutFuture delayedFuture = new TimeoutFuture(delayedProvider, 0L, scheduler5);
        ConfigProvider2 configProvider = new ConfigProvider2(executor);
        ScheduledExecutorService scheduler6 = (ScheduledExecutorService) graph.module.executors.get();
        TimeoutFuture configFuture = new TimeoutFuture(configProvider, 0L, scheduler6);
        Context context4 = (Context) graph.module.app.context;
        ProviderChecks.requireNonNull(context4);
        ComponentParams.resolve(graph.component);
        ApplicationSignalProvider appProvider = new ApplicationSignalProvider(context4, executor);
        // Remaining sources are passed to the list factory as its trailing array.
        ResultProvider2[] extraProviders = new ResultProvider2[6];
        Context context5 = (Context) graph.module.app.context;
        ProviderChecks.requireNonNull(context5);
        // Entries fill the array in order, and that order is the order they follow the five
        // leading sources.
        extraProviders[0] = new DeviceSignalProvider(executor, context5);
        List testDevices = graph.component.pool.testDevices;
        ProviderChecks.requireNonNull(testDevices);
        extraProviders[1] = new ListSource(executor, testDevices);
        String pkg = graph.component.pool.versionName;
        ProviderChecks.requireNonNull(pkg);
        PackageInfo packageInfo = graph.component.pool.packageInfo;
        extraProviders[2] = new PackageSignalProvider(executor, pkg);
        Context context6 = (Context) graph.module.app.context;
        ProviderChecks.requireNonNull(context6);
        AdGlobalSettings globalSettings = (AdGlobalSettings) graph.module.settings.get();
        ScheduledExecutorService scheduler7 = (ScheduledExecutorService) graph.module.executors.get();
        ComponentParams.resolve(graph.component);
        extraProviders[3] = new com.google.android.gms.internal.ads.Vg_2(context6, globalSettings, scheduler7, executor);
        // This entry comes ready-made from the module's provider instead of being built here.
        extraProviders[4] = (ResultProvider2) graph.module.signalProvider.get();
        ComponentParams.resolve(graph.component);
        AdGlobalSettings settings = (AdGlobalSettings) graph.module.settings.get();
        ScheduledExecutorService scheduler8 = (ScheduledExecutorService) graph.module.executors.get();
        extraProviders[5] = new ExtraSignalProvider(settings, scheduler8, executor);
        // The five leading sources are passed ahead of the extra array, so their positions come
        // first.
        zzfqp signalProviders = zzfqp.h(timeoutFuture, signalsProvider, delayedFuture, configFuture, appProvider, extraProviders);
        AdRequestBatcher batcher = (AdRequestBatcher) graph.firstProvider.get();
        AdScheduler scheduler9 = (AdScheduler) graph.module.schedulerProvider.get();
        SignalCollectionRunner runner = new SignalCollectionRunner(context, executor, signalProviders, batcher, scheduler9);
        // The runner starts from an empty JSONObject on each call, so no signals carry over
        // between calls.
        JSONObject request = new JSONObject();
        return runner.collect(request);
    }

    public SignalCollectorTask(ProviderGraph config) {
        this.config = config;
    }
}
