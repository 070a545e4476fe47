/*
 * Forwards the Google Mobile Ads interstitial load callback to AdViewManager. Each outcome carries
 * the requestId given at construction. A failure is first turned into an id by
 * AdViewManager.backendResponseId. A success passes the loaded ad along with its ad unit id.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadListener2 extends InterstitialAdLoadCallback {
    public final String adUnitId;
    public final AdViewManager owner;
    public final String requestId;

    public InterstitialLoadListener2(AdViewManager manager, String adUnitId, String requestId) {
        this.owner = manager;
        this.adUnitId = adUnitId;
        this.requestId = requestId;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        owner.onAdFailed(AdViewManager.backendResponseId(loadAdError), this.requestId);
    }

    @Override
    public final void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        owner.onInterstitialLoaded(this.adUnitId, interstitialAd, this.requestId);
    }
}
