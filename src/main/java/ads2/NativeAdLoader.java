/*
 * Loads an AdMob native ad for an activity and shows it inside a caller-supplied ViewGroup,
 * forwarding clicks, load failures and display to the callback inherited from AdHolder.
 * bindActivity starts an AdLoader; on success its NativeAdLoadedListener fills nativeView and
 * calls cacheAd, while an inline AdListener reports clicks and failures. show then inflates and
 * binds that view with the given color and places it in the container. prepare clears the media
 * view and destroys the native ad.
 */
package ads2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralrobex.ultimate.core.ad.impl.adtype.view.admob.AdmobNativeView;
import com.ralrobex.ultimate.utils.throwable.AdThrowable;
import com.ralrobex.ultimate.utils.throwable.CustomThrowable;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import adcore.AdHolder;
import app.strings.StringTable;
public final class NativeAdLoader extends AdHolder {

    /**
     * Set only by NativeAdLoadedListener after a successful load; while null, show does nothing.
     */
    public AdmobNativeView nativeView;

    @Override
    public final void prepare() {
        // Acts only when an ad has loaded; nativeView itself is not reset here.
        if (nativeView != null) {
            // mediaView may be null; its children are removed before the native ad is destroyed.
            if (nativeView.mediaView != null) nativeView.mediaView.removeAllViews();
            nativeView.nativeAd.destroy();
        }
    }

    @Override
    public final void show(Object obj, int intColor) {
        if (obj instanceof ViewGroup) {
            AdmobNativeView admobNativeView = nativeView;
            if (admobNativeView != null) {
                // The view returned by inflateAndBind may already have a parent, handled just
                // below.
                View nativeView = admobNativeView.inflateAndBind(intColor);
                ViewGroup parent = (ViewGroup) nativeView.getParent();
                // A View can have only one parent, so it is detached first; otherwise addView
                // would throw IllegalStateException.
                if (parent != null) {
                    parent.removeView(nativeView);
                }
                ViewGroup rootView = (ViewGroup) obj;
                rootView.removeAllViews();
                rootView.setVisibility(View.VISIBLE);
                rootView.addView(nativeView);
                var callback1 = callback;
                if (callback1 != null) callback1.onShown();
            }
        } else {
            // A target that is not a ViewGroup, null included, is reported as an error.
            var callback1 = callback;
            if (callback1 != null) callback1.onError(new CustomThrowable(StringTable.decode("")));
        }
    }

    @Override
    public final void bindActivity(Activity activity) {
        if (activity != null) {
            // Captured before building the loader and passed through NativeAdLoadedListener to
            // NativePaidListener for revenue reporting.
            var loadAdTime = System.currentTimeMillis();
            var adUnitId = getConfig().adUnitId;
            // Success is delivered only to NativeAdLoadedListener; the AdListener below handles
            // just clicks and failures.
            AdLoader adLoader = new AdLoader.Builder(activity.getApplicationContext(), adUnitId).forNativeAd(new NativeAdLoadedListener(this, activity, adUnitId, loadAdTime)).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    var callback1 = callback;
                    if (callback1 != null) callback1.onClicked();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    var callback1 = callback;
                    // Message and numeric code go out as an AdThrowable; any earlier nativeView is
                    // left as it was.
                    if (callback1 != null) callback1.onError(new AdThrowable(loadAdError.getMessage(), loadAdError.getCode()));
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

            // The AdLoader is local and not kept; results arrive only through the listeners
            // registered above.
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }
}
