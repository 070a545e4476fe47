/*
 * Orders SizeInfo objects by ascending height, returning the difference of the two heights;
 * callers share the single INSTANCE.
 */
package app.ads;

import java.util.Comparator;

public final class ByIndexComparator implements Comparator {
    public static final ByIndexComparator INSTANCE = new ByIndexComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((SizeInfo) obj).height - ((SizeInfo) obj2).height;
    }
}
