/*
 * Orders lists by comparing the RankedItem at index 0 of each through compareRank; the shared
 * INSTANCE holds no state, and an empty list makes get(0) throw IndexOutOfBoundsException.
 */
package app.ads;

import com.google.android.gms.internal.ads.RankedItem;

import java.util.Comparator;
import java.util.List;

public final class ListHeadComparator implements Comparator {
    public final static ListHeadComparator INSTANCE = new ListHeadComparator();

    @Override
    public final int compare(Object a, Object b) {
        List listA = (List) a;
        List listB = (List) b;
        return ((RankedItem) listA.get(0)).compareRank((RankedItem) listB.get(0));
    }
}
