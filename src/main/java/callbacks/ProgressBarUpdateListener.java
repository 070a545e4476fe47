package callbacks;

import android.animation.ValueAnimator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrobex.ultimate.ui.home.main.virus.CleanVirusActivity;

/**
 * Moves a progress display with its animator (0..100): kind 0 a ProgressBar, kind 2 the tip of
 * the security scan page (the tip's text with the percentage, until the threat list takes it over).
 */
public final class ProgressBarUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;
    private final CharSequence baseText;

    public ProgressBarUpdateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
        this.baseText = kind == 2 ? ((CleanVirusActivity) target).getBinding().tvScanTip.getText() : null;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        if (kind == 0) {
            ((ProgressBar) target).setProgress(value);
        } else {
            CleanVirusActivity activity = (CleanVirusActivity) target;
            if (activity.getThreatAnimator() == null) {
                TextView tip = activity.getBinding().tvScanTip;
                tip.setText(baseText + " " + value + "%");
            }
        }
    }
}
