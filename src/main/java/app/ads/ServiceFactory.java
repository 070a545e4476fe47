/*
 * Provider whose kind, fixed at construction, picks what get builds from the wrapped provider: 0
 * gives a zzbo built from its context, 1 gives a one-element set holding a ListenableProvider over
 * the forwarder and a shared executor, and any other value gives a ReportingWrapper around an
 * event reporter. The wrapped provider must be the subtype that each kind casts to.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.zzbo;

import java.util.Collections;
import java.util.Set;

public final class ServiceFactory implements Provider2 {
    public final int kind;
    public final ValueProvider3 provider;

    public ServiceFactory(ValueProvider3 valueProvider3, int i) {
        this.kind = i;
        this.provider = valueProvider3;
    }

    @Override // app.ads.Provider2
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new zzbo(((ContextProvider) this.provider).getContext());
            case 1:
                AdapterCallbackForwarder adapterCallbackForwarder = (AdapterCallbackForwarder) this.provider.get();
                Executor2 executor2 = com.google.android.gms.internal.ads.CJD_2.J4fluk;
                // A new single-element set is built on each call.
                Set singleton = Collections.singleton(new ListenableProvider(adapterCallbackForwarder, executor2));
                NullChecks.checkNotNull(singleton);
                return singleton;
            default:
                return new ReportingWrapper((EventReporter) this.provider.get());
        }
    }
}
