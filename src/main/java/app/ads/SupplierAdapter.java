/*
 * Provider that builds a new EventDispatcher3 on each get call from its source's values; the
 * source must be a UnionSetProvider or the cast throws.
 */
package app.ads;

import java.util.Set;

public final class SupplierAdapter implements Provider2 {
    public final ValueProvider3 source;

    @Override
    public final Object get() {
        UnionSetProvider delegate = (UnionSetProvider) source;
        Set set = delegate.getValues();
        return new EventDispatcher3(set);
    }

    public SupplierAdapter(ValueProvider3 delegate) {
        this.source = delegate;
    }
}
