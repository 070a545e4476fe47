/*
 * Hands out the shared ProtoUtil.EmptyIterator.INSTANCE on every call instead of allocating an
 * iterator.
 */
package app.analytics;

import java.util.Iterator;

public final class EmptyIterable implements Iterable {
    @Override
    public final Iterator iterator() {
        return ProtoUtil.EmptyIterator.INSTANCE;
    }
}
