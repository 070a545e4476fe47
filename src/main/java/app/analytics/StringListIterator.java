/*
 * Read-only ListIterator over a ReadOnlyStringList's backing list that starts at the given index.
 * Navigation calls pass straight to the wrapped iterator, and elements are cast to String on the
 * way out. add, remove and set always throw UnsupportedOperationException.
 */
package app.analytics;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator {
    public final ListIterator delegate;

    public StringListIterator(ReadOnlyStringList stringList, int i) {
        // An index outside 0 to size makes listIterator throw IndexOutOfBoundsException.
        this.delegate = stringList.list.listIterator(i);
    }

    @Override // java.util.ListIterator
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.delegate.hasPrevious();
    }

    @Override // java.util.ListIterator
    public final Object next() {
        // A non-String element makes this cast throw ClassCastException, and previous behaves the
        // same way.
        return (String) this.delegate.next();
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.delegate.nextIndex();
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        return (String) this.delegate.previous();
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        return this.delegate.previousIndex();
    }

    @Override // java.util.ListIterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
