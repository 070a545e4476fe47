/*
 * Holds a Pangle native ad that is shown like an interstitial. bindActivity starts an asynchronous
 * load, and its listener builds a PangleNativeView into nativeView and caches the holder. show
 * later inflates that view and hands it to NativeAdAct's launcher. prepare empties the view's
 * media container before reuse. Results go to the inherited callback, which may be null, so every
 * report is guarded.
 */
package com.ralrobex.ultimate.core.ad.impl.adtype.in.pangle;

import records.SerialRecord;

import loader.AdSourceManager;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;
import com.ralrobex.ultimate.core.ad.impl.adtype.view.pangle.PangleNativeView;
import com.ralrobex.ultimate.core.ad.impl.callback.AdInnerCallback;
import com.ralrobex.ultimate.core.ad.impl.data.AdError;
import com.ralrobex.ultimate.ui.ad.NativeAdAct;
import com.ralrobex.ultimate.utils.throwable.AdThrowable;
import com.ralrobex.ultimate.utils.throwable.CustomThrowable;

import ads.core.AdHolder;

public final class PangleNativeIntersititalAd extends AdHolder {
    /**
     * Null until a load succeeds with a non-null ad; prepare and show both check it.
     */
    public PangleNativeView nativeView;

    @Override
    public final void bindActivity(Activity activity) {
        // A null activity makes the call do nothing, with no callback report at all.
        if (activity != null) {
            PAGNativeRequest pAGNativeRequest = new PAGNativeRequest();
            // The ad unit comes from the config's text field, and the anonymous listener writes
            // back into this holder.
            PAGNativeAd.loadAd(getConfig().text, pAGNativeRequest, new PAGNativeAdLoadListener() {
                @Override
                public final void onAdLoaded(PAGNativeAd pAGNativeAd) {
                    // A load that succeeds without an ad object is reported through the callback
                    // as an error, and nothing is cached or stored.
                    if (pAGNativeAd == null) {
                        AdInnerCallback adInnerCallback = PangleNativeIntersititalAd.this.callback;
                        if (adInnerCallback != null) {
                            String decode = BarcodeHelper.decode("");
                            int i = AdError.AD_EMPTY.code;
                            adInnerCallback.reportError(new CustomThrowable(decode));
                            return;
                        }
                        return;
                    }
                    PangleNativeIntersititalAd pangleNativeIntersititalAd = PangleNativeIntersititalAd.this;
                    // The view holds the application context taken from the activity given to
                    // bindActivity.
                    Context applicationContext = activity.getApplicationContext();
                    SerialRecord config = PangleNativeIntersititalAd.this.getConfig();
                    PangleNativeIntersititalAd pangleNativeIntersititalAd2 = PangleNativeIntersititalAd.this;
                    AdInnerCallback adInnerCallback2 = pangleNativeIntersititalAd2.callback;
                    pangleNativeIntersititalAd.nativeView = new PangleNativeView(applicationContext, pAGNativeAd, config, adInnerCallback2, new PangleNativeOnAdLoadedLambda(pangleNativeIntersititalAd2));
                    // Caching runs only after nativeView is assigned, so on this path a cached
                    // holder has a view.
                    PangleNativeIntersititalAd.this.cacheAd();
                }

                @Override
                public final void onError(int i, String str) {
                    AdInnerCallback adInnerCallback = PangleNativeIntersititalAd.this.callback;
                    if (adInnerCallback != null) {
                        // Pangle's error code and message are passed on unchanged.
                        adInnerCallback.reportError(new AdThrowable(str, i));
                    }
                }
            });
        }
    }

    @Override
    public final void prepare() {
        // Removes any previously bound views from the media container, so the next inflateAndBind
        // starts with an empty container. It does nothing when no ad has loaded.
        PangleNativeView pangleNativeView = this.nativeView;
        if (pangleNativeView != null) {
            ViewGroup viewGroup = pangleNativeView.mediaContainer;
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
        }
    }

    @Override
    public final void show(Object obj, int i) {
        // Only a FragmentActivity exposes a lifecycle to check. Any other object is reported as an
        // invalid-activity error instead of being shown.
        if (obj instanceof FragmentActivity) {
            // If the activity is not at least STARTED, nothing is shown and onAdResult(true) is
            // reported straight away.
            if (((FragmentActivity) obj).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                PangleNativeView pangleNativeView = this.nativeView;
                if (pangleNativeView != null) {
                    // The int passed to show goes unchanged to inflateAndBind.
                    View inflateAndBind = pangleNativeView.inflateAndBind(i);
                    Activity activity = (Activity) obj;
                    // When the launcher accepts the view, the callback is cleared and no result is
                    // reported here. When it refuses, AdSourceManager.consume is called with the
                    // config code and onAdResult(true) is reported.
                    if (NativeAdAct.launcher.launchWithView(activity, inflateAndBind)) {
                        AdInnerCallback adInnerCallback = this.callback;
                        if (adInnerCallback != null) {
                            adInnerCallback.clear();
                            return;
                        }
                        return;
                    }
                    AdSourceManager.instance.consume(getConfig().code);
                    AdInnerCallback adInnerCallback2 = this.callback;
                    if (adInnerCallback2 != null) {
                        adInnerCallback2.onAdResult(true);
                        return;
                    }
                    return;
                }
                // With no loaded view, the same consume-then-report path runs as when the launcher
                // refuses.
                AdSourceManager.instance.consume(getConfig().code);
                AdInnerCallback adInnerCallback3 = this.callback;
                if (adInnerCallback3 != null) {
                    adInnerCallback3.onAdResult(true);
                    return;
                }
                return;
            }
            AdInnerCallback adInnerCallback4 = this.callback;
            if (adInnerCallback4 != null) {
                adInnerCallback4.onAdResult(true);
                return;
            }
            return;
        }
        AdInnerCallback adInnerCallback5 = this.callback;
        if (adInnerCallback5 != null) {
            String decode = BarcodeHelper.decode("");
            int i2 = AdError.INVALID_ACTIVITY.code;
            adInnerCallback5.reportError(new CustomThrowable(decode));
        }
    }
}
