/*
 * Provides one of two values, chosen by kind. Kind 0 returns the Context held by an AdConfig6
 * source. Any other kind pairs the provider's DelayedActionScheduler with a static executor in a
 * one-element set.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.CJD_2;

import java.util.Collections;
import java.util.Set;

public final class LazyValueProvider2 implements Provider2 {
    public final int kind;
    public final Object source;
    public final ValueProvider3 provider;

    public LazyValueProvider2(Object source, ValueProvider3 valueProvider3, int i) {
        kind = i;
        this.source = source;
        provider = valueProvider3;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                AdConfig6 w = (AdConfig6) source;
                ((ContextSupplier) provider).getContext();
                Context context = w.context;
                // The source's context is checked for null before it is returned.
                Checks.checkNotNull(context);
                return context;
            default:
                DelayedActionScheduler n = (DelayedActionScheduler) provider.get();
                // Collections.singleton gives an immutable set, and a new one is built on every
                // call.
                Set singleton = Collections.singleton(new ExecutorHolder(n, CJD_2.J4fluk));
                Checks.checkNotNull(singleton);
                return singleton;
        }
    }
}
