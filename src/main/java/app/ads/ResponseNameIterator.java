/*
 * Presents a list iterator over zzaxc values as a read-only iterator over their names. transform
 * and previous map each element through name(), and the index queries pass straight to the wrapped
 * iterator. add and set always throw UnsupportedOperationException.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzaxc;

import java.util.ListIterator;

public final class ResponseNameIterator extends TransformingIterator implements ListIterator {
    public ResponseNameIterator(ListIterator iterator) {
        super(iterator);
    }

    @Override
    public final void add(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object transform(Object object) {
        return ((zzaxc)object).name();
    }

    @Override  // java.util.ListIterator
    public final boolean hasPrevious() {
        return ((ListIterator)this.delegate).hasPrevious();
    }

    @Override  // java.util.ListIterator
    public final int nextIndex() {
        return ((ListIterator)this.delegate).nextIndex();
    }

    @Override  // java.util.ListIterator
    public final Object previous() {
        // Maps directly rather than through transform, with the same name() conversion.
        return ((zzaxc)((ListIterator)this.delegate).previous()).name();
    }

    @Override  // java.util.ListIterator
    public final int previousIndex() {
        return ((ListIterator)this.delegate).previousIndex();
    }

    @Override  // java.util.ListIterator
    public final void set(Object object) {
        throw new UnsupportedOperationException();
    }
}
