/*
 * Builds a new NetworkStateMonitor on each get call from five injected providers. These supply a
 * context, app info, timing counters, a chained fetcher and a util object. Each provider is cast
 * to its concrete supplier type, so a provider of another type fails with a ClassCastException
 * when get is called.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.util.zzg;

public final class ServiceFactory7 implements ContextProvider2 {
    public final Provider2 contextProvider;
    public final Provider2 configProvider;
    public final Provider2 trackerProvider;
    public final Provider2 sessionProvider;
    public final Provider2 loggerProvider;

    /**
     * Arguments are stored by position, so the second, third, fourth and fifth go to
     * configProvider, trackerProvider, sessionProvider and loggerProvider.
     */
    public ServiceFactory7(Provider2 contextProvider, Provider2 appInfoProvider, Provider2 timingProvider,
            Provider2 dateProvider, Provider2 exceptionHandlerProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = appInfoProvider;
        this.trackerProvider = timingProvider;
        this.sessionProvider = dateProvider;
        this.loggerProvider = exceptionHandlerProvider;
    }

    @Override
    public final NetworkStateMonitor get() {
        // The five providers are queried in constructor order, and their results are passed to the
        // monitor in that same order.
        Context context = ((ContextSupplier) this.contextProvider).getContext();
        AdRequestContext appInfo = ((AppInfoSupplier) this.configProvider).get();
        TimingCounters timing = (TimingCounters) this.trackerProvider.get();
        ChainedFetcher dateClient = ((ContextBoundProvider) this.sessionProvider).create();
        zzg exceptionHandler = ((UtilSupplier) this.loggerProvider).get();

        return new NetworkStateMonitor(context, appInfo, timing, dateClient, exceptionHandler);
    }
}
