/*
 * Comparator for BoundingBox values; any other type fails with ClassCastException on the casts.
 */
package app.ads;

import java.util.Comparator;

public final class RectComparator implements Comparator {
    // Orders by left edge, then top edge, then larger area first.
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        BoundingBox first = (BoundingBox) obj;
        BoundingBox second = (BoundingBox) obj2;
        float f = first.left;
        float f2 = second.left;
        if (f < f2) {
            return -1;
        }
        if (f > f2) {
            return 1;
        }
        float f3 = first.top;
        float f4 = second.top;
        if (f3 < f4) {
            return -1;
        }
        if (f3 > f4) {
            return 1;
        }
        // Area is width times height taken from the edges. For boxes with equal left and top edges
        // and areas 6 and 4, the box with area 6 sorts first.
        float f5 = (first.right - f) * (first.bottom - f3);
        float f6 = (second.right - f2) * (second.bottom - f4);
        if (f5 > f6) {
            return -1;
        }
        return f5 < f6 ? 1 : 0;
    }
}
