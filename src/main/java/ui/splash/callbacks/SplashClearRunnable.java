/*
 * Runnable that, when run, removes every child view from the root of the captured activity's
 * splash binding. The binding is fetched at run time rather than at construction, so the views
 * cleared are those present when it runs.
 */
package ui.splash.callbacks;

import com.ralrobex.ultimate.databinding.ActivitySplashBinding;
import com.ralrobex.ultimate.ui.splash.FirstPageActivity;

public final class SplashClearRunnable implements Runnable {
    public final FirstPageActivity activity;

    public SplashClearRunnable(FirstPageActivity firstPageActivity) {
        this.activity = firstPageActivity;
    }

    @Override
    public final void run() {
        FirstPageActivity firstPageActivity = this.activity;
        int defaultIndex = FirstPageActivity.DEFAULT_INDEX;
        ((ActivitySplashBinding) firstPageActivity.getBinding()).root.removeAllViews();
    }
}
