/*
 * Factory whose create method builds one of three objects depending on the kind fixed in the
 * constructor. Kind 0 wraps the provider's listener, kind 1 builds a task on a shared executor,
 * and any other kind builds a service from a context taken from the source.
 */
package app.ads;

import android.content.Context;

public final class ServiceFactory9 implements ContextProvider2 {
    public final int kind;
    public final Provider2 source;

    // The kind chosen at construction decides which object is built.
    @Override
    public final Object create() {
        switch (this.kind) {
            case 0:
                // Kind 0 needs source.get() to return a NoopServiceListener, or the cast fails.
                NoopServiceListener e = (NoopServiceListener) source.get();
                return new ListenableProvider(e, com.google.android.gms.internal.ads.CJD_2.J4fluk);
            case 1:
                Executor2 executor = com.google.android.gms.internal.ads.CJD_2.SXt7;
                // The shared executor must be non-null before the task is built.
                ProviderChecks.checkNotNull(executor);
                return new PriorityTask(executor);
            default:
                // The default branch needs the source itself to be a ContextSupplier.
                Context context = ((ContextSupplier) source).getContext();
                return new ContextService(context);
        }
    }

    public ServiceFactory9(Provider2 provider, int i) {
        this.kind = i;
        this.source = provider;
    }
}
