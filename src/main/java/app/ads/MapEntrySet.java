/*
 * An entry-set view over a SortedEntryMap. Every operation reads or writes the backing map, so
 * changes made through the set appear in the map and the other way round. Iteration is handed to
 * EntryIterator.
 */
package app.ads;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class MapEntrySet extends AbstractSet<Map.Entry<Comparable, Object>> {
    public final SortedEntryMap backingMap;

    public MapEntrySet(SortedEntryMap sortedEntryMap) {
        this.backingMap = sortedEntryMap;
    }

    @Override
    public final void clear() {
        this.backingMap.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        boolean z;
        // The cast is unchecked, so an argument that is not a Map.Entry throws ClassCastException.
        // An entry matches when the mapped value is the same object as the entry's value, or equal
        // to it.
        Map.Entry<Comparable, Object> entry = (Map.Entry) obj;
        Object obj2 = this.backingMap.get(entry.getKey());
        Object obj3 = entry.getValue();
        if (obj2 != obj3 && (obj2 == null || !obj2.equals(obj3))) {
            z = false;
        } else {
            z = true;
        }
        return z;
    }

    @Override
    public final boolean add(Map.Entry<Comparable, Object> entry) {
        // An equal entry that is already present is not put again, and add returns false. A key
        // that is present with a different value is overwritten, and add returns true.
        if (!contains(entry)) {
            this.backingMap.put(entry.getKey(), entry.getValue());
            return true;
        }
        return false;
    }

    @Override
    public final boolean remove(Object obj) {
        Map.Entry<Comparable, Object> entry = (Map.Entry) obj;
        // Removes the key only when both key and value match; a key mapped to another value stays.
        if (contains(entry)) {
            this.backingMap.remove(entry.getKey());
            return true;
        }
        return false;
    }

    @Override
    public final Iterator<Map.Entry<Comparable, Object>> iterator() {
        return new EntryIterator(this.backingMap);
    }

    @Override
    public final int size() {
        return this.backingMap.size();
    }
}
