/*
 * Blends gradient stops between two keyframes, entry by entry. The constructor sizes one result
 * object from the first keyframe. Each getValue call then overwrites that object's positions and
 * colors in place, using MathUtils.interpolate for positions and BarcodeHelper.evaluate for
 * colors. It returns the same object, so a caller that keeps it sees it change on the next call.
 */
package animation.keyframes;

import android.graphics.PointF;

import app.datamatrix.BarcodeHelper;

import gradient.GradientStops;

import java.util.List;
import java.util.Objects;

import misc.MathHelpers;
import numeric.MathUtils;
import values.ServiceContext;

public final class MultiDimensionalKeyframeAnimator extends ConfigRecord {
    public final GradientStops result;

    public MultiDimensionalKeyframeAnimator(List keyframes) {
        super(keyframes);
        // Reads the first keyframe, so the list must not be empty. A null start value gives a
        // zero-length result.
        GradientStops first = (GradientStops) ((ServiceContext) keyframes.get(0)).startValue;
        int length = first != null ? first.colors.length : 0;
        this.result = new GradientStops(new float[length], new int[length]);
    }

    @Override
    public final Object getValue(ServiceContext keyframe, float progress) {
        GradientStops stops = this.result;
        GradientStops start = (GradientStops) keyframe.startValue;
        GradientStops end = (GradientStops) keyframe.endValue;
        Objects.requireNonNull(stops);
        // Start and end must have the same stop count, and that count must not exceed the result's
        // length fixed in the constructor. A mismatch throws IllegalArgumentException whose
        // message includes both counts.
        if (start.colors.length == end.colors.length) {
            int index = 0;
            while (true) {
                int[] startColors = start.colors;
                if (index >= startColors.length) {
                    return this.result;
                }
                float[] positions = stops.positions;
                float startPosition = start.positions[index];
                float endPosition = end.positions[index];
                PointF pointF = MathHelpers.sharedPoint;
                positions[index] = MathUtils.interpolate(endPosition, startPosition, progress, startPosition);
                // Positions and colors share one index, so the two arrays stay aligned entry for
                // entry.
                stops.colors[index] = BarcodeHelper.evaluate(progress, startColors[index], end.colors[index]);
                index++;
            }
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(BarcodeHelper.decode(""));
            sb.append(start.colors.length);
            sb.append("");
            sb.append(end.colors.length);
            sb.append("");

            throw new IllegalArgumentException(sb.toString());
        }
    }
}
