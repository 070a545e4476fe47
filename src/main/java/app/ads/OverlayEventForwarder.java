/*
 * Forwards overlay lifecycle calls to an optional delegate and tells the hosting web view when its
 * overlay is hidden or closed. The host is notified after the delegate, and zzbF and zzbo do
 * nothing.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.overlay.zzo;

public final class OverlayEventForwarder implements zzo {

    public final AdWebView overlayHost;
    @Nullable
    public final zzo delegate;

    public OverlayEventForwarder(
            AdWebView overlayHost,
            @Nullable zzo delegate) {
        this.overlayHost = overlayHost;
        this.delegate = delegate;
    }

    @Override
    public final void zzb() {
        zzo overlayListener = this.delegate;
        if (overlayListener != null) {
            overlayListener.zzb();
        }
        // This runs even without a delegate, so the host always learns that the overlay was
        // hidden.
        this.overlayHost.onOverlayHidden();
    }

    @Override
    public final void zze() {
        zzo overlayListener = this.delegate;
        if (overlayListener != null) {
            overlayListener.zze();
        }
    }

    @Override
    public final void zzby() {
        zzo overlayListener = this.delegate;
        if (overlayListener != null) {
            overlayListener.zzby();
        }
    }

    @Override
    public final void zzbF() {
    }

    @Override
    public final void zzf(int reason) {
        zzo overlayListener = this.delegate;
        if (overlayListener != null) {
            overlayListener.zzf(reason);
        }
        // The close reason goes only to the delegate; the host is told just that the overlay
        // closed.
        this.overlayHost.onOverlayClosed();
    }
    @Override
    public final void zzbo() {
    }
}
