/*
 * Lazily maps each element of a wrapped sequence through transf. Each iterator holds its own
 * iterator over the source, so the sequence can be traversed as many times as the source allows.
 * transf runs once per next call and never on hasNext, and the number of results equals the number
 * of source elements.
 */
package app.sequence;

import kotlin.jvm.functions.Function1;
import app.datamatrix.BarcodeHelper;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;

public final class TransformSequence<T, R> implements Sequence<R> {
    public final Sequence<T> sequence;
    public final Function1<T, R> transf;
    public TransformSequence(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transf) {
        super();
        BarcodeHelper.lookup("");
        BarcodeHelper.lookup("");
        this.sequence = (Sequence<T>) sequence;
        this.transf = (Function1<T, R>) transf;
    }

    @Override
    public final Iterator<R> iterator() {
        final class TransformIterator implements Iterator<R>, KMappedMarker {
            public final Iterator<T> iterator;
            {
                this.iterator = sequence.iterator();
            }

            @Override
            public final R next() {
                // If the source is exhausted, next throws before transf is invoked.
                return (R) transf.invoke(this.iterator.next());
            }

            @Override
            public final boolean hasNext() {
                return this.iterator.hasNext();
            }

            @Override
            public final void remove() {
                throw new UnsupportedOperationException(BarcodeHelper.lookup(""));
            }
        }
        return new TransformIterator();
    }
}
