/*
 * Bridges a NativeAdLoadCallback to an OnNativeAdLoadedListener by wrapping each loaded AdService
 * in a new NativeAdWrapper before passing it on.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadedAdapter extends NativeAdLoadCallback {

    public final NativeAd.OnNativeAdLoadedListener listener;

    public NativeAdLoadedAdapter(NativeAd.OnNativeAdLoadedListener adLoadedListener) {
        this.listener = adLoadedListener;
    }

    @Override
    public final void onAdLoaded(AdService service) {
        listener.onNativeAdLoaded(new NativeAdWrapper(service));
    }
}
