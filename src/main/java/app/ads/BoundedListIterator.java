/*
 * Read-only list iterator that moves a cursor forwards and backwards over positions 0 to size-1.
 * Elements are fetched from the items list of ListIndexIterator, so a concrete subclass must be a
 * ListIndexIterator or next and previous fail with a ClassCastException. add and set always throw
 * UnsupportedOperationException.
 */
package app.ads;

import app.datamatrix.BarcodeHelper;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public abstract class BoundedListIterator extends AbstractListBase implements ListIterator {
    public final int size;
    public int cursor;

    public BoundedListIterator(int size, int initialCursor) {
        super(0);
        BarcodeHelper.decode("");
        // The starting cursor is checked against size before it is stored.
        PayloadBuilder.checkPositionIndex(initialCursor, size);

        this.size = size;
        this.cursor = initialCursor;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Returns the element at the cursor, then advances. For example, with size 3 and cursor 2,
        // next returns item 2 and leaves the cursor at 3, after which hasNext is false.
        int index = cursor;
        cursor = index + 1;
        return ((ListIndexIterator) this).items.get(index);
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Steps back first, then reads, so next followed by previous returns the same element.
        int index = cursor - 1;
        cursor = index;
        return ((ListIndexIterator) this).items.get(index);
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return cursor < size;
    }

    @Override
    public final boolean hasPrevious() {
        return cursor > 0;
    }

    @Override
    public final int nextIndex() {
        return cursor;
    }

    @Override
    public final int previousIndex() {
        return cursor - 1;
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }
}
