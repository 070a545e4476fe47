/*
 * Forward-only iterator that walks a FormulaValue by index, rereading size() on every check so it
 * follows the list's current length.
 */
package app.analytics;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ProtoListIterator implements Iterator
{
    public final FormulaValue list;
    /**
     * Index of the next element to return; each successful next() advances it by one.
     */
    public int position;

    public ProtoListIterator(final FormulaValue list) {
        this.list = list;
        this.position = 0;
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.list.size();
    }

    @Override
    public final Object next() {
        // Past the end, throws NoSuchElementException whose message ends with the failing
        // position.
        if (this.position >= this.list.size()) {
            final int position = this.position;
            final StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(position);
            throw new NoSuchElementException(sb.toString());
        }
        final FormulaValue list = this.list;
        // Post-increment: reads the current index, then advances it before get runs.
        final int position2 = this.position++;
        return list.get(position2);
    }

}
