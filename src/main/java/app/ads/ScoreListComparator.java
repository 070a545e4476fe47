/*
 * Orders two lists by their largest elements: each list's maximum by natural ordering is found,
 * and the two are compared with B.
 */
package app.ads;

import com.google.android.gms.internal.ads.aIf;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ScoreListComparator implements Comparator {
    public static final ScoreListComparator INSTANCE = new ScoreListComparator();

    @Override
    public final int compare(Object lhs, Object rhs) {
        // An empty list makes Collections.max throw NoSuchElementException, so both lists must be
        // non-empty.
        aIf bestLhs = (aIf) Collections.max((List) lhs);
        aIf bestRhs = (aIf) Collections.max((List) rhs);
        return bestLhs.B(bestRhs);
    }
}
