/*
 * Receives the outcome of a mediation rewarded-ad load and passes it on to a LoadResultCallback.
 * On success it stores the ad on the RtbBridge and returns a wrapper built around the event
 * listener. A null ad or a failure is reported as a load failure instead. A RemoteException from
 * the callback is logged and swallowed, so a callback error never reaches the caller.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;

public final class RewardedAdLoadListener implements MediationAdLoadCallback {
    public final RtbBridge adLoader;
    public final LoadResultCallback callback;
    public final IAdEventListener rewardedAdCallback;

    @Override
    @Nullable
    public final Object onSuccess(Object obj) {
        MediationRewardedAd mediationRewardedAd = (MediationRewardedAd) obj;
        // A null ad counts as a failure. Returning null here means no event wrapper is created.
        if (mediationRewardedAd == null) {
            LogUtil.warn(Strings.StringDecoder.decode(""));
            try {
                this.callback.onAdFailedToLoad(Strings.StringDecoder.decode(""));
            } catch (RemoteException e) {
                LogUtil.errorWithCause("", e);
            }
            return null;
        }
        try {
            // The ad is stored before onAdLoaded is called. The wrapper is still returned when
            // that call throws a RemoteException.
            this.adLoader.rewardedAd = mediationRewardedAd;
            this.callback.onAdLoaded();
        } catch (RemoteException e) {
            LogUtil.errorWithCause("", e);
        }
        return new AppOpenAdWrapper(this.rewardedAdCallback);
    }

    @Override
    public final void onFailure(String str) {
        // A plain message becomes an AdError with code 0, so both failure paths report through
        // onFailure(AdError).
        onFailure(new AdError(0, str, Strings.StringDecoder.decode("")));
    }

    @Override
    public final void onFailure(AdError adError) {
        try {
            // The callback receives the value that zza() produces from the AdError, not the
            // AdError itself.
            this.callback.onAdFailedToLoadWithError(adError.zza());
        } catch (RemoteException e) {
            LogUtil.errorWithCause("", e);
        }
    }

    public RewardedAdLoadListener(RtbBridge adLoader, LoadResultCallback ecmRecord, IAdEventListener rewardedLoadCallbackForBannerAsInterstitialListener) {
        this.adLoader = adLoader;
        this.callback = ecmRecord;
        this.rewardedAdCallback = rewardedLoadCallbackForBannerAsInterstitialListener;
    }
}
