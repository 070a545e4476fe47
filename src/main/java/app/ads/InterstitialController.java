/*
 * Controls a single show attempt of a full-screen ad and the cleanup of its web view. When a
 * remote guard flag is on, show refuses to proceed if zzs.zzC reports true for the context. In
 * that case it reports through the error handler and, under a second flag, through the connection
 * tracker. After that check, at most one attempt is allowed: the shown flag is set before the show
 * delegate runs, and the player callback dispatcher is notified before the call and after a
 * successful one. finalize releases the weakly held web view, either through a deferred task or
 * directly, depending on another flag.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzded;

import java.lang.ref.WeakReference;

public final class InterstitialController extends AdLoaderBase {
    public final Context context;
    public final AdShowDelegate adLoader;
    public final WeakReference adRef;
    public final PlayerCallbackDispatcher listener;
    public final TimedRefreshListener errorHandler;
    public final BundleCollector reporter2;
    public final AdPresenter presenter;
    public final ConnectionStarter tracker;
    public final RewardItemParcel adSize;
    public final ShowConfig config;
    public boolean shown = false;

    /**
     * Returns true only when the delegate's show call completes without throwing; every refusal or
     * failure path reports through the error handler and returns false.
     */
    public final boolean show(boolean showOption, @Nullable Activity activity) {
        Context applicationContext;
        if (((Boolean) zzba.zzc().SXt7(AdFlags.showGuardEnabled)).booleanValue()) {
            zzt.zzp();
            if (zzs.zzC(this.context)) {
                LogUtil.warn(Strings.StringDecoder.decode(""));
                this.errorHandler.zzb();
                if (((Boolean) zzba.zzc().SXt7(AdFlags.reportGuardedShow)).booleanValue()) {
                    this.tracker.connect(((AdMetadata) GlobalState.INSTANCE.current).data);
                }
                return false;
            }
        }
        // Any call after an earlier attempt, even a failed one, is rejected with error code 10,
        // because shown was set before the delegate ran.
        if (this.shown) {
            LogUtil.warn(Strings.StringDecoder.decode(""));
            this.errorHandler.reportError(AdErrors.create(10, null, null));
            return false;
        }
        this.shown = true;
        this.listener.zzb();
        // An activity, when one is given, is used as the context for showing; otherwise the stored
        // context is used.
        if (activity != null) {
            applicationContext = activity;
        } else {
            applicationContext = this.context;
        }
        try {
            this.adLoader.show(showOption, applicationContext, this.errorHandler);
            this.listener.zza();
            return true;
        } catch (zzded e) {
            this.errorHandler.reportException(e);
            return false;
        }
    }

    @Override
    public final void finalize() throws Throwable {
        try {
            AdWebView adWebView = (AdWebView) this.adRef.get();
            // With deferred destroy on, cleanup runs on an executor as TaskRunnable5 of kind 3,
            // and only for an ad that was never shown. With the flag off, the web view is
            // destroyed directly whether it was shown or not.
            if (((Boolean) zzba.zzc().SXt7(AdFlags.deferredDestroyEnabled)).booleanValue()) {
                if (!this.shown && adWebView != null) {
                    com.google.android.gms.internal.ads.CJD_2.G1F.execute(new TaskRunnable5(adWebView, 3));
                }
            } else if (adWebView != null) {
                adWebView.destroy();
            }
        } finally {
            // Called in finally, so the superclass finalizer runs even when cleanup throws.
            super.finalize();
        }
    }

    public InterstitialController(AdLoaderParams params, Context context, @Nullable AdWebView adWebView, AdShowDelegate adShowDelegate, PlayerCallbackDispatcher playerCallbackDispatcher, TimedRefreshListener timedRefreshListener, BundleCollector bundleCollector, AdPresenter adPresenter, com.google.android.gms.internal.ads.LNgb1_2 adSettings, ConnectionStarter connectionStarter, ShowConfig showConfig) {
        super(params);
        this.context = context;
        this.adLoader = adShowDelegate;
        // Held weakly so the controller does not keep the web view alive; a view that has been
        // collected is skipped at cleanup.
        this.adRef = new WeakReference(adWebView);
        this.listener = playerCallbackDispatcher;
        this.errorHandler = timedRefreshListener;
        this.reporter2 = bundleCollector;
        this.presenter = adPresenter;
        this.tracker = connectionStarter;
        RewardItem2 rewardItem2 = adSettings.W;
        // Missing reward info falls back to an empty type and an amount of 1.
        this.adSize = new RewardItemParcel(rewardItem2 != null ? rewardItem2.type : "", rewardItem2 != null ? rewardItem2.amount : 1);
        this.config = showConfig;
    }
}
