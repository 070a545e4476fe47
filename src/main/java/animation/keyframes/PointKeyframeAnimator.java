/*
 * Interpolates a PointF between keyframe ends, writing into a single reused point. Both ends must
 * be set, and a non-null value-callback result takes precedence.
 */
package animation.keyframes;

import android.graphics.PointF;

import app.datamatrix.BarcodeHelper;

import java.util.List;

import numeric.MathUtils;
import values.ServiceContext;
import values.StringDecoder;

public final class PointKeyframeAnimator extends ConfigRecord {
    public final PointF point = new PointF();

    public PointKeyframeAnimator(List keyframes) {
        super(keyframes);
    }

    @Override
    public final Object getValue(ServiceContext keyframe, float progress) {
        // Uses one progress for both axes and for the callback.
        return getPointValue(keyframe, progress, progress, progress);
    }

    /**
     * xProgress and yProgress let the axes advance at different rates. The progress argument
     * reaches only the callback.
     */
    public final PointF getPointValue(ServiceContext<PointF> keyframe, float progress, float xProgress, float yProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }
        PointF startPoint = keyframe.startValue;
        PointF endPoint = keyframe.endValue;

        StringDecoder<PointF> valueCallback = this.valueCallback;
        if (valueCallback != null) {
            PointF value = valueCallback.resolve(keyframe.startFrame, keyframe.endFrame, startPoint, endPoint, progress, this.getRawProgress(), this.progress);
            if (value != null) return value;
        }

        float startX = startPoint.x;
        // x goes through MathUtils.interpolate, while y is blended directly: start y 10, end y 30
        // and yProgress 0.5 give 10 + 0.5 × 20 = 20.
        this.point.set(
                MathUtils.interpolate(endPoint.x, startX, xProgress, startX),
                startPoint.y + (yProgress * (endPoint.y - startPoint.y))
        );
        return this.point;
    }
}
