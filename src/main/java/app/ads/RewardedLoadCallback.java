/*
 * Bridges a mediation adapter's rewarded-ad load result to an IAdEventListener. On success it
 * stores the ad on the AdapterWrapper and reports a load; each failure form logs the adapter class
 * and reports the error. A RemoteException from the listener is logged and never rethrown.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.RemoteException;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;

public final class RewardedLoadCallback implements MediationAdLoadCallback {
    public final AdapterWrapper adSession;
    public final IAdEventListener callbackListener;

    public RewardedLoadCallback(AdapterWrapper iAdSession, IAdEventListener iAdEventListener) {
        this.adSession = iAdSession;
        this.callbackListener = iAdEventListener;
    }

    @Override // com.google.android.gms.ads.mediation.MediationAdLoadCallback
    public final Object onSuccess(Object obj) {
        MediationRewardedAd mediationRewardedAd = (MediationRewardedAd) obj;
        try {
            // The ad is stored before the listener hears of it, so code reacting to onAdLoaded
            // already finds it on the session.
            this.adSession.rewardedAd = mediationRewardedAd;
            this.callbackListener.onAdLoaded();
        } catch (RemoteException e) {
            LogUtil.errorWithCause("", e);
        }
        // Returned even when the load notification failed with RemoteException.
        return new RewardedAdListenerAdapter(this.callbackListener);
    }

    @Override // com.google.android.gms.ads.mediation.MediationAdLoadCallback
    public final void onFailure(AdError adError) {
        try {
            // The adapter's class name prefixes the log line, identifying which adapter failed.
            String canonicalName = this.adSession.adapter.getClass().getCanonicalName();
            int code = adError.getCode();
            String message = adError.getMessage();
            String domain = adError.getDomain();
            LogUtil.debug(canonicalName + Strings.StringDecoder.decode("") + code + Strings.StringDecoder.decode("") + message + Strings.StringDecoder.decode("") + domain);
            // Three listener calls run in sequence; a RemoteException from one skips those after
            // it.
            this.callbackListener.onAdFailedToLoadWithError(adError.zza());
            this.callbackListener.onAdFailedToLoadWithMessage(adError.getCode(), adError.getMessage());
            this.callbackListener.onAdFailedToLoad(adError.getCode());
        } catch (RemoteException e) {
            LogUtil.errorWithCause("", e);
        }
    }

    @Override // com.google.android.gms.ads.mediation.MediationAdLoadCallback
    public final void onFailure(String str) {
        try {
            LogUtil.debug(this.adSession.adapter.getClass().getCanonicalName() + Strings.StringDecoder.decode("") + str);
            // A string-only failure carries no code, so 0 is reported.
            this.callbackListener.onAdFailedToLoadWithMessage(0, str);
            this.callbackListener.onAdFailedToLoad(0);
        } catch (RemoteException e) {
            LogUtil.errorWithCause("", e);
        }
    }
}
