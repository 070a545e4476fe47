/*
 * Handles a gmsg callback in one of two ways, picked by the kind given at construction. Kind 0
 * treats the payload as a lifecycle listener and opens a resolved click URL for the ad view. Any
 * other kind treats the payload as an ad view binder and hides the host view. The payload and
 * argument are cast on every call, so their types must match the kind.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.util.Map;
import java.util.Objects;

public final class ActionHandler implements GmsgListener {
    public final int kind;
    public final Object payload;

    public ActionHandler(final Object payload, final int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void handle(final Object arg, final Map map) {
        // Kind 0 needs a URL entry in the map. If the entry is missing, it only logs a warning and
        // returns.
        switch (this.kind) {
            case 0:
                LifecycleListener listener = (LifecycleListener) this.payload;
                AdView2 adView = (AdView2) arg;
                UrlUtils.notifyOnMatch(map, listener);
                String s = (String) map.get(Strings.StringDecoder.decode(""));
                if (s == null) {
                    LogUtil.warn(Strings.StringDecoder.decode(""));
                    return;
                } else {
                    com.google.android.gms.internal.ads.cTy_2.o8Q(
                        UrlUtils.resolveClickUrl(adView, s),
                        new ConfigDatabaseHelper(adView, 3),
                        com.google.android.gms.internal.ads.CJD_2.SXt7);
                    return;
                }
            default:
                AdViewBinder binder = (AdViewBinder) this.payload;
                AdView2 hostView = (AdView2) arg;
                Objects.requireNonNull(binder);
                LogUtil.info(Strings.StringDecoder.decode(""));
                // 8 is View.GONE, so the host view takes no layout space; the binder's config is
                // then marked disabled.
                hostView.getView().setVisibility(8);
                binder.adConfig.enabled = false;
                return;
        }
    }
}
