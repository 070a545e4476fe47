/*
 * Adapts remote app-open ad events to an optional AppOpenAd.AppOpenAdLoadCallback. A loaded remote
 * ad is wrapped with the unit id, and an error is converted to a LoadAdError. When no callback was
 * given, both events are dropped.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.internal.client.zze;

public final class AppOpenAdLoadListener extends AdLoaderStub {
    public final String unitId;
    @Nullable
    public final AppOpenAd.AppOpenAdLoadCallback adLoadCallback;

    public AppOpenAdLoadListener(@Nullable AppOpenAd.AppOpenAdLoadCallback adLoadCallback, String unitId) {
        this.adLoadCallback = adLoadCallback;
        this.unitId = unitId;
    }

    /**
     * Error codes are ignored here; failures reach the callback only through onRequestResult.
     */
    @Override
    public final void onErrorCode(int i) {
    }

    @Override
    public final void onAdEvent(RemoteAppOpenAd remoteAd) {
        if (this.adLoadCallback != null) {
            // Each load creates a new wrapper around the remote ad, tagged with the stored unit
            // id.
            AppOpenAdImpl appOpenAdImpl = new AppOpenAdImpl(remoteAd, this.unitId);
            this.adLoadCallback.onAdLoaded(appOpenAdImpl);
        }
    }

    @Override
    public final void onRequestResult(zze error) {
        if (this.adLoadCallback != null) {
            // The error object is turned into the public LoadAdError type before it is handed
            // over.
            LoadAdError loadAdError = error.zzb();
            this.adLoadCallback.onAdFailedToLoad(loadAdError);
        }
    }
}
