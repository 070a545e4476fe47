/*
 * Loads a 300 by 250 Pangle banner when an activity is bound, keeps it in bannerAd and caches it.
 * show places the banner's view into a ViewGroup, and prepare releases the banner. Load errors and
 * a null loaded ad reach the callback as errors, while clicks and dismissals go through
 * BannerInteractionListener.
 */
package app.ads.pangle;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.ralrobex.ultimate.core.ad.impl.callback.AdInnerCallback;
import com.ralrobex.ultimate.core.ad.impl.data.AdError;
import com.ralrobex.ultimate.utils.throwable.AdThrowable;
import com.ralrobex.ultimate.utils.throwable.CustomThrowable;

import ads.AdLoader;
import app.datamatrix.BarcodeHelper;

public final class PangleBannerLoader extends AdLoader {
    /**
     * Set only after a successful load and null until then; show does nothing while it is null.
     */
    public PAGBannerAd bannerAd;

    @Override // ads.AdLoader
    public final void show(Object obj, int layoutId) {
        if (!(obj instanceof ViewGroup)) {
            AdInnerCallback adInnerCallback = this.callback;
            if (adInnerCallback != null) {
                String decode = BarcodeHelper.decode("");
                int errorCode = AdError.INVALID_CONTAINER.code;
                adInnerCallback.onError(new CustomThrowable(decode));
            }
            return;
        }
        PAGBannerAd ad = this.bannerAd;
        if (ad != null) {
            // The banner view is detached from any earlier parent first, since Android's addView
            // throws if the child already has one; this lets the same ad be shown again in a new
            // container.
            ViewGroup parent = (ViewGroup) ad.getBannerView().getParent();
            if (parent != null) {
                parent.removeView(ad.getBannerView());
            }
            ViewGroup viewGroup = (ViewGroup) obj;
            // Existing children are removed so the container holds only the banner, and
            // setVisibility(0) is View.VISIBLE, so a hidden container is revealed.
            viewGroup.removeAllViews();
            viewGroup.setVisibility(0);
            viewGroup.addView(ad.getBannerView());
            AdInnerCallback adInnerCallback2 = this.callback;
            if (adInnerCallback2 != null) {
                adInnerCallback2.onShown();
            }
        }
    }

    @Override // ads.AdLoader
    public final void bindActivity(Activity activity) {
        if (activity != null) {
            // The ad unit id comes from the config text; nothing is loaded when the activity is
            // null.
            PAGBannerRequest pAGBannerRequest = new PAGBannerRequest(PAGBannerSize.BANNER_W_300_H_250);
            PAGBannerAd.loadAd(getConfig().text, pAGBannerRequest, new PAGBannerAdLoadListener() {
                @Override
                public final void onError(int code, String message) {
                    AdInnerCallback adInnerCallback = PangleBannerLoader.this.callback;
                    if (adInnerCallback != null) {
                        adInnerCallback.onError(new AdThrowable(message, code));
                    }
                }

                @Override
                public final void onAdLoaded(PAGBannerAd ad) {
                    if (ad == null) {
                        AdInnerCallback adInnerCallback = PangleBannerLoader.this.callback;
                        if (adInnerCallback != null) {
                            String decode = BarcodeHelper.decode("");
                            int errorCode = AdError.NO_AD.code;
                            adInnerCallback.onError(new CustomThrowable(decode));
                        }
                    } else {
                        PangleBannerLoader loader = PangleBannerLoader.this;
                        // The interaction listener is attached before the ad is stored and cached,
                        // so clicks are forwarded as soon as the ad can be shown.
                        ad.setAdInteractionListener(new BannerInteractionListener(loader));
                        loader.bannerAd = ad;
                        PangleBannerLoader.this.cacheAd();
                    }
                }
            });
        }
    }

    @Override // ads.AdLoader
    public final void prepare() {
        PAGBannerAd pAGBannerAd = this.bannerAd;
        if (pAGBannerAd != null) {
            pAGBannerAd.destroy();
        }
    }
}
