/*
 * Animator listener that copies each animated value into the splash screen's progress bar,
 * fetching the activity's binding on every update.
 */
package ui.splash.callbacks;

import Flags.Checks;

import android.animation.ValueAnimator;

import app.datamatrix.BarcodeHelper;

import com.ralrobex.ultimate.databinding.ActivitySplashBinding;
import com.ralrobex.ultimate.ui.splash.FirstPageActivity;

public final class SplashProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final FirstPageActivity activity;

    public SplashProgressListener(FirstPageActivity firstPageActivity) {
        this.activity = firstPageActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        FirstPageActivity firstPageActivity = this.activity;
        int defaultIndex = FirstPageActivity.DEFAULT_INDEX;
        Object animatedValue = valueAnimator.getAnimatedValue();
        // The value is checked for null and then cast to Integer, so the animator must produce
        // Integer values, such as one built with ofInt; float values would throw
        // ClassCastException.
        Checks.checkNotNull(animatedValue, BarcodeHelper.decode(""));
        ((ActivitySplashBinding) firstPageActivity.getBinding()).pbSplash.setProgress(((Integer) animatedValue).intValue());
    }
}
