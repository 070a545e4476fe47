/*
 * Relays events from one ATInterstitial to the AdInnerCallback of the InterstitialAdapter that
 * created it. Each handler reads adapter.callback at the moment of the event, so a callback
 * assigned after loading began is still reached, and a null callback makes the event a no-op. A
 * successful load marks the adapter loaded only if the ad also reports ready; otherwise, like a
 * failed load, it becomes an onError. A normal close reports onClosed(false), while a video error
 * logs a failure for the config id and reports onClosed(true). Video start and end events are
 * ignored.
 */
package ads.interstitial2;

import events.AdEvents2;

import app.datamatrix.BarcodeHelper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.ralrobex.ultimate.core.ad.impl.callback.AdInnerCallback;
import com.ralrobex.ultimate.utils.throwable.AdThrowable;
import com.ralrobex.ultimate.utils.throwable.CustomThrowable;

public final class InterstitialAdapterListener implements ATInterstitialListener {
    public final ATInterstitial interstitial;
    public final InterstitialAdapter adapter;

    public InterstitialAdapterListener(ATInterstitial aTInterstitial, InterstitialAdapter interstitialAdapter) {
        this.interstitial = aTInterstitial;
        this.adapter = interstitialAdapter;
    }

    @Override
    public final void onInterstitialAdLoaded() {
        // The SDK's loaded event is not trusted alone; isAdReady must also be true before the
        // adapter is marked loaded.
        if (this.interstitial.isAdReady()) {
            this.adapter.markAsLoaded();
            return;
        }
        AdInnerCallback adInnerCallback = this.adapter.callback;
        if (adInnerCallback != null) {
            String message = BarcodeHelper.lookup("");
            int code = com.ralrobex.ultimate.core.ad.impl.data.AdError.NOT_READY.code;
            // The NOT_READY code is read but not attached; the error carries only the looked-up
            // message.
            adInnerCallback.onError(new CustomThrowable(message));
        }
    }

    @Override
    public final void onInterstitialAdLoadFail(AdError adError) {
        // A null SDK error still produces an onError, with a generic message rather than the SDK's
        // details.
        if (adError == null) {
            AdInnerCallback adInnerCallback = this.adapter.callback;
            if (adInnerCallback != null) {
                String message = BarcodeHelper.lookup("");
                int code = com.ralrobex.ultimate.core.ad.impl.data.AdError.LOAD_FAILED.code;
                adInnerCallback.onError(new CustomThrowable(message));
                return;
            }
            return;
        }
        AdInnerCallback adInnerCallback2 = this.adapter.callback;
        if (adInnerCallback2 != null) {
            // Precondition: getCode() must be a decimal integer string, or Integer.parseInt throws
            // NumberFormatException out of this callback.
            adInnerCallback2.onError(new AdThrowable(adError.getDesc(), Integer.parseInt(adError.getCode())));
        }
    }

    @Override
    public final void onInterstitialAdShow(ATAdInfo aTAdInfo) {
        AdInnerCallback adInnerCallback = this.adapter.callback;
        if (adInnerCallback != null) {
            adInnerCallback.onAdShown();
        }
    }

    @Override
    public final void onInterstitialAdClicked(ATAdInfo aTAdInfo) {
        AdInnerCallback adInnerCallback = this.adapter.callback;
        if (adInnerCallback != null) {
            adInnerCallback.onAdClicked();
        }
    }

    @Override
    public final void onInterstitialAdClose(ATAdInfo aTAdInfo) {
        AdInnerCallback adInnerCallback = this.adapter.callback;
        if (adInnerCallback != null) {
            // false marks an ordinary user close, unlike the true passed on failure paths.
            adInnerCallback.onClosed(false);
        }
    }

    @Override
    public final void onInterstitialAdVideoStart(ATAdInfo aTAdInfo) {
    }

    @Override
    public final void onInterstitialAdVideoEnd(ATAdInfo aTAdInfo) {
    }

    @Override
    public final void onInterstitialAdVideoError(AdError adError) {
        AdEvents2.Companion companion = AdEvents2.INSTANCE;
        // A playback error is logged as a failure and then reported as a close with true.
        AdEvents2.sink.logFailure(this.adapter.getConfig().id);
        AdInnerCallback adInnerCallback = this.adapter.callback;
        if (adInnerCallback != null) {
            adInnerCallback.onClosed(true);
        }
    }
}
