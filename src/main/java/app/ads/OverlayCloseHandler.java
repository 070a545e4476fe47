/*
 * Handles a message that closes a web view's overlay. It first notifies the overlay state listener
 * with state 3, then closes the primary overlay, or the fallback overlay if there is none, and
 * logs a warning if neither exists.
 */
package app.ads;

import com.google.android.gms.ads.internal.overlay.zzl;

import java.util.Map;

public final class OverlayCloseHandler implements GmsgListener {
    @Override
    public final void onGmsg(Object obj, Map map) {
        AdWebView adWebView = (AdWebView) obj;
        if (adWebView.getOverlayListener() != null) {
            ((OverlayStateListener)adWebView.getOverlayListener()).onStateChanged(3);
        }
        zzl overlay;
        if ((overlay = adWebView.getOverlay()) != null) {
            overlay.zzb();
        } else if ((overlay = adWebView.getFallbackOverlay()) != null) {
            overlay.zzb();
        } else {
            LogUtil.warn(Decoders.StringDecoder.decode(""));
        }
    }
}
