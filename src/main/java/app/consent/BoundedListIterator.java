/*
 * Base for a read-only list iterator over positions 0 to size, whose cursor sits between elements
 * as ListIterator defines. next and previous move the cursor and read from the items list of
 * ListRangeIterator, so the class works only when the instance is a ListRangeIterator.
 */
package app.consent;

import java.util.ListIterator;
import java.util.NoSuchElementException;

import app.datamatrix.BarcodeHelper;

public abstract class BoundedListIterator extends UnmodifiableIterator implements ListIterator {
    public final int size;
    /**
     * Index of the element that next would return.
     */
    public int cursor;


    @Override
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override // java.util.Iterator, java.util.ListIterator
    public final Object next() {
        if (hasNext()) {
            int i = this.cursor;
            // Example: with size 3 and cursor 2, next returns item 2 and leaves the cursor at 3,
            // after which hasNext is false.
            this.cursor = i + 1;
            return ((ListRangeIterator) this).items.get(i);
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.cursor;
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        if (hasPrevious()) {
            // The cursor steps back before the read, so next followed by previous returns the same
            // element.
            int i = this.cursor - 1;
            this.cursor = i;
            return ((ListRangeIterator) this).items.get(i);
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        return this.cursor - 1;
    }

    /**
     * Changes to the list are refused; remove is refused as well, by UnmodifiableIterator.
     */
    @Override // java.util.ListIterator
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }


    public BoundedListIterator(int size, int position) {
        BarcodeHelper.decode("");
        // The start position is checked against size before any field is set.
        IndexChecks.checkPositionIndex(position, size);
        this.size = size;
        this.cursor = position;
    }
}
