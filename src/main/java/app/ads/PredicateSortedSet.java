/*
 * SortedSet view that exposes only the delegate elements the predicate accepts. first scans
 * forward from the smallest element. last walks backward by narrowing to headSet views. The range
 * views wrap the delegate's range view with the same predicate, so they stay live, filtered views.
 */
package app.ads;

import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.SortedSet;

import javax.annotation.CheckForNull;

public final class PredicateSortedSet extends FilteredCollection implements SortedSet {
    @Override
    public final Object first() {
        // Linear scan; throws NoSuchElementException when no element passes.
        Iterator it = this.delegate.iterator();
        Predicate predicate = this.predicate;
        Objects.requireNonNull(it);
        Objects.requireNonNull(predicate);
        while (it.hasNext()) {
            Object next = it.next();
            if (predicate.apply(next)) {
                return next;
            }
        }
        throw new NoSuchElementException();
    }

    @Override
    public final Object last() {
        SortedSet sortedSet = (SortedSet) this.delegate;
        // Each rejected element shrinks the view to the elements below it. If none pass, last on
        // an empty head set throws NoSuchElementException. Example: {1,2,3} with an even-only
        // predicate tries 3, then returns 2.
        while (true) {
            Object last = sortedSet.last();
            if (this.predicate.apply(last)) {
                return last;
            }
            sortedSet = sortedSet.headSet(last);
        }
    }

    @Override
    public final SortedSet subSet(Object obj, Object obj2) {
        return new PredicateSortedSet(((SortedSet) this.delegate).subSet(obj, obj2), this.predicate);
    }

    public PredicateSortedSet(SortedSet sortedSet, Predicate predicate) {
        super(sortedSet, predicate);
    }

    @Override
    @CheckForNull
    public final Comparator comparator() {
        // The ordering is the delegate's own; filtering does not change it.
        return ((SortedSet) this.delegate).comparator();
    }

    @Override
    public final SortedSet headSet(Object obj) {
        return new PredicateSortedSet(((SortedSet) this.delegate).headSet(obj), this.predicate);
    }

    @Override
    public final SortedSet tailSet(Object obj) {
        return new PredicateSortedSet(((SortedSet) this.delegate).tailSet(obj), this.predicate);
    }
}
