/*
 * Requests a native ad for an activity, wraps the result in an AtNativeView, and later renders it
 * into a container the caller supplies, using a layout id. bindActivity creates the ATNative
 * loader with the configured placement and starts the request. The load listener reads the ad back
 * from the stored loader, then either builds nativeView and calls cacheAd or reports an error
 * through the callback. show needs nativeView from a successful load; prepare releases the ad and
 * empties the wrapper's media container.
 */
package ads.views;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.ralrobex.ultimate.core.ad.impl.adtype.view.topon.AtNativeView;
import com.ralrobex.ultimate.core.ad.impl.callback.AdInnerCallback;
import com.ralrobex.ultimate.core.ad.impl.data.AdError;
import com.ralrobex.ultimate.utils.throwable.AdThrowable;
import com.ralrobex.ultimate.utils.throwable.CustomThrowable;

import ads.core.AdController;

public final class NativeAdController extends AdController {
    /**
     * Null until onNativeAdLoaded finds an ad; show returns early while it is null.
     */
    public AtNativeView nativeView;
    /**
     * The load listener reads the ad from this field rather than from its own arguments, so it
     * depends on bindActivity having assigned it.
     */
    public ATNative loader;
    public NativeAd nativeAd;

    @Override
    public final void show(Object container, int layoutId) {
        if (!(container instanceof ViewGroup)) {
            AdInnerCallback cb = this.callback;
            if (cb != null) {
                String message = BarcodeHelper.decode("");
                int code = AdError.INVALID_CONTAINER.code;
                cb.onAdError(new CustomThrowable(message));
            }
            return;
        }
        AtNativeView view = this.nativeView;
        if (view == null) {
            return;
        }
        // The caller's layout id is passed to renderLayout, and the view it returns is attached
        // the same way as the banner.
        View nativeLayoutView = view.renderLayout(layoutId);
        ViewGroup nativeContainer = (ViewGroup) container;

        // Detaching the view from any earlier parent keeps addView from throwing when the rendered
        // view already sits in another container.
        ViewGroup parent = (ViewGroup) nativeLayoutView.getParent();
        if (parent != null) {
            parent.removeView(nativeLayoutView);
        }
        nativeContainer.removeAllViews();
        nativeContainer.setVisibility(View.VISIBLE);
        nativeContainer.addView(nativeLayoutView);

        AdInnerCallback cb = this.callback;
        if (cb != null) {
            cb.onAdShow();
        }
    }

    @Override
    public final void prepare() {
        // Destroys the native ad through the SDK's destory method, then empties the wrapper's
        // media container so no media view stays attached.
        if (nativeAd != null) {
            nativeAd.destory();
        }
        if (nativeView != null) {
            ViewGroup container = nativeView.mediaContainer;
            if (container != null) {
                container.removeAllViews();
            }
        }
    }

    @Override
    public final void bindActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        long beforeLoadTime = System.currentTimeMillis();
        ATNative loader = new ATNative(activity, getConfig().config, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                // The loaded ad is fetched from the stored loader; a missing loader or an empty
                // result is reported as a no-ad error.
                ATNative atNative = NativeAdController.this.loader;
                NativeAdController.this.nativeAd = atNative != null ? atNative.getNativeAd() : null;
                if (NativeAdController.this.nativeAd == null) {
                    AdInnerCallback cb = callback;
                    if (cb != null) {
                        String message = BarcodeHelper.decode("");
                        int code = AdError.NO_AD.code;
                        cb.onAdError(new CustomThrowable(message));
                    }
                    return;
                }
                // The wrapper receives the application context, the ad, the config and this
                // controller's callback, so its later events go to the same callback.
                nativeView = new AtNativeView(activity.getApplicationContext(), nativeAd, getConfig(), callback);
                cacheAd();
            }

            @Override
            public void onNativeAdLoadFail(com.anythink.core.api.AdError adError) {
                AdInnerCallback cb = callback;
                // Errors map the same way as for the banner: a null SDK error gives a generic
                // load-failure throwable, otherwise its description and numeric code go into an
                // AdThrowable.
                if (adError == null) {
                    if (cb != null) {
                        String message = BarcodeHelper.decode("");
                        int code = AdError.LOAD_FAILED.code;
                        cb.onAdError(new CustomThrowable(message));
                    }
                    return;
                }
                if (cb != null) {
                    String errorHistory = adError.getDesc();
                    int firstErrorCode = Integer.parseInt(adError.getCode());
                    cb.onAdError(new AdThrowable(errorHistory, firstErrorCode));
                }
            }
        });
        // The request starts before the loader is stored in the field that the listener reads.
        loader.makeAdRequest();
        this.loader = loader;
    }
}
