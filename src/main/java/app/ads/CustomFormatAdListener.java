/*
 * Turns a custom click callback into a call on the holder's OnCustomClickListener, wrapping the
 * service proxy in an AdHolder that the holder caches.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

public final class CustomFormatAdListener extends CallbackBinderStub {

    public final CustomFormatAdHolder holder;

    public CustomFormatAdListener(CustomFormatAdHolder customFormatAdHolder) {
        this.holder = customFormatAdHolder;
    }

    @Override
    public final void onResult(AdServiceProxy2 adServiceProxy2,
            String assetName) {
        CustomFormatAdHolder adHolderSource = this.holder;
        NativeCustomFormatAd.OnCustomClickListener listener = adHolderSource.listener;
        // Nothing is created or cached when no click listener is set.
        if (listener == null) {
            return;
        }
        AdHolder adHolder;
        // Locking on the holder makes concurrent clicks share one cached AdHolder; the first proxy
        // seen is kept even if later calls pass another.
        synchronized (adHolderSource) {
            adHolder = adHolderSource.cachedAd;
            if (adHolder == null) {
                adHolder = new AdHolder(adServiceProxy2);
                adHolderSource.cachedAd = adHolder;
            }
        }
        listener.onCustomClick(adHolder, assetName);
    }
}
