/*
 * Iterator over exactly one value, which may be null. The first next returns it and marks it
 * consumed, and any later next throws NoSuchElementException.
 */
package app.ads;

import java.util.NoSuchElementException;

public final class SingleIterator extends AbstractListBase {
    public final Object value;
    public boolean consumed;

    public SingleIterator(Object obj) {
        super(0);
        this.value = obj;
    }

    @Override
    public final boolean hasNext() {
        return !consumed;
    }

    @Override
    public final Object next() {
        if (!consumed) {
            consumed = true;
            return value;
        }
        throw new NoSuchElementException();
    }
}
