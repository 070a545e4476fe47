/*
 * Copies each animation frame's value into the scan progress bar of FirstPageScanActivity's splash
 * binding.
 */
package app.splash;

import static app.datamatrix.BarcodeHelper.text;
import Flags.Checks;

import android.animation.ValueAnimator;

import com.ralrobex.ultimate.databinding.ActivitySplashScanBinding;
import com.ralrobex.ultimate.ui.splash.ex.FirstPageScanActivity;

public final class ScanProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final FirstPageScanActivity activity;

    public ScanProgressListener(FirstPageScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast below needs an int-valued animator, such as one from ValueAnimator.ofInt; other
        // value types throw ClassCastException.
        Object animatedValue = animation.getAnimatedValue();
        // The null check runs first, so unboxing a null value cannot happen unnoticed.
        Checks.checkNotNull(animatedValue, text(""));
        int progress = (Integer) animatedValue;
        ((ActivitySplashScanBinding) activity.getBinding()).pbScan.setProgress(progress);
    }
}
