/*
 * Animator listener that marks the activity as processing when the animation starts. When the
 * animation ends, it hides the clean-size text and navigates to the result screen with the start
 * time captured at construction.
 */
package app.junk.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ralrobex.ultimate.databinding.ActivityJunkCleanerBinding;
import com.ralrobex.ultimate.ui.home.main.newjunk.NewJunkCleanerAct;

public final class CleanSizeAnimListener extends AnimatorListenerAdapter {
    public final NewJunkCleanerAct activity;
    public final long startTime;

    public CleanSizeAnimListener(NewJunkCleanerAct activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.activity.setProcessing(true);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ((ActivityJunkCleanerBinding) this.activity.getBinding()).tvCleanSize.setVisibility(8);
        this.activity.navigateToResult(this.startTime);
    }
}
