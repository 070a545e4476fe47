/*
 * Runnable that picks one of five actions by kind and casts target to the type that action needs.
 * A target of the wrong type fails with ClassCastException.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.LinkedHashMap;

public final class TaskRunnable8 implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0 notifies the visibility tracker with the value 3.
            case 0:
                ((ViewVisibilityTracker) this.target).notifyVisibility(3);
                return;
            case 1:
                {
                    WebViewQueue webViewQueue = (WebViewQueue) this.target;
                    // Kind 1 drains the queue forever, blocking on take; it ends only when
                    // interrupted, and the interruption is logged.
                    while (true) {
                        EventTimer eventTimer;
                        TaggedCallback report;
                        try {
                            eventTimer = (EventTimer) webViewQueue.queue.take();
                            report = eventTimer.buildReport();
                        } catch (InterruptedException e) {
                            AdLogger.zzk(Strings.StringDecoder.decode(""), e);
                            return;
                        }
                        // Reports whose second element is empty or null are dropped.
                        if (!TextUtils.isEmpty((String) report.second)) {
                            LinkedHashMap pending = webViewQueue.pending;
                            LinkedHashMap map;
                            // params is read while holding the timer's lock, after syncState, and
                            // is then merged with pending outside that lock.
                            synchronized (eventTimer.lock) {
                                zzt.zzo().syncState();
                                map = eventTimer.params;
                            }
                            webViewQueue.enqueue(webViewQueue.merge(pending, map), report);
                        }
                    }
                }
            case 2:
                VideoPlayerView videoPlayerView = (VideoPlayerView) this.target;
                NonNullMarker listener = videoPlayerView.frameListener;
                if (listener != null) {
                    // pendingAutoStart makes the shutter hide and the task post happen only once,
                    // while keepScreenOn runs on every pass that has a listener.
                    if (!videoPlayerView.pendingAutoStart) {
                        OverlayView overlay = (OverlayView) listener;
                        // 4 is View.INVISIBLE.
                        overlay.shutterView.setVisibility(4);
                        zzs.zza.post(new BackgroundTask(overlay, 2));
                        ((VideoPlayerView) this.target).pendingAutoStart = true;
                    }
                    ((OverlayView) ((VideoPlayerView) this.target).frameListener).keepScreenOn();
                }
                return;
            case 3:
                ((com.google.android.gms.internal.ads.o8Q_2) this.target).SXt7();
                return;
            // Any kind other than 0 to 3 dispatches the client signal listener.
            default:
                ((ClientSignalListener) this.target).dispatch();
                return;
        }
    }

    public TaskRunnable8(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
