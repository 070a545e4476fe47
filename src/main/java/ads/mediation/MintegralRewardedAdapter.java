/*
 * Mintegral rewarded-video adapter that inherits loading from PayloadBuilder. This class supplies
 * only the show step, which goes through a reward-video handler.
 */
package ads.mediation;

import adapter.PayloadBuilder;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.mbridge.msdk.out.MBRewardVideoHandler;

import ads.errors.AdValidator;

public final class MintegralRewardedAdapter extends PayloadBuilder {

    /**
     * Assigned outside this class; showAd uses it without a null check, so it must be set before a
     * show is requested.
     */
    public MBRewardVideoHandler handler;

    @Override
    public void showAd(@NonNull Context context) {
        // Same mute rule as the interstitial adapter: a true flag from the mediation extras gives
        // 1 and false gives 2, set before show().
        handler.playVideoMute(AdValidator.getBooleanFlag(adParams.getMediationExtras()) ? 1 : 2);
        handler.show();
    }

    public MintegralRewardedAdapter(@NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration, @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        super(mediationRewardedAdConfiguration, mediationAdLoadCallback);
    }
}
