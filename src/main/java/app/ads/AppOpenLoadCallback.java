/*
 * Bridges app open ad load results back to an AdViewManager, carrying the ad unit ID and request
 * tag given at construction.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdViewManager listener;
    public final String adUnitId;
    public final String requestTag;

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // On failure, only the request tag and the response ID pulled from the error are passed
        // on; the ad unit ID is not.
        this.listener.fetchAd(AdViewManager.extractResponseId(loadAdError), this.requestTag);
    }

    @Override
    public final void onAdLoaded(AppOpenAd appOpenAd) {
        this.listener.storeAndFetch(this.adUnitId, appOpenAd, this.requestTag);
    }

    public AppOpenLoadCallback(AdViewManager adViewManager, String str, String str2) {
        this.listener = adViewManager;
        this.adUnitId = str;
        this.requestTag = str2;
    }
}
