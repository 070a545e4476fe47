/*
 * Turns each paid event of one loaded app-open ad into a revenue report on the loader's callback.
 * The value arrives in micros and is divided by one million. The precision type becomes a string,
 * and the network is the mediation adapter class name taken from the ad's response info.
 */
package ads.appopen;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenPaidListener implements OnPaidEventListener { // 开屏广告付费事件监听器

    @NonNull
    public final AppOpenAdLoader loader;

    @NonNull
    public final AppOpenAd ad;

    @NonNull
    public final String adUnitId;

    public final long loadTime;

    public AppOpenPaidListener(
            @NonNull final AppOpenAdLoader loader,
            @NonNull final AppOpenAd ad,
            @NonNull final String adUnitId,
            final long loadTime
    ) {
        super();
        this.loader = loader;
        this.ad = ad;
        this.adUnitId = adUnitId;
        this.loadTime = loadTime;
    }

    @Override
    public final void onPaidEvent(@NonNull final AdValue adValue) {
        // When no callback is set, nothing is computed and the event is dropped.
        if (loader.callback != null) {
            // For example, 2500 micros becomes 0.0025.
            final double value = adValue.getValueMicros() / 1E6;
            final String adNetwork = ad.getResponseInfo().getMediationAdapterClassName();
            final String currency = adValue.getCurrencyCode();
            final String precision = String.valueOf(adValue.getPrecisionType());
            // The unit id string with the load time in milliseconds appended, so every report from
            // the same load shares this id.
            final String uuid = adUnitId + loadTime;
            loader.callback.reportRevenue(value, adNetwork, currency, precision, uuid);
        }
    }
}
