/*
 * Turns paid events of a native interstitial into revenue reports on the owning ad's callback. It
 * works like the interstitial revenue listener but calls reportRevenue, which takes its arguments
 * in a different order.
 */
package ads.interstitial3;

import com.ralrobex.ultimate.core.ad.impl.adtype.in.admob.AdmobNativeInterstitialAd;
import com.ralrobex.ultimate.core.ad.impl.callback.AdInnerCallback;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;

import ads.core.AdHolder;

public final class NativePaidEventListener implements OnPaidEventListener {
    public final AdmobNativeInterstitialAd loader;
    public final NativeAd nativeAd;
    public final String requestId;
    public final long loadTime;

    @Override
    public final void onPaidEvent(AdValue adValue) {
        AdHolder wrappedAdLoader = this.loader;
        NativeAd nativeAd = this.nativeAd;
        String requestId = this.requestId;
        long loadTime = this.loadTime;

        AdInnerCallback callback = wrappedAdLoader.callback;
        if (callback != null) {
            // Micros become currency units, so 1500 micros reports 0.0015.
            double currencyAmount = adValue.getValueMicros() / 1000000D;
            ResponseInfo responseInfo = nativeAd.getResponseInfo();
            // Response info can be null here. In that case the adapter class name is passed as
            // null instead of failing.
            String mediatedRequestId = responseInfo != null ? responseInfo.getMediationAdapterClassName() : null;

            // The revenue key is the request id followed by the load start time, with no
            // separator.
            String key = requestId + loadTime;
            callback.reportRevenue(currencyAmount, adValue.getCurrencyCode(), String.valueOf(adValue.getPrecisionType()), mediatedRequestId, key);
        }
    }

    public NativePaidEventListener(AdmobNativeInterstitialAd loader, NativeAd nativeAd, String requestId, long loadTime) {
        this.loader = loader;
        this.nativeAd = nativeAd;
        this.requestId = requestId;
        this.loadTime = loadTime;
    }
}
