/*
 * Forwards paid-event revenue from a banner AdView to the callback of the BannerAdHolder that
 * created it, using the ad unit id and load start time fixed when the listener was built.
 */
package ads2;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public final class BannerPaidListener implements OnPaidEventListener {
    public final BannerAdHolder holder;
    public final AdView adView;
    public final String adUnitId;
    public final long loadAdTime;

    public BannerPaidListener(BannerAdHolder holder, AdView adView, String adUnitId, long loadAdTime) {
        this.holder = holder;
        this.adView = adView;
        this.adUnitId = adUnitId;
        this.loadAdTime = loadAdTime;
    }

    @Override
    public final void onPaidEvent(@NonNull AdValue adValue) {
        var holder = this.holder;
        var adView = this.adView;
        var adUnitId = this.adUnitId;
        var loadAdTime = this.loadAdTime;
        // The callback is read when the event fires rather than at construction; if it is null the
        // event is dropped.
        var callback1 = holder.callback;
        if (callback1 != null) {
            ResponseInfo responseInfo = adView.getResponseInfo();
            // Micros are millionths of the currency unit, so 2,500,000 reports 2.5; the adapter
            // name is null without ResponseInfo, and the id joins unit and time, so "abc" and 1700
            // give "abc1700".
            callback1.reportRevenue(adValue.getValueMicros() / 1000000d, responseInfo != null ? responseInfo.getMediationAdapterClassName() : null, adValue.getCurrencyCode(), String.valueOf(adValue.getPrecisionType()), adUnitId + loadAdTime);
        }
    }
}
