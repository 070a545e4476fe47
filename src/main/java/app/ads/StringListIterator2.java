/*
 * Read-only iterator over the list held by a ReadOnlyListWrapper. It delegates to that list's
 * iterator, casts each element to String so a non-String element throws, and rejects remove.
 */
package app.ads;

import java.util.Iterator;

public final class StringListIterator2 implements Iterator {
    
    public final Iterator delegate;

    public StringListIterator2(final ReadOnlyListWrapper list) {
        this.delegate = list.delegate.iterator();
    }

    @Override
    public final boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public final Object next() {
        return (String) delegate.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
