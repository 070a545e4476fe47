/*
 * On each animation frame, passes the animator's current value as a Long to the activity's
 * setJunkSizeText, together with the clean-size TextView and a size of 24.
 */
package app.junk.ui;

import android.animation.ValueAnimator;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

import com.ralrobex.ultimate.databinding.ActivityJunkCleanerBinding;
import com.ralrobex.ultimate.ui.home.main.newjunk.NewJunkCleanerAct;

public final class JunkSizeAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final NewJunkCleanerAct activity;

    public JunkSizeAnimListener(NewJunkCleanerAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        NewJunkCleanerAct newJunkCleanerAct = this.activity;
        Object animatedValue = animation.getAnimatedValue();
        // The animator must produce Long values: a null value is rejected here, and any other type
        // fails the cast on the next line.
        Checks.checkNotNull(animatedValue, BarcodeHelper.decode(""));
        newJunkCleanerAct.setJunkSizeText((Long) animatedValue, ((ActivityJunkCleanerBinding) newJunkCleanerAct.getBinding()).tvCleanSize, 24.0f);
    }
}
