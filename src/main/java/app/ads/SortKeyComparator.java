package app.ads;

import java.util.Comparator;

/**
 * Orders ranked entries by ascending priority, then by ascending timestamp; priorities 2 and 5
 * give -3, and equal priorities with timestamps 10 and 20 give -1.
 */
public final class SortKeyComparator implements Comparator {

    public SortKeyComparator(EntryQueue queue) {
    }

    @Override
    public final int compare(Object first, Object second) {
        RankedEntry k = (RankedEntry) first;
        RankedEntry k2 = (RankedEntry) second;
        int i = k.priority - k2.priority;
        if (i == 0) {
            long j = k.timestamp;
            long j2 = k2.timestamp;
            if (j < j2) {
                return -1;
            }
            return j == j2 ? 0 : 1;
        }
        return i;
    }
}
