/*
 * Wraps an iterator of map entries and yields each entry's value through TransformingIterator's
 * transform hook.
 */
package app.ads;

import java.util.Iterator;
import java.util.Map;

public final class MapValueIterator extends TransformingIterator  {
    public MapValueIterator(Iterator iterator) {
        super(iterator);
    }

    @Override
    public final Object transform(Object entry) {
        // An element that is not a Map.Entry fails with ClassCastException.
        return ((Map.Entry) entry).getValue();
    }
}
