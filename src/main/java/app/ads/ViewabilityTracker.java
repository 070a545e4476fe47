/*
 * Keeps an enabled flag driven by flag-change events and, on each real change, notifies a remote
 * ads client about the configured URL. setEnabled first checks that the client is available. Under
 * a lock it then compares and updates the flag. It either dispatches a task or calls the remote
 * side directly when the remote service cannot be used. The constructor prefers the application
 * context, so the tracker does not keep a shorter-lived context alive.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.zzt;

public final class ViewabilityTracker implements EventListener {
    public final Context context;
    public final String url;
    public final Object lock;
    public boolean enabled;

    public final void setEnabled(boolean desired) {
        // When the client is unavailable the flag is left unchanged, so a later call with the same
        // value can still take effect.
        if (!zzt.zzn().isClientAvailable(context)) {
            return;
        }
        synchronized (lock) {
            // A call with the current value does nothing, so each transition is reported once.
            if (enabled == desired) {
                return;
            }
            enabled = desired;
            // The flag is updated even when the URL is null or empty, but nothing is sent in that
            // case.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // Enabling dispatches an HkdfParams task built from the URL, and disabling dispatches
            // a UrlTask with argument 1. Each dispatch happens only when the remote service is
            // usable; otherwise callRemote is invoked with the context and URL.
            if (enabled) {
                RemoteAdsClient remote = zzt.zzn();
                Context ctx = context;
                String u = url;
                // Availability is checked again here, now while the lock is held.
                if (remote.isClientAvailable(ctx)) {
                    if (RemoteAdsClient.canUseRemoteService(ctx)) {
                        HkdfParams op =
                                new HkdfParams(u);
                        remote.dispatchTask(Strings.StringDecoder.decode(""), op);
                    } else {
                        remote.callRemote(ctx, u, Strings.StringDecoder.decode(""));
                    }
                }
            } else {
                RemoteAdsClient remote2 = zzt.zzn();
                Context ctx2 = context;
                String u2 = url;
                if (remote2.isClientAvailable(ctx2)) {
                    if (RemoteAdsClient.canUseRemoteService(ctx2)) {
                        UrlTask op =
                                new UrlTask(u2, 1);
                        remote2.dispatchTask(Strings.StringDecoder.decode(""), op);
                    } else {
                        remote2.callRemote(ctx2, u2, Strings.StringDecoder.decode(""));
                    }
                }
            }
        }
    }

    @Override
    public final void onFlagChanged(ViewBounds bounds) {
        // The bounds' selected flag becomes the desired enabled state.
        setEnabled(bounds.selected);
    }

    public ViewabilityTracker(Context appContext, String signalUrl) {
        this.context = (appContext.getApplicationContext() != null) ? appContext.getApplicationContext() : appContext;
        this.url = signalUrl;
        // Starts false, so a first event with selected false changes nothing and sends nothing.
        this.enabled = false;
        this.lock = new Object();
    }
}
