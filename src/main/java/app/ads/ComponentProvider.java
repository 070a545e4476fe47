/*
 * Builds one of five objects from up to three injected ValueProvider3 sources, chosen by the kind
 * fixed at construction; each call to get asks the sources again and returns a new result. Kinds
 * 0, 1 and 3 and the default branch all attach the executor CJD_2.SXt7 after checking it is not
 * null. Kind 2 and the default branch do not call get on one of their sources; they cast it to a
 * concrete type (UnionSetProvider or ContextSupplier) instead. The wiring for each kind must
 * therefore supply exactly those types, or get throws ClassCastException.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.CJD_2;

import java.util.Collections;
import java.util.Set;

import org.json.JSONObject;

public final class ComponentProvider implements Provider2 {
    /**
     * Selects the branch in get; 0 to 3 have their own cases, and every other value, including
     * negatives, falls to the default branch.
     */
    public final int kind;
    public final ValueProvider3 primaryProvider;
    /**
     * Read only by kinds 2 and 3; the other kinds use primaryProvider and secondaryProvider.
     */
    public final ValueProvider3 primaryProvider2;
    public final ValueProvider3 secondaryProvider;

    public ComponentProvider(ValueProvider3 primary, ValueProvider3 primary2, ValueProvider3 secondary, int kind) {
        this.kind = kind;
        this.primaryProvider = primary;
        this.primaryProvider2 = primary2;
        this.secondaryProvider = secondary;
    }

    @Override
    public final Object get() {
        Executor2 executor;
        Set set;
        switch (this.kind) {
            case 0:
                AdSignalsManager manager = (AdSignalsManager) this.primaryProvider.get();
                executor = CJD_2.SXt7;
                Checks.checkNotNull(executor);
                // The manager is registered only when the JSON from secondaryProvider exists. A
                // null JSON gives an empty set, and any JSON gives a one-element set pairing the
                // manager with the executor.
                if (((JSONObject) this.secondaryProvider.get()) == null) {
                    set = Collections.emptySet();
                } else {
                    set = Collections.singleton(new ExecutorHolder(manager, executor));
                }
                Checks.checkNotNull(set);
                return set;
            case 1:
                // Both candidates are obtained before the flag is read. The reporterFlag value
                // read through zzba.zzc() then decides which one is paired with the executor.
                SignalsFallback fallback = (SignalsFallback) this.primaryProvider.get();
                executor = CJD_2.SXt7;
                Checks.checkNotNull(executor);
                AdEventReporter reporter = (AdEventReporter) this.secondaryProvider.get();
                BooleanFlag2 flag = AdConfig4.reporterFlag;
                if (((Boolean) zzba.zzc().SXt7(flag)).booleanValue()) {
                    return new ExecutorHolder(reporter, executor);
                }
                return new ExecutorHolder(fallback, executor);

            case 2:
                SignalParams params = (SignalParams) this.primaryProvider.get();
                // primaryProvider2 must be a UnionSetProvider here, because its values() are used
                // in place of get().
                Set values = ((UnionSetProvider) this.primaryProvider2).values();
                SetFactory.Clock clock = (SetFactory.Clock) this.secondaryProvider.get();
                return new LatencyTracker(params, values, clock);
            case 3:
                Context context = (Context) this.primaryProvider.get();
                CallableSource callable = (CallableSource) this.primaryProvider2.get();
                executor = CJD_2.SXt7;
                Checks.checkNotNull(executor);
                return new ContextTask(context, callable, executor);
            default:
                // Reached for any kind outside 0 to 3. secondaryProvider must be a
                // ContextSupplier, because its getContext() is called directly.
                RemoteAdsClient adsClient = (RemoteAdsClient) this.primaryProvider.get();
                executor = CJD_2.SXt7;
                Checks.checkNotNull(executor);
                Context context2 = ((ContextSupplier) this.secondaryProvider).getContext();
                return new SignalTaskProvider(adsClient, executor, context2);
        }
    }
}
