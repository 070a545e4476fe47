/*
 * Relays ad click callbacks from the zza client interface to the renderer held by the given
 * AdViewBinder2.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zza;

public final class AdClickForwarder implements zza {
    public final AdViewBinder2 delegate;

    public AdClickForwarder(AdViewBinder2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAdClicked() {
        this.delegate.adRenderer.onAdClicked();
    }
}
