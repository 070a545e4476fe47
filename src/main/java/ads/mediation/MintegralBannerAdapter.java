/*
 * Mintegral banner adapter for Google Mobile Ads mediation. It adds no behavior of its own and
 * passes the banner configuration and load callback straight to adapter.ServiceContext.
 */
package ads.mediation;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

public final class MintegralBannerAdapter extends adapter.ServiceContext {

    public MintegralBannerAdapter(@NonNull MediationBannerAdConfiguration mediationBannerAdConfiguration, @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        super(mediationBannerAdConfiguration, mediationAdLoadCallback);
    }
}
