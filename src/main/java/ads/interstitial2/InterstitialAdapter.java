/*
 * Adapts an ATInterstitial ad to the AdLoader contract. bindActivity creates the ad for the
 * configured unitId, attaches an InterstitialAdapterListener that relays SDK events back through
 * this adapter, and starts loading. show only displays the ad when given a FragmentActivity that
 * passes a lifecycle-state check and the ad reports it is ready. Otherwise it logs a failure for
 * the config id and reports onClosed(true), or reports onError when the owner is not a
 * FragmentActivity. prepare does nothing, so loading begins only in bindActivity.
 */
package ads.interstitial2;

import core.AdLoader;
import events.AdEvents2;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.anythink.interstitial.api.ATInterstitial;
import com.ralrobex.ultimate.core.ad.impl.data.AdError;
import com.ralrobex.ultimate.utils.throwable.CustomThrowable;

public final class InterstitialAdapter extends AdLoader {
    /**
     * Null until bindActivity runs with a non-null activity; replaced on each such call.
     */
    public ATInterstitial interstitial;

    @Override
    public final void prepare() {
    }

    @Override
    public final void show(Object lifecycleOwner, int priority) {
        if (lifecycleOwner instanceof FragmentActivity) {
            // If the activity's lifecycle check against Lifecycle.State.LNgb1 fails, nothing is
            // shown and the caller is told the ad closed.
            if (!((FragmentActivity) lifecycleOwner).LNgb1.B.A(Lifecycle.State.LNgb1)) {
                if (this.callback != null) {
                    this.callback.onClosed(true);
                    return;
                }
                return;
            }
            ATInterstitial aTInterstitial = this.interstitial;
            // A missing ad (bindActivity not yet called) and an ad still loading are both handled
            // as a failed show.
            if (aTInterstitial == null || !aTInterstitial.isAdReady()) {
                AdEvents2.Companion companion = AdEvents2.INSTANCE;
                AdEvents2.sink.logFailure(getConfig().id);
                if (this.callback != null) {
                    this.callback.onClosed(true);
                    return;
                }
                return;
            }
            ATInterstitial aTInterstitial2 = this.interstitial;
            if (aTInterstitial2 != null) {
                // The cast is valid because FragmentActivity is an Activity subclass.
                aTInterstitial2.show((Activity) lifecycleOwner);
                return;
            }
            AdEvents2.Companion companion = AdEvents2.INSTANCE;
            AdEvents2.sink.logFailure(getConfig().id);
            if (this.callback != null) {
                this.callback.onClosed(true);
            }
        } else if (this.callback != null) {
            String message = BarcodeHelper.lookup("");
            int code = AdError.INVALID_TYPE.code;
            this.callback.onError(new CustomThrowable(message));
        }
    }

    @Override
    public final void bindActivity(Activity activity) {
        if (activity != null) {
            // The ad receives the application context, not the activity itself.
            ATInterstitial aTInterstitial = new ATInterstitial(activity.getApplicationContext(), getConfig().unitId);
            aTInterstitial.setAdListener(new InterstitialAdapterListener(aTInterstitial, this));
            // load() is started before the field is assigned, and the listener gets the ad
            // directly, so its load callbacks do not read this field.
            aTInterstitial.load();
            this.interstitial = aTInterstitial;
        }
    }
}
