package callbacks;

import android.animation.ValueAnimator;

import com.ralrobex.ultimate.ui.home.main.virus.CleanVirusActivity;

import kotlin.jvm.internal.Ref;

/** Shows, one after another, the packages the security scan went over (the animator gives the index). */
public final class ThreatListUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CleanVirusActivity activity;
    public final Ref.ObjectRef<String> text;
    public final Ref.IntRef index;

    public ThreatListUpdateListener(CleanVirusActivity activity, Ref.ObjectRef<String> text, Ref.IntRef index) {
        this.activity = activity;
        this.text = text;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        if (value == index.element && !text.element.isEmpty()) {
            return;
        }
        index.element = value;
        text.element = activity.getScannedPackages().get(value);
        activity.getBinding().tvScanTip.setText(text.element);
    }
}
