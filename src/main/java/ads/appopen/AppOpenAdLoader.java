/*
 * Loads one app-open ad through the Google Mobile Ads AppOpenAd API and shows it when asked.
 * bindActivity starts a portrait load with the application context. The inner load callback stores
 * the loaded ad in the public ad field, attaches the paid-event and full-screen listeners, then
 * calls cacheAd. show presents the stored ad only for a FragmentActivity whose lifecycle check
 * passes. On other paths it reports a close or an error to the shared callback when one is set.
 */
package ads.appopen;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.ralrobex.ultimate.utils.throwable.AdThrowable;
import com.ralrobex.ultimate.utils.throwable.CustomThrowable;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.core.BaseAdLoader;

import app.datamatrix.BarcodeHelper;

import events.AdEvents2;

public final class AppOpenAdLoader extends BaseAdLoader { // 开屏广告加载器

    @Nullable
    public AppOpenAd ad;

    @Override
    public final void prepare() {
        // do nothing
    }

    /**
     * Passing null does nothing, so no load starts and ad stays as it was. The time is taken
     * before the request so the paid listener can later build a per-load id from the unit id and
     * this timestamp.
     */
    @Override
    public final void bindActivity(@Nullable final Activity activity) {
        if (activity != null) {
            final String adUnitId = getConfig().adUnitId;
            final long loadTime = System.currentTimeMillis();
            final AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(activity.getApplicationContext(), adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AdLoadCallback(adUnitId, loadTime));
        }
    }

    @Override
    public final void show(@Nullable final Object param, final int timeout) {
        // Anything that is not a FragmentActivity, including null, goes to onError rather than to
        // a close.
        if (param instanceof FragmentActivity) {
            if (((FragmentActivity) param).LNgb1.B.A(Lifecycle.State.LNgb1)) {
                // With no loaded ad, the config id is sent to AdEvents2 and the close is flagged
                // true, the same handling as a failed full-screen show.
                if (ad != null) {
                    ad.show((Activity) param);
                } else {
                    AdEvents2.instance.onChange(getConfig().id);
                    if (callback != null) callback.notifyClosed(true);
                }
            } else if (callback != null) {
                callback.notifyClosed(true);
            }
        } else if (callback != null) {
            callback.onError(new CustomThrowable(BarcodeHelper.decode("")));
        }
    }

    /**
     * Each load gets its own callback that carries that load's ad unit id and start time.
     */
    private final class AdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

        private final String adUnitId;

        private final long loadTime;

        AdLoadCallback(final String adUnitId, final long loadTime) {
            this.adUnitId = adUnitId;
            this.loadTime = loadTime;
        }

        @Override
        public final void onAdLoaded(@NonNull final AppOpenAd appOpenAd) {
            super.onAdLoaded(appOpenAd);

            // The paid listener gets this load's unit id and time. The full-screen callback points
            // back to this loader, so its events reach whatever callback is set when they fire.
            appOpenAd.setOnPaidEventListener(new AppOpenPaidListener(AppOpenAdLoader.this, appOpenAd, adUnitId, loadTime));
            ad = appOpenAd;
            appOpenAd.setFullScreenContentCallback(new AppOpenFullScreenCallback(AppOpenAdLoader.this));

            cacheAd();
        }

        @Override
        public final void onAdFailedToLoad(@NonNull final LoadAdError adError) {
            super.onAdFailedToLoad(adError);
            // A failed load keeps the SDK message and code, and ad is not cleared, so an earlier
            // loaded ad stays in place.
            if (callback != null) callback.onError(new AdThrowable(adError.getMessage(), adError.getCode()));
        }
    }
}
