/*
 * Iterator base that refuses removal: remove always throws UnsupportedOperationException, and
 * being final it cannot be overridden.
 */
package app.consent;

import java.util.Iterator;

public abstract class UnmodifiableIterator implements Iterator {
    @Override
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
