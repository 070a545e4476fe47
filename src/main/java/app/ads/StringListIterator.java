/*
 * Read-only ListIterator over a CompositeFactory's contextSource list, starting at the given
 * index, that casts each element it returns to String. Navigation calls go to the underlying
 * iterator, while add, set and remove always throw UnsupportedOperationException.
 */
package app.ads;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator {
    public final ListIterator iterator;

    public StringListIterator(CompositeFactory compositeFactory, int index) {
        iterator = compositeFactory.contextSource.listIterator(index);
    }

    @Override
    public final void add(Object o) {
        // The cast runs first, so a non-String argument throws ClassCastException instead of
        // UnsupportedOperationException.
        String str = (String) o;
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public final boolean hasPrevious() {
        return iterator.hasPrevious();
    }

    @Override
    public final Object next() {
        // A non-String element in the source list fails here with ClassCastException.
        return (String) iterator.next();
    }

    @Override
    public final int nextIndex() {
        return iterator.nextIndex();
    }

    @Override
    public final Object previous() {
        return (String) iterator.previous();
    }

    @Override
    public final int previousIndex() {
        return iterator.previousIndex();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object o) {
        String str = (String) o;
        throw new UnsupportedOperationException();
    }
}
