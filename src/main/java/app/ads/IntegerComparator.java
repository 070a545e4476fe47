/*
 * Orders Integers by returning 0 for any pair, so every two values compare as equal.
 */
package app.ads;

import java.util.Comparator;

public final class IntegerComparator implements Comparator<Integer> {
    public static final IntegerComparator INSTANCE = new IntegerComparator();

    @Override
    public final int compare(Integer first, Integer second) {
        com.google.android.gms.internal.ads.jvO_2 value = com.google.android.gms.internal.ads.a3.LwcRF;
        return 0;
    }
}
