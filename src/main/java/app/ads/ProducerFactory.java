/*
 * Builds one of two values, chosen by kind, from dependencies read out of up to three providers.
 */
package app.ads;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

import org.json.JSONObject;

public final class ProducerFactory implements Provider2 {
    public final int kind;
    public final ValueProvider3 providerA;
    public final ValueProvider3 providerB;
    public final ValueProvider3 providerC;

    public ProducerFactory(ValueProvider3 providerA2, ValueProvider3 providerB2, ValueProvider3 providerC2, int kind2) {
        this.kind = kind2;
        this.providerA = providerA2;
        this.providerB = providerB2;
        this.providerC = providerC2;
    }

    @Override
    public final Object create() {
        switch (this.kind) {
            case 0:
                // Kind 0 fetches the collector before the null test, so providerA is called even
                // when the result is empty. providerB is never read. The result is an empty set
                // when providerC yields null; otherwise it is a single ExecutorHolder pairing the
                // collector with the shared executor.
                SignalCollector signalCollector = (SignalCollector) this.providerA.get();
                Executor2 executor2 = com.google.android.gms.internal.ads.CJD_2.SXt7;
                Checks.checkNotNull(executor2);
                JSONObject jSONObject = (JSONObject) this.providerC.get();
                Set emptySet = jSONObject == null ? Collections.emptySet() : Collections.singleton(new ExecutorHolder(signalCollector, executor2));
                Checks.checkNotNull(emptySet);
                return emptySet;
            default:
                // Every other kind builds an ActivityLifecycleListener from providerA's context
                // and providerB's value. providerB must be a LazyValueProvider or the cast throws
                // ClassCastException; providerC is unused.
                return new ActivityLifecycleListener((Context) this.providerA.get(), ((LazyValueProvider) this.providerB).getValue());
        }
    }
}
