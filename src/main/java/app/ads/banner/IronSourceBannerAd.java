/*
 * Wraps an ironSource rectangle banner in the AdHolder lifecycle. bindActivity creates the banner
 * layout, attaches a listener that routes ironSource load, failure and click events to the
 * holder's callback and to cacheAd, and starts a load using the config's text as the placement
 * name. show later moves that same layout into a ViewGroup the caller supplies, and prepare
 * destroys it through IronSource. The bannerLayout field is the state these methods share, so show
 * and prepare do nothing to a banner until bindActivity has run with a non-null activity.
 */
package app.ads.banner;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.ultimate.core.ad.impl.callback.AdInnerCallback;
import com.ralrobex.ultimate.core.ad.impl.data.AdError;
import com.ralrobex.ultimate.utils.throwable.AdThrowable;
import com.ralrobex.ultimate.utils.throwable.CustomThrowable;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

import ads.core.AdHolder;

public final class IronSourceBannerAd extends AdHolder {

    /**
     * Assigned only at the end of bindActivity, after the load has been started; while it is null,
     * show and prepare skip all banner work.
     */
    public IronSourceBannerLayout bannerLayout;

    @Override
    public final void prepare() {
        // destroyBanner runs only when a layout exists; the field is not reset here, so it still
        // refers to the destroyed layout afterwards.
        IronSourceBannerLayout ironSourceBannerLayout = this.bannerLayout;
        if (ironSourceBannerLayout != null) {
            IronSource.destroyBanner(ironSourceBannerLayout);
        }
    }

    @Override
    public final void show(Object obj, int i) {
        // Any target that is not a ViewGroup, including null, goes to the error branch below
        // instead of being shown.
        if (obj instanceof ViewGroup) {
            View view = this.bannerLayout;
            if (view != null) {
                // A View can have only one parent, so the banner is detached from wherever it was
                // shown before; addView would throw IllegalStateException otherwise.
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(view);
                }
                ViewGroup viewGroup2 = (ViewGroup) obj;
                // Emptying the container makes the banner its only child, and the container is
                // made visible in case it was hidden.
                viewGroup2.removeAllViews();
                viewGroup2.setVisibility(View.VISIBLE);
                viewGroup2.addView(view);
                // The callback is cleared only once the banner is attached; when bannerLayout is
                // null, nothing is attached and no callback fires at all.
                AdInnerCallback callback = this.callback;
                if (callback != null) {
                    callback.clear();
                }
            }
            return;
        }
        AdInnerCallback callback2 = this.callback;
        if (callback2 != null) {
            String message = BarcodeHelper.decode("");
            int code = AdError.SHOW_FAILED.code;
            callback2.onError(new CustomThrowable(message));
        }
    }

    @Override
    public final void bindActivity(Activity activity) {
        if (activity != null) {
            // A null activity leaves every field unchanged; otherwise a new RECTANGLE layout is
            // created on each call.
            IronSourceBannerLayout createBanner = IronSource.createBanner(activity, ISBannerSize.RECTANGLE);
            createBanner.setBannerListener(new BannerListener() {
                @Override
                public final void onBannerAdClicked() {
                    if (IronSourceBannerAd.this.callback != null) {
                        IronSourceBannerAd.this.callback.onAdClicked();
                    }
                }

                @Override
                public final void onBannerAdLeftApplication() {
                }

                @Override
                public final void onBannerAdLoaded() {
                    // A successful load only hands the holder to cacheAd; the banner appears on
                    // screen only through a later show call.
                    IronSourceBannerAd.this.cacheAd();
                }

                @Override
                public final void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                    // A null error still reports a failure, as a CustomThrowable; a real error
                    // passes the SDK's own message and code on in an AdThrowable.
                    if (ironSourceError == null) {
                        if (IronSourceBannerAd.this.callback != null) {
                            String message = BarcodeHelper.decode("");
                            int code = AdError.LOAD_FAILED.code;
                            IronSourceBannerAd.this.callback.onError(new CustomThrowable(message));
                        }
                    } else if (IronSourceBannerAd.this.callback != null) {
                        String errorMessage = ironSourceError.getErrorMessage();
                        int errorCode = ironSourceError.getErrorCode();
                        IronSourceBannerAd.this.callback.onError(new AdThrowable(errorMessage, errorCode));
                    }
                }

                @Override
                public final void onBannerAdScreenPresented() {
                }

                @Override
                public final void onBannerAdScreenDismissed() {
                }
            });
            // The listener is set before loading starts, so it is already in place when the load
            // result arrives.
            IronSource.loadBanner(createBanner, getConfig().text);
            this.bannerLayout = createBanner;
        }
    }

}
