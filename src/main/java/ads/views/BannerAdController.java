/*
 * Loads a banner ad for an activity and later moves the loaded view into a container the caller
 * supplies. bindActivity builds the banner view at full screen width and 250 dp high, attaches a
 * listener, starts the load and keeps the view in bannerView. The listener reports a successful
 * load through cacheAd, and sends failures and clicks to the shared callback. show does its work
 * only after bindActivity has stored a view, and prepare destroys that view.
 */
package ads.views;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.ralrobex.ultimate.core.ad.impl.callback.AdInnerCallback;
import com.ralrobex.ultimate.core.ad.impl.data.AdError;
import com.ralrobex.ultimate.utils.throwable.AdThrowable;
import com.ralrobex.ultimate.utils.throwable.CustomThrowable;

import ads.core.AdController;

public final class BannerAdController extends AdController {

    /**
     * Assigned at the end of bindActivity, after loadAd has been requested; while it is null, show
     * returns without attaching anything.
     */
    public ATBannerView bannerView;

    @Override
    public final void show(Object container, int layoutId) {
        // A container that is not a ViewGroup cannot hold the banner, so an error goes to the
        // callback when one is set, and nothing is attached.
        if (!(container instanceof ViewGroup)) {
            AdInnerCallback cb = this.callback;
            if (cb != null) {
                String message = BarcodeHelper.decode("");
                int code = AdError.INVALID_CONTAINER.code;
                cb.onAdError(new CustomThrowable(message));
            }
            return;
        }
        if (this.bannerView == null) {
            return;
        }
        View nativeView = this.bannerView;
        ViewGroup nativeContainer = (ViewGroup) container;

        // A View can have only one parent; detaching it first keeps addView from throwing
        // IllegalStateException when the same banner is shown in another container.
        ViewGroup parent = (ViewGroup) nativeView.getParent();
        if (parent != null) {
            parent.removeView(nativeView);
        }
        // Earlier content is cleared so the container holds only the banner, and the container is
        // made visible in case it was hidden.
        nativeContainer.removeAllViews();
        nativeContainer.setVisibility(View.VISIBLE);
        nativeContainer.addView(nativeView);

        AdInnerCallback cb = this.callback;
        if (cb != null) {
            cb.onAdShow();
        }
    }

    @Override
    public final void prepare() {
        // Destroys the stored banner view when bindActivity has created one; with no view this
        // does nothing.
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public final void bindActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        ATBannerView loader = new ATBannerView(activity.getApplicationContext());
        loader.setPlacementId(getConfig().config);
        DisplayMetrics displayMetrics = loader.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // Height is 250 dp converted to pixels with the device density; at density 3.0 this gives
        // 750 px. Width is the full screen width in pixels.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250F, activity.getApplicationContext().getResources().getDisplayMetrics());

        loader.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        loader.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                // A successful load only calls cacheAd; the banner is not attached until a later
                // call to show.
                cacheAd();
            }

            @Override
            public void onBannerFailed(com.anythink.core.api.AdError adError) {
                AdInnerCallback cb = callback;
                // With no SDK error object, a generic load-failure throwable is reported;
                // otherwise the SDK's description and numeric code are wrapped in an AdThrowable.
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

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                AdInnerCallback cb = callback;
                if (cb != null) {
                    cb.onAdClick();
                }
            }

            // Show, close and auto-refresh events are ignored, so only load results and clicks
            // reach the callback.
            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
            }

            @Override
            public void onBannerClose(ATAdInfo atTopAdInfo) {
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atTopAdInfo) {
            }

            @Override
            public void onBannerAutoRefreshFail(com.anythink.core.api.AdError atTopAdError) {
            }

        });
        // The listener is attached before loadAd so the load result has somewhere to go; the view
        // is stored only after the request has started.
        loader.loadAd();
        this.bannerView = loader;
    }
}
