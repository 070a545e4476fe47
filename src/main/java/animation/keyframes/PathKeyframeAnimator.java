/*
 * Turns a keyframe's path into a point at a given progress. A keyframe without a path yields its
 * start value unchanged. A value callback that returns non-null overrides the result. Otherwise
 * the path is loaded into one reused PathMeasure, and the point at that fraction of its length is
 * written into a reused PointF.
 */
package animation.keyframes;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

import values.ServiceContext;
import values.StringDecoder;

public final class PathKeyframeAnimator extends ConfigRecord {
    /**
     * Remembers which keyframe's path the measure currently holds, so setPath runs only when the
     * keyframe changes.
     */
    public PathKeyframe currentState;
    public final PathMeasure measure = new PathMeasure();
    public final float[] position = new float[2];
    public final PointF point = new PointF();

    public PathKeyframeAnimator(List keyframes) {
        super(keyframes);
    }

    @Override
    public final Object getValue(ServiceContext keyframe, float progress) {
        PathKeyframe pathKeyframe = (PathKeyframe) keyframe;
        Path path = pathKeyframe.path;
        if (path == null) {
            // With no path, no callback is consulted and no measuring happens.
            return (PointF) keyframe.startValue;
        }
        StringDecoder<PointF> valueCallback = this.valueCallback;
        if (valueCallback != null) {
            PointF value = valueCallback.resolve(pathKeyframe.startFrame, pathKeyframe.endFrame, pathKeyframe.startValue, pathKeyframe.endValue, this.getRawProgress(), progress, this.progress);
            if (value != null) {
                return value;
            }
        }
        // Re-measure only when the keyframe's path changes.
        if (this.currentState != pathKeyframe) {
            this.measure.setPath(path, false);
            this.currentState = pathKeyframe;
        }
        PathMeasure pathMeasure = this.measure;
        // A 200-unit path at progress 0.25 is sampled at distance 50. The null tangent array asks
        // getPosTan for the position only.
        pathMeasure.getPosTan(pathMeasure.getLength() * progress, this.position, null);
        PointF pointF = this.point;
        float[] coordinates = this.position;
        pointF.set(coordinates[0], coordinates[1]);
        // The same PointF instance is returned on every call, so callers must copy it to keep a
        // value.
        return this.point;
    }
}
