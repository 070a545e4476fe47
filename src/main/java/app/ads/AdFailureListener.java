/*
 * Ad-load listener that, on a failed load, passes the response id extracted from the error and its
 * own stored ad unit id back to the owning AdViewManager's fetchAd.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdFailureListener extends AdListener {
    public final AdViewManager owner;
    public final String adUnitId;

    public AdFailureListener(AdViewManager viewManager, String str) {
        this.owner = viewManager;
        this.adUnitId = str;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        this.owner.fetchAd(AdViewManager.extractResponseId(loadAdError), this.adUnitId);
    }
}
