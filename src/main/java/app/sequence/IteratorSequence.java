/*
 * Adapts a single iterator to Sequence; every iterator() call returns that same instance, so it
 * can be traversed only once.
 */
package app.sequence;

import java.util.Iterator;

public final class IteratorSequence implements Sequence<Object> {
    public final Iterator iterator;
    public IteratorSequence(Iterator iterator) {
        super();
        this.iterator = iterator;
    }

    @Override
    public final Iterator<Object> iterator() {
        return this.iterator;
    }
}
