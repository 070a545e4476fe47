package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import java.util.Iterator;
import java.util.Map;

/**
 * Iterates a FieldMap's array entries by index, then its overflow map's entries through an
 * iterator created on first need. position holds the index of the last returned entry and starts
 * at -1. remove deletes the last returned entry from whichever part it came from; it requires a
 * next call since the previous remove, and checks that the map is mutable.
 */
public final class SmallMapIterator implements Iterator {
    public boolean canRemove;
    public Iterator overflowIterator;
    public final FieldMap map;
    public int position;

    public SmallMapIterator(FieldMap fieldMap) {
        this.map = fieldMap;
        this.position = -1;
    }

    public final Iterator getOverflowIterator() {
        if (this.overflowIterator == null) {
            this.overflowIterator = this.map.overflow.entrySet().iterator();
        }
        return this.overflowIterator;
    }

    @Override
    public final boolean hasNext() {
        if (this.position + 1 < this.map.entries.size()) {
            return true;
        }
        // The overflow part is reached only after every array index has been returned.
        if (this.map.overflow.isEmpty() || !getOverflowIterator().hasNext()) {
            return false;
        }
        return true;
    }

    @Override
    public final Object next() {
        this.canRemove = true;
        int i = this.position + 1;
        this.position = i;
        if (i < this.map.entries.size()) {
            return (Map.Entry) this.map.entries.get(this.position);
        }
        // Past the array, position keeps growing, so a later remove is sent to the overflow
        // iterator.
        return (Map.Entry) getOverflowIterator().next();
    }

    @Override
    public final void remove() {
        if (this.canRemove) {
            this.canRemove = false;
            FieldMap fieldMap = this.map;
            int i = FieldMap.modCount;
            fieldMap.checkMutable();
            if (this.position < this.map.entries.size()) {
                FieldMap fieldMap2 = this.map;
                int i2 = this.position;
                // Removing shifts later array entries down by one, so position steps back. For
                // example, removing at index 2 sets position to 1, and next then returns the entry
                // that moved into index 2.
                this.position = i2 - 1;
                fieldMap2.removeArrayEntryAt(i2);
                return;
            }
            getOverflowIterator().remove();
            return;
        }
        // Calling remove without a preceding next, or twice in a row, throws
        // IllegalStateException.
        throw new IllegalStateException(StringDecoder.decode(""));
    }
}
