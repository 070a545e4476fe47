/*
 * Builds one of two objects, chosen by the type given at construction. Type 0 wraps the first
 * provider's service and a shared executor in an ExecutorHolder. Any other type pairs that
 * executor with a context from the second provider in a PrefsBundleLoader. Each get call makes a
 * new instance.
 */
package app.ads;

import android.content.Context;

public final class ServiceFactory12 implements Provider2 {
    public final int type;
    public final ValueProvider3 x1Provider;
    public final ValueProvider3 x2Provider;

    public ServiceFactory12(ValueProvider3 valueProvider3, ValueProvider3 valueProvider32, int i) {
        this.type = i;
        this.x1Provider = valueProvider3;
        this.x2Provider = valueProvider32;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                HeldService service = (HeldService) this.x1Provider.get();
                Executor2 executor2 = com.google.android.gms.internal.ads.CJD_2.SXt7;
                PayloadBuilder.validate(executor2);
                return new ExecutorHolder(service, executor2);
            default:
                Executor2 executor22 = com.google.android.gms.internal.ads.CJD_2.SXt7;
                PayloadBuilder.validate(executor22);
                // The second provider must be a ContextSupplier or the cast throws.
                Context context = ((ContextSupplier) this.x2Provider).getContext();
                return new PrefsBundleLoader(executor22, context);
        }
    }
}
