/*
 * A binder-side listener that forwards load results to a RewardedAdLoadCallback. On failure, it
 * converts the error to a LoadAdError and calls onAdFailedToLoad; on success, it passes along the
 * RewardedAd given at construction. The int callback is ignored, and a null callback makes both
 * forwards do nothing.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedAdLoadListener2 extends ServiceStub2 {
    public final RewardedAdLoadCallback callback;
    public final RewardedAd rewardedAd;

    @Override
    public final void zze(int i) {
    }

    public RewardedAdLoadListener2(RewardedAdLoadCallback rewardedAdLoadCallback, RewardedAd rewardedAd) {
        this.callback = rewardedAdLoadCallback;
        this.rewardedAd = rewardedAd;
    }

    @Override
    public final void zzf(zze zzeVar) {
        if (this.callback != null) {
            // The error is converted only when a callback exists to receive it.
            LoadAdError adError = zzeVar.zzb();
            this.callback.onAdFailedToLoad(adError);
        }
    }

    @Override
    public final void zzg() {
        RewardedAdLoadCallback rewardedAdLoadCallback = this.callback;
        if (rewardedAdLoadCallback != null) {
            // Delivers the RewardedAd given at construction, not an object received with this
            // call.
            rewardedAdLoadCallback.onAdLoaded(this.rewardedAd);
        }
    }
}
