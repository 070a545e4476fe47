/*
 * Supplies a Set chosen by kind. Kind 0 wraps the AdEventListener1 from source in a singleton
 * ExecutorHolder. Any other kind casts target to a ListenerSetFactory and builds the set from the
 * DelayedActionScheduler that source yields. Both paths pass the set through
 * Checks.requireProvided before returning it.
 */
package app.ads;

import java.util.Collections;
import java.util.Set;

public final class SetSupplier implements ContextProvider2 {
    public final int kind;
    public final Object target;
    public final ValueProvider3 source;

    public SetSupplier(Object target, ValueProvider3 source, int kind) {
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    @Override
    public final Object get() {
        // A kind that does not match what target and source actually hold ends in a
        // ClassCastException when the value is cast.
        switch (this.kind) {
            default: {
                ListenerSetFactory factory = (ListenerSetFactory) this.target;
                DelayedActionScheduler delayedActionScheduler = (DelayedActionScheduler) this.source.get();
                Set set = factory.create(delayedActionScheduler);
                Checks.requireProvided(set);
                return set;
            }
            case 0: {
                AdEventListener1 adEventListener1 = (AdEventListener1) this.source.get();
                Set set = Collections.singleton(new ExecutorHolder(adEventListener1, com.google.android.gms.internal.ads.CJD_2.J4fluk));
                Checks.requireProvided(set);
                return set;
            }
        }
    }
}
