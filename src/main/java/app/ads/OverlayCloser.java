/*
 * When run, calls zzb on the web view's overlay, and does nothing if the view or its overlay is
 * null.
 */
package app.ads;

import com.google.android.gms.ads.internal.overlay.zzl;

public final class OverlayCloser implements Task3 {
    public final AdWebView ad;

    public OverlayCloser(AdWebView ad) {
        this.ad = ad;
    }

    @Override
    public final void zza() {
        AdWebView adWebView = this.ad;
        if (adWebView != null) {
            zzl overlay = adWebView.getAdOverlay();
            if (overlay != null) {
                overlay.zzb();
            }
        }
    }
}
