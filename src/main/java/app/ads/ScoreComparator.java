/*
 * Orders SizeInfo objects by ascending scale using Float.compare, so NaN sorts last and -0.0 sorts
 * before 0.0; an argument that is not a SizeInfo throws ClassCastException.
 */
package app.ads;

import java.util.Comparator;

public final class ScoreComparator implements Comparator {
   public static final ScoreComparator INSTANCE = new ScoreComparator();

   @Override
   public final int compare(Object first, Object second) {
      SizeInfo firstInfo = (SizeInfo)first;
      SizeInfo secondInfo = (SizeInfo)second;
      return Float.compare(firstInfo.scale, secondInfo.scale);
   }
}
