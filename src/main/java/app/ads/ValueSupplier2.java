/*
 * Builds one of four ad-related values from injected Provider2 instances, chosen by kind. Kinds 0
 * and 1 wrap one of two listeners in a ListenableProvider on the CJD_2.SXt7 executor, taking the
 * alternate when preferAlternateSource is on. Kind 2 assembles an AdEventListener6, and all other
 * kinds build a signal set.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.Set;

public final class ValueSupplier2 implements ValueFactory {

    public final int kind;
    public final Object source;
    public final Provider2 first;
    public final Provider2 second;

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                // Both providers are invoked before the flag is read, so each get runs even though
                // only one result is used.
                final EventReporter reporter = (EventReporter) this.first.get();
                final Executor2 executor = com.google.android.gms.internal.ads.CJD_2.SXt7;
                PayloadBuilder.requireValue(executor);
                final AdEventReporter alternateReporter = (AdEventReporter) ((Provider2) this.source).get();
                final ConfigFlag flag = AdFlags.preferAlternateSource;
                return (((Boolean) zzba.zzc().SXt7(flag)) ? new ListenableProvider(alternateReporter, executor) : new ListenableProvider(reporter, executor));
            }
            case 1: {
                final LatencyTracker tracker = (LatencyTracker) this.first.get();
                final Executor2 executor = com.google.android.gms.internal.ads.CJD_2.SXt7;
                PayloadBuilder.requireValue(executor);
                final ErrorLoggingListener listener = (ErrorLoggingListener) ((Provider2) this.source).get();
                final ConfigFlag flag = AdFlags.preferAlternateSource;
                return (((Boolean) zzba.zzc().SXt7(flag)) ? new ListenableProvider(listener, executor) : new ListenableProvider(tracker, executor));
            }
            case 2: {
                // source must also be a StateProvider here, or the cast throws ClassCastException.
                return new AdEventListener6((AdEventLogger) this.first.get(), (AdCacheStore) this.second.get(), ((StateProvider) (Provider2) this.source).get());
            }
            default: {
                // Reached for kind 3 and for any other value outside 0 to 2; the set passes
                // requireValue before it is returned.
                final AdSignalSource signalSource = (AdSignalSource) this.first.get();
                final Executor2 executor = com.google.android.gms.internal.ads.CJD_2.SXt7;
                PayloadBuilder.requireValue(executor);
                final Set set = AdSignalBuilder.buildSet(signalSource, executor);
                PayloadBuilder.requireValue(set);
                return set;
            }
        }
    }

    public ValueSupplier2(final Provider2 first, final Provider2 second, final Provider2 source, final int i) {
        this.kind = i;
        this.first = first;
        this.second = second;
        this.source = source;
    }

    /**
     * Sets up the signal-set path; second gets ProviderDefaults.DEFAULT, which that path does not
     * read.
     */
    public ValueSupplier2(final AdSignalBuilder builder, final Provider2 provider) {
        final DefaultProvider fallback = ProviderDefaults.DEFAULT;
        this.kind = 3;
        this.source = builder;
        this.first = provider;
        this.second = fallback;
    }
}
