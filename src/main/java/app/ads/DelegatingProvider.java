/*
 * Turns one ValueProvider3 into different objects depending on the selector fixed at construction.
 * Kind 0, kind 2 and any other value outside 0 to 3 wrap the result of source.create(). Kinds 1
 * and 3 instead cast the source itself to ExecutorProvider or ContextSupplier, so the source's
 * runtime type must match the kind.
 */
package app.ads;

import android.content.Context;

public final class DelegatingProvider implements Provider2 {
    public final int kind;
    public final ValueProvider3 source;

    public DelegatingProvider(ValueProvider3 value, int selector) {
        this.kind = selector;
        this.source = value;
    }

    @Override
    public final Object create() {
        switch (kind) {
            case 0:
                return new SessionBuilderWrapper(((AdSessionFactory) source.create()).sessionBuilder);
            case 1:
                return ((ExecutorProvider) source).create();
            case 2:
                return new AdapterCallbackForwarder((AdapterCallback) source.create());
            case 3:
                Context context = ((ContextSupplier) source).getContext();
                return new ContextHolder(context);
            default:
                return new AdRequestBatcher((ScheduledEventReporter) source.create());
        }
    }
}
