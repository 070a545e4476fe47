/*
 * A Runnable that picks one of ten numbered actions, or a default, by taskType and casts the
 * shared target to the type that action expects. The code and the object must be paired correctly
 * when the task is built, or run() throws ClassCastException. Several actions delegate onward,
 * posting or executing follow-up TaskRunner or LoaderTask instances instead of doing the work
 * inline.
 */
package app.ads;

import android.os.RemoteException;

import app.strings.StringTable;
import com.google.android.gms.ads.internal.overlay.zzl;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.internal.ads.zzfqk;

import java.util.ArrayList;
import java.util.Objects;

public final class BackgroundTask implements Runnable {
    public final Object target;
    /**
     * Values 0 to 9 select their own case in run(); any other value falls to the default, which
     * treats the target as a BackgroundLoader.
     */
    public final int taskType;

    public BackgroundTask(Object obj, int i) {
        this.taskType = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                ((LatencyRepository) this.target).refresh();
                return;
            case 1:
                // Under the tracker's lock, the state moves to background only if the tracker is
                // still in the foreground and still paused, so a resume that cleared isPaused
                // before this task ran cancels the transition.
                ActivityLifecycleTracker activityLifecycleTracker = (ActivityLifecycleTracker) this.target;
                synchronized (activityLifecycleTracker.lock) {
                    if (((ActivityLifecycleTracker) this.target).isInForeground && ((ActivityLifecycleTracker) this.target).isPaused) {
                        ((ActivityLifecycleTracker) this.target).isInForeground = false;
                        AdLogger.debug(StringTable.BarcodeHelper.decode(""));
                        // Each listener is told false while the lock is held; an exception from
                        // one listener is logged and does not stop the rest from being notified.
                        for (ForegroundListener foregroundListener : (ArrayList<ForegroundListener>) ((ActivityLifecycleTracker) this.target).foregroundListeners) {
                            try {
                                foregroundListener.zza(false);
                            } catch (Exception e) {
                                AdLogger.errorWithCause("", e);
                            }
                        }
                    } else {
                        AdLogger.debug(StringTable.BarcodeHelper.decode(""));
                    }
                }
                return;
            case 2:
                OverlayView overlayView = (OverlayView) this.target;
                Objects.requireNonNull(overlayView);
                overlayView.dispatchEvent(StringTable.BarcodeHelper.decode(""));
                return;
            case 3:
                VideoTextureView2 videoTextureView2 = (VideoTextureView2) this.target;
                // With no listener attached this case does nothing; otherwise the listener is
                // treated as an OverlayView, its frame updates stop, and a TaskRunner with code 1
                // for that overlay is posted to the zzs.zza handler.
                PlayerListener playerListener = videoTextureView2.listener;
                if (playerListener != null) {
                    OverlayView overlayView2 = (OverlayView) playerListener;
                    overlayView2.frameUpdater.stop();
                    zzs.zza.post(new TaskRunner(overlayView2, 1));
                    return;
                }
                return;
            case 4:
                AdWebViewClient adWebViewClient = (AdWebViewClient) this.target;
                adWebViewClient.adWebView.onContentLoaded();
                zzl adOverlay = adWebViewClient.adWebView.getAdOverlay();
                if (adOverlay != null) {
                    adOverlay.zzx();
                    return;
                }
                return;
            case 5:
                ((ExecuteOnGateHandler) this.target).gate.callback.run();
                return;
            case 6:
                // The native ad format chooses the delivery path: 1 app install, 2 content, 3
                // custom template looked up by template id, 6 unified, 7 banner; any other format
                // is only logged. Each path delivers only when its listener is registered, and a
                // RemoteException from any path is logged.
                com.google.android.gms.internal.ads.E_2 adTask = (com.google.android.gms.internal.ads.E_2) this.target;
                zzfqk unused = com.google.android.gms.internal.ads.E_2.PTlg4;
                try {
                    NativeAdData nativeAdData = adTask.LwcRF;
                    int format = nativeAdData.getFormat();
                    if (format != 1) {
                        if (format != 2) {
                            if (format != 3) {
                                if (format != 6) {
                                    if (format != 7) {
                                        AdLogger.error(StringTable.BarcodeHelper.decode(""));
                                    } else {
                                        BannerAdListener bannerListener = adTask.olw.bannerListener;
                                        if (bannerListener != null) {
                                            bannerListener.onBannerAdLoaded((BannerAd) adTask.h.zzb());
                                        }
                                    }
                                } else if (adTask.olw.unifiedListener != null) {
                                    StringTable.BarcodeHelper.decode("");
                                    adTask.o8Q();
                                    adTask.olw.unifiedListener.onUnifiedAdLoaded((UnifiedAd) adTask.W2.zzb());
                                }
                            } else if (adTask.olw.customTemplateListeners.getOrDefault(nativeAdData.getTemplateId(), null) != null) {
                                // When template data is present, V3 is called with a string-table
                                // key and true before the template listener is notified.
                                if (adTask.LwcRF.getTemplateData() != null) {
                                    adTask.V3(StringTable.BarcodeHelper.decode(""), true);
                                }
                                ((ResultCallback2) adTask.olw.customTemplateListeners.getOrDefault(adTask.LwcRF.getTemplateId(), null)).notifyResult((CustomTemplateAd) adTask.NKzC3.zzb());
                            }
                        } else if (adTask.olw.contentListener != null) {
                            StringTable.BarcodeHelper.decode("");
                            adTask.o8Q();
                            adTask.olw.contentListener.onContentAdLoaded((ContentAd) adTask.o8Q.zzb());
                        }
                    } else if (adTask.olw.appInstallListener != null) {
                        StringTable.BarcodeHelper.decode("");
                        adTask.o8Q();
                        adTask.olw.appInstallListener.onAppInstallAdLoaded((AppInstallAd) adTask.hscMB.zzb());
                    }
                } catch (RemoteException e2) {
                    AdLogger.errorWithCause(StringTable.BarcodeHelper.decode(""), e2);
                }
                return;
            case 7:
                CommonUtils2.applyNamedCallback(((ByteSink) ((SinkHolder) this.target).sink).getOutput(), StringTable.BarcodeHelper.decode(""));
                return;
            case 8:
                AppEventLoader appEventLoader = (AppEventLoader) this.target;
                // This case does no work itself; it moves the work onto the loader's executor as a
                // TaskRunner with code 7.
                appEventLoader.executor.execute(new TaskRunner(appEventLoader, 7));
                return;
            case 9:
                StatusReporter statusReporter = (StatusReporter) this.target;
                // The reporter's own monitor is held while status code 3 is reported, so the
                // report does not interleave with other code that synchronizes on the same
                // reporter.
                synchronized (statusReporter) {
                    statusReporter.reportStatus(StringTable.BarcodeHelper.decode(""), 3);
                }
                return;
            default:
                BackgroundLoader backgroundLoader = (BackgroundLoader) this.target;
                // The executor is fetched from executorSource each time this runs, not stored when
                // the task is created.
                backgroundLoader.executorSource.get().execute(new LoaderTask(backgroundLoader, 4));
                return;
        }
    }
}
