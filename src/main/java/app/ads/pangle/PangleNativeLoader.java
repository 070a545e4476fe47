/*
 * Loads a Pangle native ad for the config's ad unit when an activity is bound, and wraps it in a
 * PangleNativeView. show inflates that wrapper into a ViewGroup using the caller's layout id. The
 * wrapper receives the config and the callback as they are at load time. prepare clears the
 * wrapper's media container, and load errors, a null ad and a non-ViewGroup container are reported
 * as errors.
 */
package app.ads.pangle;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;
import com.ralrobex.ultimate.core.ad.impl.adtype.view.pangle.PangleNativeView;
import com.ralrobex.ultimate.core.ad.impl.callback.AdInnerCallback;
import com.ralrobex.ultimate.core.ad.impl.data.AdError;
import com.ralrobex.ultimate.utils.throwable.AdThrowable;
import com.ralrobex.ultimate.utils.throwable.CustomThrowable;

import ads.AdLoader;
import config.AdConfig;
import app.datamatrix.BarcodeHelper;

public final class PangleNativeLoader extends AdLoader {
    /**
     * Null until a load succeeds; while it is null, show neither attaches a view nor calls any
     * callback.
     */
    public PangleNativeView nativeView;

    @Override // ads.AdLoader
    public final void prepare() {
        PangleNativeView pangleNativeView = this.nativeView;
        // Only the media container is emptied; the wrapper and the loaded ad stay in place.
        if (pangleNativeView != null) {
            ViewGroup viewGroup = pangleNativeView.mediaContainer;
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
        }
    }

    @Override // ads.AdLoader
    public final void show(Object container, int layout) {
        if (container instanceof ViewGroup) {
            PangleNativeView pangleNativeView = this.nativeView;
            if (pangleNativeView != null) {
                // The layout id is handed to the wrapper unchanged. The returned view is detached
                // from any previous parent before it is added, because addView throws for a view
                // that already has a parent.
                View adView = pangleNativeView.inflateAdView(layout);
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeView(adView);
                }
                ViewGroup viewGroup = (ViewGroup) container;
                viewGroup.removeAllViews();
                // Other children are removed and the container is made VISIBLE (0) before the ad
                // view goes in, and then onShown is reported.
                viewGroup.setVisibility(0);
                viewGroup.addView(adView);
                AdInnerCallback adInnerCallback = this.callback;
                if (adInnerCallback != null) {
                    adInnerCallback.onShown();
                }
            }
        } else {
            AdInnerCallback adInnerCallback = this.callback;
            if (adInnerCallback != null) {
                String decode = BarcodeHelper.decode("");
                int errorCode = AdError.INVALID_CONTAINER.code;
                adInnerCallback.onError(new CustomThrowable(decode));
            }
        }
    }

    @Override // ads.AdLoader
    public final void bindActivity(Activity activity) {
        if (activity != null) {
            PAGNativeRequest pAGNativeRequest = new PAGNativeRequest();
            PAGNativeAd.loadAd(getConfig().text, pAGNativeRequest, new PAGNativeAdLoadListener() {
                @Override
                public final void onAdLoaded(PAGNativeAd ad) {
                    if (ad == null) {
                        AdInnerCallback adInnerCallback = PangleNativeLoader.this.callback;
                        if (adInnerCallback != null) {
                            String decode = BarcodeHelper.decode("");
                            int errorCode = AdError.NO_AD.code;
                            adInnerCallback.onError(new CustomThrowable(decode));
                        }
                    } else {
                        PangleNativeLoader pangleNativeLoader = PangleNativeLoader.this;
                        // The wrapper is built on the application context, so it keeps no
                        // reference to the activity passed in.
                        Context applicationContext = activity.getApplicationContext();
                        AdConfig config = PangleNativeLoader.this.getConfig();
                        // The callback is read once here and passed in, so if the loader's
                        // callback field changes later, the wrapper still holds this one.
                        AdInnerCallback adInnerCallback = PangleNativeLoader.this.callback;
                        pangleNativeLoader.nativeView = new PangleNativeView(applicationContext, ad, config, adInnerCallback);
                        PangleNativeLoader.this.cacheAd();
                    }
                }

                @Override
                public final void onError(int code, String message) {
                    AdInnerCallback adInnerCallback = PangleNativeLoader.this.callback;
                    if (adInnerCallback != null) {
                        adInnerCallback.onError(new AdThrowable(message, code));
                    }
                }
            });
        }
    }
}
