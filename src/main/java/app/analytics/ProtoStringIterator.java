/*
 * Wraps an iterator and yields each element, cast to String, as an Event; a non-String element
 * throws ClassCastException.
 */
package app.analytics;

import java.util.Iterator;

public final class ProtoStringIterator implements Iterator {
    public final Iterator iterator;

    public ProtoStringIterator(Iterator it) {
        this.iterator = it;
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return new Event((String) this.iterator.next());
    }
}
