/*
 * Mintegral interstitial adapter whose loading is inherited from adapter.ConditionalProperty. This
 * class only defines the show step, which goes through a new-interstitial handler.
 */
package ads.mediation;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;

import ads.errors.AdValidator;

public final class MintegralInterstitialAdapter extends adapter.ConditionalProperty {

    /**
     * Assigned outside this class; showAd dereferences it without a null check, so it must be set
     * before a show is requested.
     */
    public MBNewInterstitialHandler handler;

    @Override
    public void showAd(@NonNull Context context) {
        // The mute mode is chosen from the mediation extras: a true flag from
        // AdValidator.getBooleanFlag passes 1 and false passes 2, and it is applied before show()
        // is called.
        handler.playVideoMute(AdValidator.getBooleanFlag(adParams.getMediationExtras()) ? 1 : 2);
        handler.show();
    }

    public MintegralInterstitialAdapter(@NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        super(mediationInterstitialAdConfiguration, mediationAdLoadCallback);
    }
}
