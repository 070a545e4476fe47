/*
 * Loads and shows an interstitial ad through the Google Mobile Ads SDK for the AdLoader base
 * class. bindActivity starts a load with the activity's application context. On success it stores
 * the ad, attaches a revenue listener and a full-screen callback, then caches the loader. show
 * needs a successful load first; without one it records a show failure and reports a close.
 * Outcomes reach the shared AdInnerCallback, which may be null and is checked at each use.
 */
package ads.interstitial3;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import app.datamatrix.BarcodeHelper;

import com.ralrobex.ultimate.core.ad.impl.callback.AdInnerCallback;
import com.ralrobex.ultimate.core.ad.impl.data.AdError;
import com.ralrobex.ultimate.utils.throwable.AdThrowable;
import com.ralrobex.ultimate.utils.throwable.CustomThrowable;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ads.core.AdLoader;

import events.AdEvents2;

public final class AdmobInterstitialLoader extends AdLoader {
    /**
     * Null until onAdLoaded sets it; show reads it to choose between showing the ad and reporting
     * a failure.
     */
    public InterstitialAd interstitialAd;

    @Override
    public final void show(Object host, int cacheFlags) {
        // Only a FragmentActivity host can have its lifecycle checked. Any other host gets an
        // error callback instead of a close.
        if (host instanceof FragmentActivity) {
            FragmentActivity lifecycleOwner = (FragmentActivity) host;
            // If the host's lifecycle has not reached the required state, the ad is not shown and
            // onAdClosed(true) is reported.
            if (lifecycleOwner.LNgb1.B.A(Lifecycle.State.LNgb1)) {
                InterstitialAd InterstitialAd = this.interstitialAd;
                if (InterstitialAd != null) {
                    InterstitialAd.show(((Activity) host));
                } else {
                    // No ad is loaded yet, so a show failure is recorded for this placement and
                    // the close is reported with true.
                    AdEvents2.Companion companion = AdEvents2.Companion;
                    AdEvents2.tracker.onShowFailed(getConfig().placementId);

                    AdInnerCallback callback = this.callback;
                    if (callback != null) {
                        callback.onAdClosed(true);
                    }
                }
            } else {
                AdInnerCallback callback = this.callback;
                if (callback != null) {
                    callback.onAdClosed(true);
                }
            }
        } else {
            AdInnerCallback callback = this.callback;
            if (callback != null) {
                String message = BarcodeHelper.decode("");
                int errorCode = AdError.NOT_LIFECYCLE_OWNER.code;
                callback.onAdError(new CustomThrowable(message));
            }
        }
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final void bindActivity(Activity activity) {
        if (activity != null) {
            String adUnitId = this.getConfig().adUnitId;
            // Captured before the load starts, so the revenue listener receives the start time of
            // this request.
            long startTime = System.currentTimeMillis();
            AdRequest request = new AdRequest.Builder().build();
            InterstitialAd.load(activity.getApplicationContext(), adUnitId, request, new InterstitialAdLoadCallback() {
                @Override
                public final void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);

                    AdInnerCallback callback = AdmobInterstitialLoader.this.callback;
                    if (callback != null) {
                        // Load errors pass the SDK message and numeric code to the callback.
                        // interstitialAd keeps its previous value.
                        callback.onAdError(new AdThrowable(loadAdError.getMessage(), loadAdError.getCode()));
                    }
                }

                @Override
                public final void onAdLoaded(InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    // The revenue listener gets the ad unit id and the start time, which it joins
                    // into the key for each revenue report.
                    interstitialAd.setOnPaidEventListener(new InterstitialPaidListener(
                            AdmobInterstitialLoader.this,
                            interstitialAd,
                            adUnitId, startTime)
                    );

                    AdmobInterstitialLoader.this.interstitialAd = interstitialAd;
                    interstitialAd.setFullScreenContentCallback(new FullScreenListener(AdmobInterstitialLoader.this));
                    // Called only after the field and both listeners are set.
                    AdmobInterstitialLoader.this.cacheAd();
                }
            });
        }
    }
}
