/*
 * Forwards each overlay callback to the wrapped handler. zzb and zzf then also notify every
 * listener in eventSink, as paused and closed respectively, after the handler has run.
 */
package app.ads;

import com.google.android.gms.ads.internal.overlay.zzo;

public final class OverlayListenerAdapter implements zzo {
    public final AdOverlayHandler delegate;
    public final SetWrapper eventSink;

    public OverlayListenerAdapter(AdOverlayHandler handler, SetWrapper sink) {
        delegate = handler;
        eventSink = sink;
    }

    @Override
    public final void zzb() {
        delegate.zzb();
        eventSink.forEachItem(listener -> ((OverlayEventListener) listener).onOverlayPaused());
    }

    @Override
    public final void zze() {
        delegate.zze();
    }

    @Override
    public final void zzf(int i) {
        // The int argument reaches only the handler; listeners get onOverlayClosed with no
        // arguments.
        delegate.zzf(i);
        eventSink.forEachItem(listener -> ((OverlayEventListener) listener).onOverlayClosed());
    }

    @Override
    public final void zzbF() {
        delegate.zzbF();
    }

    @Override
    public final void zzby() {
        delegate.zzby();
    }

    @Override
    public final void zzbo() {
        delegate.zzbo();
    }
}
