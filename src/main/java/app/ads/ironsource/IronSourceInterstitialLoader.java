/*
 * Adapts the IronSource interstitial API to the shared ad holder contract. Binding an activity
 * installs an SDK listener, then either caches an interstitial that is already ready or starts a
 * load. show plays the ad only when the host activity is started. Every SDK event reads the
 * callback field again when it fires, so a callback replaced later still receives events. Load
 * failures become error throwables, while show failures and user closes end the flow through
 * onAdResult, with true on the failure paths and false on a normal close.
 */
package app.ads.ironsource;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.ralrobex.ultimate.core.ad.impl.callback.AdInnerCallback;
import com.ralrobex.ultimate.core.ad.impl.data.AdError;
import com.ralrobex.ultimate.utils.throwable.AdThrowable;
import com.ralrobex.ultimate.utils.throwable.CustomThrowable;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import ads.core.AdHolder;
import loader.AdSourceManager;

public final class IronSourceInterstitialLoader extends AdHolder {
    /**
     * prepare has no work because this class keeps no ad object; the loaded interstitial is held
     * by the SDK and shown through static calls.
     */
    @Override // ads.AdLoader
    public final void prepare() {
    }

    @Override // ads.AdLoader
    public final void bindActivity(Activity activity) {
        // A null activity does nothing: no listener is installed, no load starts and no callback
        // fires.
        if (activity != null) {
            // The listener is registered through the static IronSource API rather than on this
            // object, and each event reaches this loader through the outer-instance reference.
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public final void onInterstitialAdClicked() {
                    AdInnerCallback adInnerCallback = IronSourceInterstitialLoader.this.callback;
                    if (adInnerCallback != null) {
                        adInnerCallback.onAdClicked();
                    }
                }

                @Override
                public final void onInterstitialAdClosed() {
                    AdInnerCallback adInnerCallback = IronSourceInterstitialLoader.this.callback;
                    if (adInnerCallback != null) {
                        // A user close reports false, unlike the show-failure paths, which report
                        // true.
                        adInnerCallback.onAdResult(false);
                    }
                }

                @Override
                public final void onInterstitialAdLoadFailed(IronSourceError error) {
                    // A null SDK error still reports a failure, using a CustomThrowable instead of
                    // the SDK's message and code.
                    if (error == null) {
                        AdInnerCallback adInnerCallback = IronSourceInterstitialLoader.this.callback;
                        if (adInnerCallback != null) {
                            String decode = BarcodeHelper.decode("");
                            int errorCode = AdError.LOAD_FAILED.code;
                            adInnerCallback.onError(new CustomThrowable(decode));
                        }
                    } else {
                        AdInnerCallback adInnerCallback = IronSourceInterstitialLoader.this.callback;
                        if (adInnerCallback != null) {
                            String errorMessage = error.getErrorMessage();
                            int errorCode = error.getErrorCode();
                            adInnerCallback.onError(new AdThrowable(errorMessage, errorCode));
                        }
                    }
                }

                @Override
                public final void onInterstitialAdOpened() {
                }

                @Override
                public final void onInterstitialAdReady() {
                    // Readiness is checked again before caching; if the check fails, the callback
                    // gets an error instead of a cached ad.
                    if (IronSource.isInterstitialReady()) {
                        IronSourceInterstitialLoader.this.cacheAd();
                        return;
                    }
                    AdInnerCallback adInnerCallback = IronSourceInterstitialLoader.this.callback;
                    if (adInnerCallback != null) {
                        String decode = BarcodeHelper.decode("");
                        int errorCode = AdError.NOT_READY.code;
                        adInnerCallback.onError(new CustomThrowable(decode));
                    }
                }

                @Override
                public final void onInterstitialAdShowFailed(IronSourceError error) {
                    // The config code is consumed before the result is reported, as on the
                    // not-ready path in show.
                    AdSourceManager.instance.consume(IronSourceInterstitialLoader.this.getConfig().code);
                    AdInnerCallback adInnerCallback = IronSourceInterstitialLoader.this.callback;
                    if (adInnerCallback != null) {
                        adInnerCallback.onAdResult(true);
                    }
                }

                @Override
                public final void onInterstitialAdShowSucceeded() {
                    AdInnerCallback adInnerCallback = IronSourceInterstitialLoader.this.callback;
                    if (adInnerCallback != null) {
                        // A successful show clears the callback state, while open events are
                        // ignored.
                        adInnerCallback.clear();
                    }
                }
            });
            // If an interstitial is already ready from an earlier load, it is cached at once and
            // no new load request is issued.
            if (IronSource.isInterstitialReady()) {
                cacheAd();
            } else {
                IronSource.loadInterstitial();
            }
        }
    }

    @Override // ads.AdLoader
    public final void show(Object container, int layout) {
        if (container instanceof FragmentActivity) {
            // The activity must be at least STARTED: a paused activity is still STARTED and
            // passes, while a stopped one is CREATED and reports true without consuming the config
            // code.
            if (((FragmentActivity) container).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                if (!IronSource.isInterstitialReady()) {
                    AdSourceManager.instance.consume(getConfig().code);
                    AdInnerCallback adInnerCallback = this.callback;
                    if (adInnerCallback != null) {
                        adInnerCallback.onAdResult(true);
                        return;
                    }
                    return;
                }
                // The config text is passed as the placement name.
                IronSource.showInterstitial(getConfig().text);
                return;
            }
            AdInnerCallback adInnerCallback2 = this.callback;
            if (adInnerCallback2 != null) {
                adInnerCallback2.onAdResult(true);
                return;
            }
            return;
        }
        // Any container that is not a FragmentActivity, null included, is reported as an invalid
        // container error.
        AdInnerCallback adInnerCallback3 = this.callback;
        if (adInnerCallback3 != null) {
            String decode = BarcodeHelper.decode("");
            int errorCode = AdError.INVALID_CONTAINER.code;
            adInnerCallback3.onError(new CustomThrowable(decode));
        }
    }
}
