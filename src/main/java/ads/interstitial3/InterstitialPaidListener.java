/*
 * Serves two roles through one set of generic fields, chosen by which constructor runs. Built from
 * a loader and a loaded interstitial, it turns each paid event into a revenue report on the
 * loader's callback. Built from a request id, slot id, timeout and params, it waits as a provider
 * listener and forwards those values to an AdService once a supplier is handed over. Each handler
 * casts the fields back to the types its own constructor stored, so only the handler matching the
 * constructor may run.
 */
package ads.interstitial3;

import app.codec.schema.AdRequestParams;

import com.ralrobex.ultimate.core.ad.impl.callback.AdInnerCallback;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads.service.AdService;

import inject.DeferredProvider;
import inject.ServiceSupplier;

public final class InterstitialPaidListener implements OnPaidEventListener, DeferredProvider.ProviderListener {
    public final Object target;
    public final Object ad;
    public final String requestId;
    public final long loadTime;

    @Override
    public final void onServiceReady(ServiceSupplier supplier) {
        String requestId = this.requestId;
        String adSlotId = (String) this.target;
        long timeoutMs = this.loadTime;
        AdRequestParams params = (AdRequestParams) this.ad;

        AdService service = (AdService) supplier.get();
        service.requestAd(requestId, adSlotId, timeoutMs, params);
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        AdmobInterstitialLoader wrappedAdLoader = (AdmobInterstitialLoader) this.target;
        InterstitialAd interstitialAd = (InterstitialAd) this.ad;
        String requestId = this.requestId;
        long loadTime = this.loadTime;

        AdInnerCallback callback = wrappedAdLoader.callback;
        if (callback != null) {
            // Converts micros to currency units, so 2500000 micros becomes 2.5.
            double currencyAmount = adValue.getValueMicros() / 1000000D;
            String mediatedRequestId = interstitialAd.getResponseInfo().getMediationAdapterClassName();

            // The key joins the id string and the start time with no separator, so an id "unit"
            // with a start time of 1700 gives "unit1700".
            String key = requestId + loadTime;
            callback.onAdRevenue(currencyAmount, mediatedRequestId, adValue.getCurrencyCode(), String.valueOf(adValue.getPrecisionType()), key);
        }
    }

    public InterstitialPaidListener(AdmobInterstitialLoader loader, InterstitialAd interstitialAd, String requestId, long loadTime) {
        this.target = loader;
        this.ad = interstitialAd;
        this.requestId = requestId;
        this.loadTime = loadTime;
    }

    public InterstitialPaidListener(String requestId, String adSlotId, long timeoutMs, AdRequestParams params) {
        this.requestId = requestId;
        this.target = adSlotId;
        this.loadTime = timeoutMs;
        this.ad = params;
    }
}
