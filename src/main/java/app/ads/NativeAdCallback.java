/*
 * Callback object whose role depends on type. As a native-ad listener, it forwards each loaded ad,
 * with adUnitId and extra, to the host AdViewManager. As a ValueConsumer, it hands adUnitId to a
 * MediaEventListener's onAudioFormat when type is 2, and does nothing for other types.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdCallback implements NativeAd.OnNativeAdLoadedListener, ValueConsumer {
    public final int type;
    public final Object host;

    /**
     * The fields hold different kinds of objects depending on the role: strings for the ad-load
     * path, and a BaseComponent in adUnitId for the type-2 consumer path.
     */
    public final Object adUnitId;
    public final Object extra;

    public NativeAdCallback(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.host = obj;
        this.adUnitId = obj2;
        this.extra = obj3;
    }

    @Override // app.ads.ValueConsumer
    public final void accept(Object obj) {
        switch (this.type) {
            case 2:
                BaseComponent component = (BaseComponent) this.adUnitId;
                ((MediaEventListener) obj).onAudioFormat(component);
                return;
            default:
                // For any type other than 2, only the cast runs, so a non-MediaEventListener
                // argument still fails with ClassCastException.
                MediaEventListener listener = (MediaEventListener) obj;
                return;
        }
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        ((AdViewManager) this.host).storeAndFetch((String) this.adUnitId, nativeAd, (String) this.extra);
    }
}
