/*
 * Bridges AdListenerBase to a UnifiedNativeAd loaded listener: each onNativeAdLoaded call wraps
 * the AdService in a new NativeAdWrapper and passes it to the stored listener.
 */
package app.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class NativeAdLoadedForwarder extends AdListenerBase {
    public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    public NativeAdLoadedForwarder(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onUnifiedNativeAdLoadedListener) {
        this.listener = onUnifiedNativeAdLoadedListener;
    }

    @Override
    public final void onNativeAdLoaded(AdService adService) {
        this.listener.onUnifiedNativeAdLoaded(new NativeAdWrapper(adService));
    }
}
