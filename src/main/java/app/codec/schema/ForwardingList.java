/*
 * Wraps a list in a read-only List whose every method forwards to an unmodifiable view of it.
 * Reads such as get, size and indexOf answer from the wrapped list, while each mutating method
 * throws UnsupportedOperationException, as the view requires.
 */
package app.codec.schema;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * A wrapper around a list whose methods forwards to those of an unmodifiable view of the underlying list.
 */
public final class ForwardingList<E> implements RandomAccess, List<E> {
    /**
     * Collections.unmodifiableList gives a view, not a copy, so changes made later through the
     * original list reference still show up here.
     */
    public final List<E> delegate;

    /**
     * Creates a new instance.
     *
     * @param delegate underlying list
     */
    public ForwardingList(List<E> delegate) {
        // A null delegate makes Collections.unmodifiableList throw NullPointerException here.
        this.delegate = Collections.unmodifiableList(delegate);
    }

    @Override
    public final boolean add(@NonNull E e) {
        // Throws UnsupportedOperationException from the view; the same holds for both addAll
        // overloads, add at an index, both removes, clear, removeAll, retainAll and set, so
        // callers must change the original list instead.
        return this.delegate.add(e);
    }

    @Override
    public final boolean addAll(@NonNull Collection<? extends E> collection) {
        return this.delegate.addAll(collection);
    }

    @Override
    @NonNull
    public final ListIterator<E> listIterator() {
        // Iterators and sub-lists come from the view, so their remove, set and add also throw
        // UnsupportedOperationException.
        return this.delegate.listIterator();
    }

    @Override
    public final boolean remove(@Nullable Object obj) {
        return this.delegate.remove(obj);
    }

    @Override
    @Nullable
    public final Object[] toArray() {
        // Returns a new array holding the elements in list order; changing that array does not
        // change the list.
        return this.delegate.toArray();
    }

    @Override
    public final void add(int i, @NonNull E e) {
        this.delegate.add(i, e);
    }

    @Override
    public final boolean addAll(int i, @NonNull Collection<? extends E> collection) {
        return this.delegate.addAll(i, collection);
    }

    @Override
    @NonNull
    public final ListIterator<E> listIterator(int i) {
        return this.delegate.listIterator(i);
    }

    @Override
    public final E remove(int i) {
        return this.delegate.remove(i);
    }

    @Override
    public final <T> T[] toArray(@Nullable T[] tArr) {
        return this.delegate.toArray(tArr);
    }

    @Override
    public final void clear() {
        this.delegate.clear();
    }

    @Override
    public final boolean contains(@Nullable Object obj) {
        return this.delegate.contains(obj);
    }

    @Override
    public final boolean containsAll(@NonNull Collection<?> collection) {
        return this.delegate.containsAll(collection);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // Follows the List contract: equal to any List holding equal elements in the same order,
        // whatever its class, and hashCode below agrees with this.
        return this.delegate.equals(obj);
    }

    @Override
    @NonNull
    public final E get(int i) {
        // An index outside 0 to size() - 1 throws IndexOutOfBoundsException.
        return this.delegate.get(i);
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public final int indexOf(@Nullable Object obj) {
        return this.delegate.indexOf(obj);
    }

    @Override
    public final boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @Override
    @NonNull
    public final Iterator<E> iterator() {
        return this.delegate.iterator();
    }

    @Override
    public final int lastIndexOf(@Nullable Object obj) {
        return this.delegate.lastIndexOf(obj);
    }

    @Override
    public final boolean removeAll(@NonNull Collection<?> collection) {
        return this.delegate.removeAll(collection);
    }

    @Override
    public final boolean retainAll(@NonNull Collection<?> collection) {
        return this.delegate.retainAll(collection);
    }

    @Override
    @NonNull
    public final E set(int i, @NonNull E e) {
        return this.delegate.set(i, e);
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }

    @Override
    @NonNull
    public final List<E> subList(int i, int i2) {
        return this.delegate.subList(i, i2);
    }
}
