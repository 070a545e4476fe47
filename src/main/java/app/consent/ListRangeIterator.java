/*
 * A BoundedListIterator over a zzde list, whose bound is the list size read once at construction
 * and whose start is the given index.
 */
package app.consent;

import com.google.android.gms.internal.consent_sdk.zzde;

public final class ListRangeIterator extends BoundedListIterator {
    public final zzde items;

    public ListRangeIterator(zzde items, int index) {
        super(items.size(), index);
        this.items = items;
    }
}
