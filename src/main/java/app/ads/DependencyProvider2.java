/*
 * Factory whose create builds one of four objects chosen by kind, pulling its inputs from the
 * three providers. The fields are typed loosely and cast per case, so each kind needs providers of
 * the matching types. The second constructor fixes kind 3 with a shared default provider, which
 * sends create to the default branch.
 */
package app.ads;

import java.math.BigInteger;
import java.util.Set;

import app.util4.Clock;

public final class DependencyProvider2 implements ContextProvider2 {
    public final int kind;
    public final Object source;
    public final ValueProvider3 factory;
    public final ValueProvider3 defaults;

    public DependencyProvider2(ValueProvider3 factory, ValueProvider3 defaults, ValueProvider3 source, int kind) {
        this.kind = kind;
        this.factory = factory;
        this.defaults = defaults;
        this.source = source;
    }

    public DependencyProvider2(AdSignalBuilder builder, ValueProvider3 factory) {
        DefaultValueProvider defaultProvider = MetadataChangedNotifier.CLASS_FACTORY_THREE_ALT;
        this.kind = 3;
        this.source = builder;
        this.factory = factory;
        this.defaults = defaultProvider;
    }

    @Override
    public final Object create() {
        switch (this.kind) {
            case 0:
                com.google.android.gms.internal.ads.LNgb1_2 config = ((LazyValueProvider) this.factory).getValue();
                OneShotNotifier notifier = (OneShotNotifier) this.defaults.get();
                AdLoadOptions options = (AdLoadOptions) ((ValueProvider3) this.source).get();
                return new AdLoadListener2(config, notifier, options);
            case 1:
                Clock clock = (Clock) this.factory.get();
                SessionTimer timer = ((StateProvider) this.defaults).getState();
                String label = ((ConfigSupplier) this.source).getConfig().label;
                // Ids come from a shared BigInteger counter: with next at 5, this call gets "5",
                // records it as last and leaves next at 6.
                IdCounter counter = timer.clock;
                // Locking the counter keeps the read, the increment and the record together, so
                // concurrent creates get distinct ids.
                String id;
                // Take the next id from the shared counter.
                synchronized (counter) {
                    id = counter.next.toString();
                    counter.next = counter.next.add(BigInteger.ONE);
                    counter.last = id;
                }
                return new LoadTimer(clock, timer, id, label);
            case 2:
                return new TaggedResult(((StringProvider) this.factory).get(), (com.google.android.gms.internal.ads.E_2) this.defaults.get(), ((SignalProvider2) this.source).get());
            // Any kind other than 0, 1 or 2 builds a set from the logger and the shared executor,
            // checking both the executor and the result for null.
            default:
                AdEventLogger logger = (AdEventLogger) this.factory.get();
                Executor2 executor = com.google.android.gms.internal.ads.CJD_2.SXt7;
                PayloadBuilder.checkNotNull(executor);
                Set s = AdSignalBuilder.buildSet(logger, executor);
                PayloadBuilder.checkNotNull(s);
                return s;
        }
    }
}
