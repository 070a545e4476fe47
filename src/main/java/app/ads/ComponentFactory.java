/*
 * A provider whose get builds a new component on each call, with kind choosing the component.
 * Every case reads the shared executor CJD_2.SXt7 and checks it before use. Kinds 0 to 2 take
 * their input from first, while kind 3 and the default take it from second and ignore first.
 */
package app.ads;

import android.content.Context;

public final class ComponentFactory
        implements Provider2
{
    public final int kind;
    public final ValueProvider3 first;
    public final ValueProvider3 second;

    public ComponentFactory(ValueProvider3 p1,
                            ValueProvider3 p2,
                            int i) {
        this.kind = i;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public final Object get()
    {
        switch (kind)
        {
            case 0: {
                SdkProvider sdkProvider = (SdkProvider) first.get();
                Executor2 executor2 = com.google.android.gms.internal.ads.CJD_2.SXt7;

                Checks.checkNotNull(executor2);

                return new ObjectPool(sdkProvider,
                        executor2);
            }
            case 1: {
                com.google.android.gms.internal.ads.o8Q_2 cache = (com.google.android.gms.internal.ads.o8Q_2) first.get();
                Executor2 executor2 = com.google.android.gms.internal.ads.CJD_2.SXt7;
                Checks.checkNotNull(executor2);

                return new ExecutorHolder(cache, executor2);
            }
            case 2: {
                AdEventForwarder forwarder = (AdEventForwarder) first.get();

                Executor2 executor2 = com.google.android.gms.internal.ads.CJD_2.SXt7;
                Checks.checkNotNull(executor2);

                return new ExecutorHolder(forwarder, executor2);
            }
            // Kind 3 casts the second provider itself to ContextSupplier instead of calling get,
            // so the provider passed in must also implement that interface.
            case 3: {
                Executor2 executor2 = com.google.android.gms.internal.ads.CJD_2.SXt7;
                Checks.checkNotNull(executor2);

                Context context = ((ContextSupplier) second).getContext();

                return new AsyncSignalProvider(executor2, context);
            }
            // Any kind outside 0 to 3 lands here and builds a SourceWrapper2.
            default: {
                Executor2 executor2 = com.google.android.gms.internal.ads.CJD_2.SXt7;
                Checks.checkNotNull(executor2);
                SignalSource source = (SignalSource) second.get();

                return new SourceWrapper2(executor2, source);
            }
        }
    }
}
