/*
 * Read-only iterator over an ArgumentsList's values, giving each as a String.
 */
package app.analytics;

import java.util.Iterator;

public final class StringIterator implements Iterator {
    public final Iterator delegate;

    public StringIterator(ArgumentsList argumentsList) {
        // Iterates the list's values collection directly.
        this.delegate = argumentsList.values.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final void remove() {
        // Removal is not supported; it always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object next() {
        // Each value must be a String; other types fail this cast.
        return  (String) this.delegate.next();
    }
}
