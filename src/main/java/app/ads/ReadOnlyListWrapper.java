/*
 * Presents another StringList as an unmodifiable random-access List. Reads, raw reads and size go
 * to the delegate, and iterators are built over this wrapper. Appending throws, and asReadOnlyView
 * returns the wrapper itself because it is already read-only.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

@Deprecated
public final class ReadOnlyListWrapper extends AbstractList implements RandomAccess, StringList {

    public ReadOnlyListWrapper(StringList delegate) {
        this.delegate = delegate;
    }

    /**
     * Appends always fail here; AbstractList's inherited add, set and remove also throw, so the
     * list cannot be changed through this view.
     */
    @Override
    public final void appendUnsupported(zzgpe rawValue) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final StringList asReadOnlyView() {
        return this;
    }

    @Override
    public final Object get(int index) {
        // The cast assumes the delegate is a LazyStringList, so any other StringList fails here
        // with ClassCastException; getRaw and size do not need the cast.
        LazyStringList delegate = (LazyStringList)this.delegate;
        return delegate.get(index);
    }

    @Override
    public final Object getRaw(int index) {
        return delegate.getRaw(index);
    }

    @Override
    public final Iterator iterator() {
        return new StringListIterator2(this);
    }

    @Override
    public final ListIterator listIterator(int index) {
        return new StringListIterator(this, index);
    }

    @Override
    public final List asList() {
        return delegate.asList();
    }

    @Override
    public final int size() {
        return delegate.size();
    }

    public final StringList delegate;
}
