/*
 * Reports timed events for a loaded ad and shows it through a renderer, with at most one
 * successful show per instance. show uses the application context when no activity is given and
 * may tell the player to stop first. When a config flag enables it, show stops if zzs.zzC returns
 * true for that context: it tells the refresh listener and, behind a further flag, starts a
 * connection for the request id. A repeated call reports error code 10 instead of rendering. A
 * successful render sets shown and may notify the player that playback started. clearListener also
 * destroys the web view when there is one.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzded;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class AdController extends AdLoaderBase {

    /**
     * May be null; clearListener destroys it only when it is present.
     */
    @Nullable
    public final AdWebView webView;

    public final Context appContext;

    public final int index;

    public final AdEventReporter reporter;
    public final AdRenderer renderer;
    public final PlayerCallbackDispatcher playerCallbacks;
    public final TimedRefreshListener refreshListener;
    /**
     * Read once from config in the constructor, so later flag changes do not affect this instance.
     */
    public final boolean notifyPlayer;
    /**
     * Set only after the renderer returns without throwing, so a failed show can be tried again.
     */
    public boolean shown = false;

    /**
     * Sends an event carrying the value j and a description of code i. It goes through the event
     * reporter when the flag is on and as a ping otherwise, and both paths attach the response's
     * request details first.
     */
    public final void reportEvent(long j, int i) {
        AdEventReporter adEventReporter = this.reporter;
        BooleanFlag2 useEventReporter = AdConfig4.USE_EVENT_REPORTER;
        if (((Boolean) zzba.zzc().SXt7(useEventReporter)).booleanValue()) {
            EventReporter eventReporter = (EventReporter) adEventReporter.eventReporter;
            ReportParams reportParams = ReportParams.create(StringDecoder.decode(""));
            reportParams.withDetails((RequestDetails) ((AdResponse) adEventReporter.adResponse).result.details);
            reportParams.add(StringDecoder.decode(""), String.valueOf(j));
            reportParams.add(StringDecoder.decode(""), StringDecoder.decode(""));
            reportParams.add(StringDecoder.decode(""), AdEventReporter.describe(i));
            eventReporter.report(reportParams);
        } else {
            Ping ping = ((PingFactory) adEventReporter.pingFactory).newPing();
            ping.withDetails((RequestDetails) ((AdResponse) adEventReporter.adResponse).result.details);
            ping.add(StringDecoder.decode(""), StringDecoder.decode(""));
            ping.add(StringDecoder.decode(""), String.valueOf(j));
            ping.add(StringDecoder.decode(""), StringDecoder.decode(""));
            ping.add(StringDecoder.decode(""), AdEventReporter.describe(i));
            ping.send();
        }
    }

    public final void show(Activity activity, boolean z) throws RemoteException {
        // An activity is preferred; with null, the stored application context is used for both the
        // state check and rendering.
        Context context = activity;
        if (activity == null) {
            context = this.appContext;
        }
        if (this.notifyPlayer) {
            this.playerCallbacks.notifyStop();
        }
        BooleanFlag2 checkAppState = AdConfig4.CHECK_APP_STATE;
        if (((Boolean) zzba.zzc().SXt7(checkAppState)).booleanValue()) {
            zzt.zzp();
            // When this returns true the ad is not rendered at all and shown stays unchanged.
            if (zzs.zzC(context)) {
                LogUtil.warn(StringDecoder.decode(""));
                this.refreshListener.zzb();
                BooleanFlag2 sendSignal = AdConfig4.SEND_SIGNAL_ON_BLOCKED;
                if (((Boolean) zzba.zzc().SXt7(sendSignal)).booleanValue()) {
                    new ConnectionStarter(context.getApplicationContext(), zzt.zzt().zzb()).connect(((RequestDetails) this.loadState.result.details).requestId);
                    return;
                }
                return;
            }
        }
        // A repeat call reports error 10 to the listener, and the check that follows then skips
        // rendering.
        if (this.shown) {
            LogUtil.warn(StringDecoder.decode(""));
            this.refreshListener.onFailure(ErrorConverter.createError(10, (String) null, (String) null));
        }
        if (!this.shown) {
            try {
                // If the renderer throws zzded, shown stays false and the error goes to
                // onShowError; notifyStart runs only after a successful render.
                this.renderer.show(z, context, this.refreshListener);
                if (this.notifyPlayer) {
                    this.playerCallbacks.notifyStart();
                }
                this.shown = true;
            } catch (zzded e) {
                this.refreshListener.onShowError(e);
            }
        }
    }

    public AdController(LoaderParams loaderParams, Context context, @Nullable AdWebView adWebView, int i, AdEventReporter adEventReporter, AdRenderer adRenderer, PlayerCallbackDispatcher playerCallbackDispatcher, TimedRefreshListener timedRefreshListener) {
        super(loaderParams);
        this.webView = adWebView;
        this.appContext = context;
        this.index = i;
        this.reporter = adEventReporter;
        this.renderer = adRenderer;
        this.playerCallbacks = playerCallbackDispatcher;
        this.refreshListener = timedRefreshListener;
        BooleanFlag2 booleanFlag2 = AdConfig4.NOTIFY_PLAYER;
        this.notifyPlayer = ((Boolean) zzba.zzc().SXt7(booleanFlag2)).booleanValue();
    }

    @Override // app.ads.AdLoaderBase
    public final void clearListener() {
        // Parent cleanup runs before the web view is destroyed.
        super.clearListener();
        AdWebView adWebView = this.webView;
        if (adWebView != null) {
            adWebView.destroy();
        }
    }
}
