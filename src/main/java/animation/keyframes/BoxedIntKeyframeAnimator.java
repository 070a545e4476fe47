/*
 * Produces the int value of a keyframe at a given progress. Both end values must be set. The value
 * callback inherited from ConfigRecord gets the first chance. Only when that callback is absent or
 * returns null does the code clamp progress to 0..1 and pass it, with both unboxed ends, to
 * BarcodeHelper.evaluate.
 */
package animation.keyframes;

import app.datamatrix.BarcodeHelper;

import java.util.List;

import misc.MathHelpers;
import values.ServiceContext;
import values.StringDecoder;

public final class BoxedIntKeyframeAnimator extends ConfigRecord {
    public final int getBoxedIntValue(ServiceContext<Integer> keyframe, float progress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }

        StringDecoder<Integer> valueCallback = this.valueCallback;
        if (valueCallback != null) {
            Integer value = valueCallback.resolve(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue, progress, this.getRawProgress(), this.progress);
            if (value != null) return value;
        }

        return BarcodeHelper.evaluate(MathHelpers.clamp(progress, 0.0f, 1.0f), keyframe.startValue.intValue(), keyframe.endValue.intValue());
    }

    public BoxedIntKeyframeAnimator(List keyframes) {
        super(keyframes);
    }

    @Override
    public final Object getValue(ServiceContext keyframe, float progress) {
        // Boxes the int result so generic callers of getValue receive an Object.
        return getBoxedIntValue(keyframe, progress);
    }
}
