/*
 * Shows the large-file screen's scan layout as soon as the animation it is attached to starts, so
 * the layout stays visible for the whole run.
 */
package R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ralrobex.ultimate.databinding.ActivityLargeFileBinding;
import com.ralrobex.ultimate.ui.home.more.largefile.LargeFilesCleanActivity;

public final class ScanStartListener extends AnimatorListenerAdapter {

    public final LargeFilesCleanActivity activity;

    public ScanStartListener(LargeFilesCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // The base call runs before the layout is made visible.
        super.onAnimationStart(animator);
        ((ActivityLargeFileBinding) activity.getBinding()).layoutScan.setVisibility(View.VISIBLE);
    }
}
