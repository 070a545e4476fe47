/*
 * Orders Integers so that -1 sorts before every other value, and all other values sort in
 * ascending order.
 */
package app.ads;

import com.google.android.gms.internal.ads.a3;
import com.google.android.gms.internal.ads.jvO_2;

import java.util.Comparator;

public final class MinusOneLastComparator implements Comparator {
  public static final MinusOneLastComparator INSTANCE = new MinusOneLastComparator();

  @Override
  public final int compare(Object first, Object second) {
    Integer left = (Integer) first;
    Integer right = (Integer) second;
    jvO_2 ordering = a3.LwcRF;
    int leftValue = left;
    // compare(-1, 5) returns -1, compare(5, -1) returns 1, and compare(3, 5) returns -2.
    if (leftValue == (-1)) {
      if (right == (-1)) {
        return 0;
      }
      return -1;
    }
    if (right == (-1)) {
      return 1;
    }
    return left - right;
  }
}
