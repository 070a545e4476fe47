/*
 * Relays overlay lifecycle callbacks for an ad. Every callback except zze writes a debug log. Only
 * the open callback (zzb) and the close callback (zzf) also forward the ad itself to its listener
 * field A. The close code passed to zzf is ignored.
 */
package app.ads;

import com.google.android.gms.ads.internal.overlay.zzo;
import com.google.android.gms.internal.ads.zzbpu;

public final class OverlayListener implements zzo {
    public final zzbpu ad;


    public OverlayListener(zzbpu zzbpu) {
        this.ad = zzbpu;
    }

    @Override
    public final void zzb() {
        AdLogger.debug(PoolHandle.SocketPool.decodeLong(""));
        this.ad.A.onAdOpened(ad);
    }

    @Override
    public final void zzf(int i) {
        AdLogger.debug(PoolHandle.SocketPool.decodeLong(""));
        this.ad.A.onAdClosed(ad);
    }

    @Override
    public final void zzbF() {
        AdLogger.debug(PoolHandle.SocketPool.decodeLong(""));
    }

    @Override
    public final void zzbo() {
        AdLogger.debug(PoolHandle.SocketPool.decodeLong(""));
    }

    @Override
    public final void zze() {
    }

    @Override
    public final void zzby() {
        AdLogger.debug(PoolHandle.SocketPool.decodeLong(""));
    }
}
