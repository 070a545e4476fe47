/*
 * Produces a float for a keyframe at a given progress. getValue uses it for an arbitrary keyframe,
 * and getCurrentFloat uses it for the current keyframe and interpolated progress. A value callback
 * that returns non-null overrides the result. Otherwise the keyframe's float ends are read into
 * cache fields on the keyframe itself and passed to MathUtils.interpolate.
 */
package animation.keyframes;

import android.graphics.PointF;

import app.datamatrix.BarcodeHelper;

import java.util.List;

import misc.MathHelpers;
import numeric.MathUtils;
import values.ServiceContext;
import values.StringDecoder;

public final class FloatKeyframeAnimator extends ConfigRecord {

    public FloatKeyframeAnimator(List keyframes) {
        super(keyframes);
    }

    @Override
    public final Object getValue(ServiceContext keyframe, float progress) {
        return getFloatValue(keyframe, progress);
    }

    public final float getFloatValue(ServiceContext<Float> keyframe, float progress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }

        StringDecoder<Float> valueCallback = this.valueCallback;
        if (valueCallback != null) {
            // The callback receives the frame range, both end values, the progress argument,
            // getRawProgress() and the progress field, in that order.
            Float value = valueCallback.resolve(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue, progress, this.getRawProgress(), this.progress);
            if (value != null) return value;
        }

        // The cached floats hold a sentinel until they are first filled in.
        if (keyframe.startValueFloat == -3.9876458E6f) {
            // The cache lives on the keyframe object, so every later call for the same keyframe
            // skips the unboxing.
            keyframe.startValueFloat = keyframe.startValue.floatValue();
        }
        float start = keyframe.startValueFloat;

        if (keyframe.endValueFloat == -3.9876458E6f) {
            keyframe.endValueFloat = keyframe.endValue.floatValue();
        }
        float end = keyframe.endValueFloat;
        PointF pointF = MathHelpers.sharedPoint;
        return MathUtils.interpolate(end, start, progress, start);
    }

    public final float getCurrentFloat() {
        return getFloatValue(this.getCurrentKeyframe(), this.getInterpolatedProgress());
    }
}
