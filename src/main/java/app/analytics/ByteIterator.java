/*
 * Base for iterators over primitive bytes: next boxes nextByte's result, and remove always throws.
 */
package app.analytics;

import java.util.Iterator;

public abstract class ByteIterator implements Iterator {
    @Override
    public final Object next() {
        return Byte.valueOf(nextByte());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    public abstract byte nextByte();
}
