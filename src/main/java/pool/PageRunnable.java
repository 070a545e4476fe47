package pool;

import com.ralrobex.ultimate.databinding.ActivitySplashScanBinding;
import com.ralrobex.ultimate.ui.splash.ex.FirstPageScanActivity;

// Run a moment after the ad over the first scan shows: empties the page behind it, so nothing
// of it flashes between the ad closing and the result page opening.
public final class PageRunnable implements Runnable {
    public final FirstPageScanActivity activity;
    public final int type;

    public PageRunnable(FirstPageScanActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void run() {
        ((ActivitySplashScanBinding) activity.getBinding()).getRoot().removeAllViews();
    }
}
