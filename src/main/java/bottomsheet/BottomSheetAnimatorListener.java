/*
 * Feeds each animation frame's float value into the sheet background's interpolation, reading the
 * background from the behavior on every frame.
 */
package bottomsheet;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import sheet.SheetBackground;

public final class BottomSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public BottomSheetAnimatorListener(BottomSheetBehavior bottomSheetBehavior) {
        this.behavior = bottomSheetBehavior;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
        float value = (Float) valueAnimator.getAnimatedValue();
        SheetBackground background = this.behavior.ObtS3B;
        // The background is read again on each frame and may be null, in which case that frame is
        // skipped.
        if (background != null) {
            background.setInterpolation(value);
        }
    }
}
