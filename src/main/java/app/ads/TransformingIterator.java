/*
 * Iterator adapter that passes each element of a wrapped iterator through transform. hasNext and
 * remove go straight to the delegate, so removal changes the underlying collection.
 */
package app.ads;

import java.util.Iterator;
import java.util.Objects;

public abstract class TransformingIterator implements Iterator {
    public final Iterator delegate;

    public TransformingIterator(final Iterator delegate) {
        // A null delegate is rejected at construction rather than on first use.
        Objects.requireNonNull(delegate);
        this.delegate = delegate;
    }

    public abstract Object transform(final Object p0);

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        return this.transform(this.delegate.next());
    }

    @Override
    public final void remove() {
        this.delegate.remove();
    }
}
