/*
 * Lazily yields the elements of a wrapped sequence whose predicate result equals sendWhenKilled,
 * so true keeps matches and false keeps non-matches. Each iterator looks ahead by one element:
 * hasNext or next runs calcNext to find and buffer the next qualifying item, and next hands that
 * item out and clears the buffer. The predicate runs once per source element, only as iteration
 * advances.
 */
package app.sequence;

import kotlin.jvm.functions.Function1;
import app.datamatrix.BarcodeHelper;
import kotlin.jvm.internal.markers.KMappedMarker;

import Flags.Checks;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilterSequence<T> implements Sequence<T> {
    public final Sequence<T> sequence;
    public final boolean sendWhenKilled;
    public final Function1<T, Boolean> predicate;
    public FilterSequence(Sequence<? extends T> sequence, boolean sendWhenKilled, Function1<? super T, Boolean> predicate) {
        BarcodeHelper.lookup("");
        Checks.requireNonNull((Object) predicate, BarcodeHelper.lookup(""));
        this.sequence = (Sequence<T>) sequence;
        this.sendWhenKilled = sendWhenKilled;
        this.predicate = (Function1<T, Boolean>) predicate;
    }

    @Override
    public final Iterator<T> iterator() {
        final class FilterIterator implements Iterator<T>, KMappedMarker {
            public T nextItem;
            public final Iterator<T> iterator;
            /**
             * -1 means not yet computed, 1 means nextItem holds a match, and 0 means the source is
             * exhausted.
             */
            public int nextState = -1;
            {
                this.iterator = sequence.iterator();
            }

            public final void calcNext() {
                while (this.iterator.hasNext()) {
                    final T obj = this.iterator.next();
                    // Example: with sendWhenKilled false and a predicate that tests for emptiness,
                    // empty strings are skipped and all others are returned.
                    if (predicate.invoke(obj).booleanValue() == sendWhenKilled) {
                        this.nextItem = obj;
                        this.nextState = 1;
                        return;
                    }
                }
                this.nextState = 0;
            }

            @Override
            public final boolean hasNext() {
                // Repeated hasNext calls do not advance the source once the state is 1 or 0.
                if (this.nextState == -1) {
                    this.calcNext();
                }
                return this.nextState == 1;
            }

            @Override
            public final T next() {
                if (this.nextState == -1) {
                    this.calcNext();
                }
                if (this.nextState != 0) {
                    final Object nextItem = this.nextItem;
                    // Clears the buffer so the item is not retained, and resets the state so the
                    // following call searches again.
                    this.nextItem = null;
                    this.nextState = -1;
                    return (T) nextItem;
                }
                // Reached only when the source has no further match.
                throw new NoSuchElementException();
            }

            @Override
            public final void remove() {
                throw new UnsupportedOperationException(BarcodeHelper.lookup(""));
            }
        }
        return new FilterIterator();
    }
}
