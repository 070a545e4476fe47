/*
 * Forwards full-screen events of a loaded interstitial to the owning loader's AdInnerCallback. The
 * callback is read fresh from the loader at each event, so a null callback is simply skipped.
 * Dismissal closes with false. A failure to show records a show failure and then closes with true.
 * Clicks and impressions pass straight through.
 */
package ads.interstitial3;

import app.datamatrix.BarcodeHelper;

import com.ralrobex.ultimate.core.ad.impl.callback.AdInnerCallback;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import events.AdEvents2;

public final class FullScreenListener extends FullScreenContentCallback {
    /**
     * The loader whose callback field and placement config each event reads.
     */
    public final AdmobInterstitialLoader loader;

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        AdInnerCallback callback = loader.callback;
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdInnerCallback callback = loader.callback;
        if (callback != null) {
            callback.onAdClosed(false);
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);

        BarcodeHelper.decode("");
        BarcodeHelper.decode("");

        AdEvents2.Companion companion = AdEvents2.Companion;
        // Show failures are counted against the loader's placement before the close is reported.
        AdEvents2.tracker.onShowFailed(loader.getConfig().placementId);

        AdInnerCallback callback = loader.callback;
        if (callback != null) {
            callback.onAdClosed(true);
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        AdInnerCallback callback = loader.callback;
        if (callback != null) {
            callback.onAdShowed();
        }
    }

    public FullScreenListener(AdmobInterstitialLoader loader) {
        super();
        this.loader = loader;
    }
}
