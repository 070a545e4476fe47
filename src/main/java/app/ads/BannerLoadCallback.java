/*
 * Receives the outcome of a mediated banner ad load and relays it to an event listener. On success
 * it stores the banner's view on the shared wrapper, tells the listener the ad loaded, and returns
 * a callback adapter bound to the same listener. On failure it logs the adapter's class name with
 * the error's code, message and domain, then reports the error to the listener in three forms. A
 * RemoteException from the listener is logged and swallowed, never rethrown.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.RemoteException;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;

public final class BannerLoadCallback implements MediationAdLoadCallback {
    public final AdapterWrapper wrapper;
    public final IAdEventListener listener;

    public BannerLoadCallback(AdapterWrapper adapterWrapper, IAdEventListener iAdEventListener) {
        this.wrapper = adapterWrapper;
        this.listener = iAdEventListener;
    }

    @Override
    public final Object onSuccess(Object obj) {
        MediationBannerAd ad = (MediationBannerAd) obj;
        try {
            // The view is stored before onAdLoaded, so the wrapper already holds it when the
            // listener reacts.
            this.wrapper.adView = ad.getView();
            this.listener.onAdLoaded();
        } catch (RemoteException e) {
            LogUtil.errorWithCause("", e);
        }
        // The adapter is returned even when the listener call threw, so the caller always gets a
        // callback.
        return new BannerCallbackAdapter(this.listener);
    }

    @Override
    public final void onFailure(AdError adError) {
        try {
            String canonicalName = this.wrapper.adapter.getClass().getCanonicalName();
            int code = adError.getCode();
            String message = adError.getMessage();
            String domain = adError.getDomain();
            LogUtil.debug(canonicalName + Strings.StringDecoder.decode("") + code + Strings.StringDecoder.decode("") + message + Strings.StringDecoder.decode("") + domain);
            // The same error goes out as a converted error object, then as code plus message, then
            // as code alone. A RemoteException at any step skips the later ones.
            this.listener.onAdFailedWithError(adError.zza());
            this.listener.onAdFailedWithMessage(adError.getCode(), adError.getMessage());
            this.listener.onAdFailedWithCode(adError.getCode());
        } catch (RemoteException e) {
            LogUtil.errorWithCause("", e);
        }
    }

    @Override
    public final void onFailure(String str) {
        // A bare message is wrapped with code 0, so both failure paths share one logging and
        // reporting route.
        onFailure(new AdError(0, str, Strings.StringDecoder.decode("")));
    }
}
