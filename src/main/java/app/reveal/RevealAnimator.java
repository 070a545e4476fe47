/*
 * Combines two animators that move a CircularRevealWidget toward a target circle. An
 * ObjectAnimator moves the widget's RevealInfo through RevealProperty with the circular-reveal
 * evaluator, while the platform circular reveal clips the view from the widget's current radius to
 * the target.
 */
package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.annotation.NonNull;

import app.datamatrix.BarcodeHelper;

public final class RevealAnimator {
    @NonNull
    public static Animator createReveal(@NonNull CircularRevealWidget widget,
                                        float centerX,
                                        float centerY,
                                        float radius) {
        CircularRevealWidget.RevealInfo revealInfo = new CircularRevealWidget.RevealInfo(centerX, centerY, radius);
        Animator objectAnimator = ObjectAnimator.ofObject(widget, CircularRevealWidget.RevealProperty.property, CircularRevealWidget.Evaluators.circularReveal, revealInfo);
        // Precondition: the widget must already hold a RevealInfo, otherwise this throws. Its
        // radius becomes the clip's start radius.
        revealInfo = widget.getRevealInfo();
        if (revealInfo == null) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }
        float startRadius = revealInfo.radius;
        // The widget must also be a View for this cast to work. The center is truncated to whole
        // pixels, so 10.7 becomes 10.
        Animator revealAnim = ViewAnimationUtils.createCircularReveal((View) widget,
                (int) centerX,
                (int) centerY,
                startRadius,
                radius);

        AnimatorSet set = new AnimatorSet();
        // Both animators start together in the returned set. The set is not started here, so the
        // caller must start it.
        set.playTogether(new Animator[]{objectAnimator, revealAnim});
        return set;
    }
}
