/*
 * Produces an int for a keyframe at a given progress. A value callback that returns non-null wins.
 * Otherwise the keyframe's ends are cached as ints on the keyframe and blended linearly, and the
 * cast truncates toward zero. With start 10, end 20 and progress 0.35 the blend is 13.5, returned
 * as 13; with start 0, end −10 it is −3.5, returned as −3.
 */
package animation.keyframes;

import android.graphics.PointF;

import app.datamatrix.BarcodeHelper;

import java.util.List;

import misc.MathHelpers;
import values.ServiceContext;
import values.StringDecoder;

public final class IntKeyframeAnimator extends ConfigRecord {

    public IntKeyframeAnimator(List keyframes) {
        super(keyframes);
    }

    @Override
    public final Object getValue(ServiceContext keyframe, float progress) {
        return getIntValue(keyframe, progress);
    }

    public final int getIntValue(ServiceContext<Integer> keyframe, float progress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }

        StringDecoder<Integer> valueCallback = this.valueCallback;
        if (valueCallback != null) {
            // The callback is asked before any cached field is touched, so a non-null answer
            // leaves the keyframe's int cache unfilled.
            Integer value = valueCallback.resolve(
                    keyframe.startFrame,
                    keyframe.endFrame,
                    keyframe.startValue,
                    keyframe.endValue,
                    progress,
                    getRawProgress(),
                    this.progress
            );
            if (value != null) return value;
        }

        // The cached ints hold a sentinel until they are first filled in.
        if (keyframe.startValueInt == 784923401) {
            // Filled once per keyframe object and reused on later calls for that keyframe.
            keyframe.startValueInt = keyframe.startValue.intValue();
        }
        int start = keyframe.startValueInt;

        if (keyframe.endValueInt == 784923401) {
            keyframe.endValueInt = keyframe.endValue.intValue();
        }
        int end = keyframe.endValueInt;
        PointF pointF = MathHelpers.sharedPoint;

        // Linear interpolation
        return (int) (start + progress * (end - start));
    }
}
