/*
 * Wraps a sequence so it can be iterated at most once. The first iterator() call atomically takes
 * the wrapped sequence and clears the reference, and any later call, even from another thread,
 * throws IllegalStateException.
 */
package app.sequence;

import app.datamatrix.BarcodeHelper;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence<T> implements Sequence<T> {
    public final AtomicReference<Sequence<T>> sequenceRef;
    public OnceSequence(Sequence<? extends T> sequence) {
        super();
        BarcodeHelper.lookup("");
        this.sequenceRef = new AtomicReference<Sequence<T>>((Sequence<T>) sequence);
    }

    @Override
    public final Iterator<T> iterator() {
        final Sequence<T> andSet = this.sequenceRef.getAndSet(null);
        if (andSet == null) {
            throw new IllegalStateException(BarcodeHelper.lookup(""));
        }
        return andSet.iterator();
    }
}
