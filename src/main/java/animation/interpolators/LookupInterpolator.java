/*
 * Maps an input in 0..1 through an evenly spaced sample table, returning exactly 0 or 1 at or past
 * either end.
 */
package animation.interpolators;

import android.view.animation.Interpolator;

import numeric.MathUtils;

public abstract class LookupInterpolator implements Interpolator {
    public final float[] values;
    public final float x;

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1.0f) return 1.0f;
        if (input <= 0.0f) return 0.0f;

        // Find the table segment containing the input and interpolate inside it.
        float[] points = this.values;
        // With five samples and input 0.6, 4 × 0.6 truncates to segment 2, the step is 0.25, and
        // the fraction inside the segment is (0.6 − 0.5) / 0.25 = 0.4.
        int min = Math.min((int) ((points.length - 1) * input), points.length - 2);
        float step = this.x;
        float segmentStart = min * step;
        return MathUtils.interpolate(points[min + 1], points[min], (input - segmentStart) / step, points[min]);
    }

    public LookupInterpolator(float[] samples) {
        this.values = samples;
        this.x = 1.0f / (samples.length - 1);
    }
}
