/*
 * Loads a medium-rectangle AdMob banner for an activity and places it into a caller-supplied
 * ViewGroup, reporting clicks, load failures, display and paid revenue through the callback
 * inherited from AdHolder. bindActivity builds the AdView, starts the load and stores the view in
 * adView. When the load succeeds, a BannerPaidListener is attached and cacheAd is called. show
 * needs bindActivity to have run first: it moves adView out of any earlier parent into the target
 * container. prepare destroys the held AdView.
 */
package ads2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralrobex.ultimate.utils.throwable.AdThrowable;
import com.ralrobex.ultimate.utils.throwable.CustomThrowable;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import adcore.AdHolder;
import app.strings.StringTable;
public final class BannerAdHolder extends AdHolder {

    /**
     * Assigned by bindActivity as soon as the load is requested, before it completes, and stays
     * null until bindActivity gets a non-null activity.
     */
    public AdView adView;

    @Override
    public final void show(Object obj, int intColor) {
        // Any target that is not a ViewGroup, null included, is reported as an error through the
        // callback instead of being shown; intColor is not used by the banner.
        if (obj instanceof ViewGroup) {
            View view = adView;
            // With no bound ad nothing happens and no callback fires.
            if (view != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                // A View can have only one parent, so the banner is detached from its previous
                // container first; otherwise addView would throw IllegalStateException.
                if (parent != null) {
                    parent.removeView(view);
                }
                ViewGroup rootView = (ViewGroup) obj;
                // Clears the container so the banner becomes its only child.
                rootView.removeAllViews();
                rootView.setVisibility(View.VISIBLE);
                rootView.addView(view);
                // callback is copied to a local so the null check and the call use the same
                // reference.
                var callback1 = callback;
                if (callback1 != null) callback1.onShown();
            }
        } else {
            var callback1 = callback;
            if (callback1 != null) callback1.onError(new CustomThrowable(StringTable.decode("")));
        }
    }

    @Override
    public final void prepare() {
        if (adView != null) adView.destroy();
    }

    @Override
    public final void bindActivity(Activity activity) {
        if (activity != null) {
            var adUnitId = getConfig().adUnitId;
            // Captured once when the load starts and later joined to the ad unit id by
            // BannerPaidListener.
            var loadAdTime = System.currentTimeMillis();
            AdRequest adRequest = new AdRequest.Builder().build();
            var adViewTemp = new AdView(activity.getApplicationContext());
            adViewTemp.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adViewTemp.setAdUnitId(adUnitId);
            adViewTemp.setAdListener(new AdListener() {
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
                    if (callback1 != null) callback1.onError(new AdThrowable(loadAdError.getMessage(), loadAdError.getCode()));
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The paid listener is attached only after a successful load, capturing this
                    // holder, the view, the unit id and the start time.
                    adViewTemp.setOnPaidEventListener(new BannerPaidListener(BannerAdHolder.this, adViewTemp, adUnitId, loadAdTime));
                    cacheAd();
                }
            });
            adViewTemp.loadAd(adRequest);
            // Replaces any previous AdView without destroying it; only prepare calls destroy.
            this.adView = adViewTemp;
        }
    }
}
