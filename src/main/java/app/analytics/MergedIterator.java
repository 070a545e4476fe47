/*
 * Yields Events from two iterators in turn: each element of the first, cast to Integer and turned
 * into decimal text, then each String of the second. next throws NoSuchElementException once both
 * are drained.
 */
package app.analytics;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class MergedIterator implements Iterator {
    public final Iterator iterator;
    public final Iterator iterator2;

    public MergedIterator(Iterator it, Iterator it2) {
        this.iterator = it;
        this.iterator2 = it2;
    }

    @Override
    public final boolean hasNext() {
        if (this.iterator.hasNext()) {
            return true;
        }
        return this.iterator2.hasNext();
    }

    @Override
    public final Object next() {
        if (this.iterator.hasNext()) {
            return new Event(((Integer) this.iterator.next()).toString());
        }
        if (this.iterator2.hasNext()) {
            return new Event((String) this.iterator2.next());
        }
        throw new NoSuchElementException();
    }
}
