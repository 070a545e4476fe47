/*
 * Runnable that, when run, passes the ad record's request and the captured activity to
 * AdHolder.dispatchDefault with the fixed arguments 0, 2 and null. Both references are fixed at
 * construction.
 */
package ui.splash.callbacks;

import ads.core.AdHolder;

import com.ralrobex.ultimate.core.ad.impl.AdManager;
import com.ralrobex.ultimate.ui.splash.FirstPageActivity;

public final class SplashAdRunnable implements Runnable {
    public final AdManager.AdRecord adRequest;
    public final FirstPageActivity activity;

    public SplashAdRunnable(AdManager.AdRecord adRecord, FirstPageActivity firstPageActivity) {
        this.adRequest = adRecord;
        this.activity = firstPageActivity;
    }

    @Override
    public final void run() {
        AdHolder.dispatchDefault(this.adRequest.request, this.activity, 0, 2, null);
    }
}
