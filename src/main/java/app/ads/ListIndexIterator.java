/*
 * Reads the list's size once, at construction, and passes it with the start index to
 * BoundedListIterator.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzfqk;

/** Index-based iterator over a {@link zzfqk}. */
public final class ListIndexIterator extends BoundedListIterator {
    public final zzfqk items;

    public ListIndexIterator(zzfqk list, int start) {
        super(list.size(), start);
        this.items = list;
    }
}
