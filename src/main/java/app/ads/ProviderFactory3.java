/*
 * Builds a new value on each create() call, choosing by kind. Kind 0 wraps a viewability tracker
 * in an EventForwarder, kind 1 wraps union set values in a SetView, and kind 2 wraps a set in an
 * UnmodifiableSetView. Every other kind builds a scheduled executor. The source is cast to
 * whatever each kind expects, so a mismatched pair fails with ClassCastException.
 */
package app.ads;

import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public final class ProviderFactory3 implements Provider2 {
    public final ValueProvider3 source;
    public final int kind;

    public ProviderFactory3(ValueProvider3 source, int i) {
        this.kind = i;
        this.source = source;
    }

    @Override
    public final Object create() {
        switch (this.kind) {
            case 0:
                ViewabilityTracker tracker = ((ViewabilityProvider) this.source).get();
                return new EventForwarder(tracker);
            case 1:
                Set values = ((UnionSetProvider) this.source).getValues();
                return new SetView(values);
            case 2:
                Set set = (Set) this.source.get();
                return new UnmodifiableSetView(set);
            default:
                // The pool has one core thread made by the source's ThreadFactory. It is wrapped
                // so callers cannot reconfigure it, and it is registered with PayloadBuilder
                // before being returned.
                ScheduledExecutorService scheduledExecutorService = Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, (ThreadFactory) this.source.get()));
                PayloadBuilder.register(scheduledExecutorService);
                return scheduledExecutorService;
        }
    }
}
