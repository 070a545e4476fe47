/*
 * Holds a value range, a limit and a delta. On construction it places originalBase on that scale
 * through interpolate and stores the result in currentValue; lastValue starts at 0.
 */
package app.ads;

public final class TimeSeriesSmoother {
   public final long delta;
   public long limit;
   public long maxValue;
   public long minValue;
   public long currentValue;
   public final long originalValue;
   public long lastValue;
   public final long originalBase;

   public TimeSeriesSmoother(long originalValue, long originalBase, long maxValue, long minValue, long limit, long delta) {
      this.originalValue = originalValue;
      this.originalBase = originalBase;
      this.lastValue = 0L;
      this.maxValue = maxValue;
      this.minValue = minValue;
      this.limit = limit;
      this.delta = delta;
      // Maps originalBase over [0, maxValue] onto [minValue, limit), using delta as the offset.
      this.currentValue = interpolate(originalBase, 0L, maxValue, minValue, limit, delta);
   }

   // Maps target linearly from [startPosition, endPosition] onto [lowerBound, upperBound),
   // backs it off by offset and a twentieth of the step, and clamps the result.
   public static long interpolate(long target, long startPosition, long endPosition, long lowerBound, long upperBound, long offset) {
      long step = 1L;
      // Degenerate ranges return lowerBound without computing: an output span of one or less, or
      // an input span of one or less.
      if(lowerBound + step >= upperBound) {
         return lowerBound;
      } else if(step + startPosition >= endPosition) {
         return lowerBound;
      } else {
         // Example: target 50 over [0, 100] onto [0, 1000) with offset 10 gives ratio 10, scaled
         // 500, correction 25 and estimate 465, which the clamp to [0, 999] leaves unchanged.
         float ratio = (float)(upperBound - lowerBound) / (float)(endPosition - startPosition);
         long scaled = (long)(ratio * (float)(target - startPosition));
         long correction = scaled / 20L;
         long estimate = lowerBound + scaled - offset - correction;
         long maxAllowed = -1L + upperBound;
         return ArrayUtil.clamp(estimate, lowerBound, maxAllowed);
      }
   }
}
