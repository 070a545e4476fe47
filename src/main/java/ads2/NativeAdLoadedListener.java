/*
 * Handles a loaded native ad for NativeAdLoader: wraps it in an AdmobNativeView stored on the
 * loader, attaches a NativePaidListener carrying the ad unit id and load start time, then calls
 * the loader's cacheAd.
 */
package ads2;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ralrobex.ultimate.core.ad.impl.adtype.view.admob.AdmobNativeView;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdLoader loader;
    public final Activity activity;
    public final String adUnitId;
    public final long loadTime;

    public NativeAdLoadedListener(NativeAdLoader loader, Activity activity, String adUnitId, long loadTime) {
        this.loader = loader;
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.loadTime = loadTime;
    }

    @Override
    public final void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        var loader = this.loader;
        var activity = this.activity;
        var adUnitId = this.adUnitId;
        var loadTime = this.loadTime;
        // Stored before cacheAd runs, so the loader's show can find it; it is built from the
        // activity's application context and the loader's config.
        loader.nativeView = new AdmobNativeView(activity.getApplicationContext(), nativeAd, loader.getConfig());
        // Revenue for this ad is reported through the same loader's callback.
        nativeAd.setOnPaidEventListener(new NativePaidListener(loader, nativeAd, adUnitId, loadTime));
        loader.cacheAd();
    }
}
