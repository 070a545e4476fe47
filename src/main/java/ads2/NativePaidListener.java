/*
 * Forwards paid-event revenue of a loaded native ad to the callback of its NativeAdLoader, with
 * the ad unit id and load start time fixed when the ad loaded.
 */
package ads2;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativePaidListener implements OnPaidEventListener {
    public final NativeAdLoader loader;
    public final NativeAd nativeAd;
    public final String adUnitId;
    public final long loadTime;

    public NativePaidListener(NativeAdLoader loader, NativeAd nativeAd, String adUnitId, long loadTime) {
        this.loader = loader;
        this.nativeAd = nativeAd;
        this.adUnitId = adUnitId;
        this.loadTime = loadTime;
    }

    @Override
    public final void onPaidEvent(@NonNull AdValue adValue) {
        var loader = this.loader;
        var nativeAd = this.nativeAd;
        var adUnitId = this.adUnitId;
        var loadTime = this.loadTime;
        // Read when the event fires, so a callback set after loading is still used; with none, the
        // event is dropped.
        var callback1 = loader.callback;
        if (callback1 != null) {
            ResponseInfo responseInfo = nativeAd.getResponseInfo();
            // Micros are millionths of the currency unit, so 750,000 reports 0.75; the adapter
            // name is null without ResponseInfo, and the last argument is adUnitId followed by
            // loadTime.
            callback1.reportRevenue(adValue.getValueMicros() / 1000000d, responseInfo != null ? responseInfo.getMediationAdapterClassName() : null, adValue.getCurrencyCode(), String.valueOf(adValue.getPrecisionType()), adUnitId + loadTime);
        }
    }
}
