/*
 * Lazily skips the first count elements of a source sequence. The constructor rejects a negative
 * count. drop merges consecutive drops into one wrapper over the original source. Each iterator
 * skips its leading elements only on the first hasNext or next call, so nothing is consumed until
 * iteration starts.
 */
package app.sequence;

import app.datamatrix.BarcodeHelper;
import kotlin.jvm.internal.markers.KMappedMarker;

import Flags.Checks;

import java.util.Iterator;

public final class DropSequence<T> implements Sequence<T>, DroppableSequence<T> {
    public final Sequence<T> source;
    public final int count;
    public DropSequence(Sequence<? extends T> sequence, int n) {
        Checks.requireNonNull((Object) sequence, BarcodeHelper.lookup(""));
        this.source = (Sequence<T>) sequence;
        this.count = n;
        // A count of zero is allowed and yields every source element.
        boolean i = n >= 0;
        if (!i) {
            final String obj = BarcodeHelper.lookup("") + n + '.';
            throw new IllegalArgumentException(obj.toString());
        }
    }

    @Override
    public final Sequence<T> drop(int n) {
        // Offsets are combined: dropping 2 and then 3 gives one DropSequence of 5 over the same
        // source. A sum below zero means int overflow, for example Integer.MAX_VALUE plus 1, so in
        // that case this sequence is wrapped instead of merged.
        int n2 = this.count + n;
        final boolean b = n2 < 0;
        if (b) {
            return new DropSequence<T>(this, n);
        }
        return new DropSequence<T>(this.source, n2);
    }

    @Override
    public final Iterator<T> iterator() {
        final class DropIterator implements Iterator<T>, KMappedMarker {
            public final Iterator<T> iterator;
            /**
             * Counts the elements still to skip; once it reaches zero, drop does nothing.
             */
            public int left;
            {
                this.iterator = DropSequence.this.source.iterator();
                this.left = DropSequence.this.count;
            }

            public final void drop() {
                // Stops early if the source runs out, leaving left above zero; hasNext then
                // reports false.
                while (this.left > 0 && this.iterator.hasNext()) {
                    this.iterator.next();
                    this.left -= 1;
                }
            }

            @Override
            public final boolean hasNext() {
                this.drop();
                return this.iterator.hasNext();
            }

            @Override
            public final T next() {
                this.drop();
                return this.iterator.next();
            }

            @Override
            public final void remove() {
                throw new UnsupportedOperationException(BarcodeHelper.lookup(""));
            }
        }
        return new DropIterator();
    }
}
