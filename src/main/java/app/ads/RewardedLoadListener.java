package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedLoadListener extends RewardedAdLoadCallback {
    public final AdViewManager owner;
    public final String adUnitId;
    public final String requestId;

    @Override // com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
    public final void onAdLoaded(@NonNull Object obj) {
        RewardedAd rewardedAd = (RewardedAd) obj;
        AdViewManager adViewManager = this.owner;
        adViewManager.storeAndFetch(this.adUnitId, rewardedAd, this.requestId);
    }

    public RewardedLoadListener(AdViewManager adViewManager, String str, String str2) {
        this.owner = adViewManager;
        this.adUnitId = str;
        this.requestId = str2;
    }

    @Override // com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        this.owner.fetchAd(AdViewManager.extractResponseId(loadAdError), this.requestId);
    }
}
