/*
 * Blends a two-float pair between keyframe ends at a given progress. Both ends must be set, and a
 * non-null value-callback result is returned as is.
 */
package animation.keyframes;

import android.graphics.PointF;

import app.datamatrix.BarcodeHelper;

import java.util.List;

import misc.MathHelpers;
import numeric.MathUtils;
import values.FloatPair;
import values.ServiceContext;
import values.StringDecoder;

public final class ShapeKeyframeAnimator extends ConfigRecord {
    /**
     * Reused output, so each call overwrites the pair returned by the previous call.
     */
    public final FloatPair shape = new FloatPair();

    public ShapeKeyframeAnimator(List keyframes) {
        super(keyframes);
    }

    @Override
    public final Object getValue(ServiceContext keyframe, float progress) {
        Object startValue = keyframe.startValue;
        if (startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }

        FloatPair start = (FloatPair) startValue;
        FloatPair end = (FloatPair) keyframe.endValue;

        StringDecoder<FloatPair> valueCallback = this.valueCallback;
        FloatPair callbackShape;
        if (valueCallback != null) {
            callbackShape = valueCallback.resolve(keyframe.startFrame, keyframe.endFrame, start, end, progress, this.getRawProgress(), this.progress);
            if (callbackShape != null) {
                return callbackShape;
            }
        }

        // Only reached when there is no callback or it returned null. The first and second
        // components are each blended independently with the same progress.
        callbackShape = this.shape;
        PointF pointF = MathHelpers.sharedPoint;
        callbackShape.first = MathUtils.interpolate(end.first, start.first, progress, start.first);
        callbackShape.second = MathUtils.interpolate(end.second, start.second, progress, start.second);
        return callbackShape;
    }
}
