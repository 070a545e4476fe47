/*
 * Dependency factory that builds an AdRequestService on each get call. It gathers a context, the
 * shared executor, a fresh AdSignalBuilder, an AdView2, request settings, an ArrayDeque and a
 * reporter. Some values come through concrete adapter casts, and the rest through plain provider
 * calls.
 */
package app.ads;

import android.content.Context;

import java.util.ArrayDeque;

public final class ProviderFactory11 implements ContextProvider2 {
    public final Provider2 contextProvider;
    public final Provider2 cacheProvider;
    public final Provider2 timerProvider;
    public final Provider2 requestProvider;
    public final Provider2 dequeProvider;
    public final Provider2 reporterProvider;

    public ProviderFactory11(Provider2 contextProvider, Provider2 cacheProvider, Provider2 timerProvider, Provider2 requestProvider, Provider2 dequeProvider, Provider2 reporterProvider) {
        this.contextProvider = contextProvider;
        this.cacheProvider = cacheProvider;
        this.timerProvider = timerProvider;
        this.requestProvider = requestProvider;
        this.dequeProvider = dequeProvider;
        this.reporterProvider = reporterProvider;
    }

    @Override
    public final Object get() {
        Context context = ((ContextSupplier) this.contextProvider).getContext();
        // The executor is a shared static, so every service built here uses the same executor.
        Executor2 executor = com.google.android.gms.internal.ads.CJD_2.SXt7;
        Checks.checkNotNull(executor);
        // A new signal builder is made on each call and is not shared between services.
        AdSignalBuilder signalBuilder = new AdSignalBuilder();
        // The AdView2 comes from timerProvider's wrapped provider; that provider must be a
        // ProviderAdapter or the cast fails.
        AdView2 adView = (AdView2) ((ProviderAdapter) this.timerProvider).provider.get();
        Checks.checkNotNull(adView);
        RequestSettings settings = ((RequestSettingsProvider) this.requestProvider).get();
        // The deque is whatever dequeProvider returns, so whether services share one queue depends
        // on that provider's scoping.
        ArrayDeque deque = (ArrayDeque) this.dequeProvider.get();
        ScheduledEventReporter reporter = (ScheduledEventReporter) this.reporterProvider.get();
        return new AdRequestService(context, executor, signalBuilder, adView, settings, deque, reporter);
    }
}
