/*
 * Packs several small deferred actions into one Runnable. The mode fixed at construction picks the
 * branch that run takes, and target is cast to the type that branch expects, so the two must match
 * or run throws ClassCastException. Mode 0 runs a guarded signal refresh, 1 starts playback, 2
 * updates the video controller's listener, 3 sends an error, and any other value sends a release
 * event and then releases the listeners.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzdtf;

public final class ActionRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public ActionRunnable(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // Skip if a refresh is already running; the lock is not held while refreshing.
                synchronized (((SignalGenerator) this.target).refreshLock) {
                    if (((SignalGenerator) this.target).fetching) {
                        return;
                    }
                    ((SignalGenerator) this.target).fetching = true;
                }
                // Exceptions from the refresh are reported with code 2023 and swallowed, so
                // control still reaches the flag reset below.
                try {
                    SignalGenerator.runRefresh((SignalGenerator) this.target);
                } catch (Exception e) {
                    ((SignalGenerator) this.target).logger.reportError(2023, -1L, e);
                }
                // Clearing fetching under the same lock lets the next mode-0 run start a refresh.
                synchronized (((SignalGenerator) this.target).refreshLock) {
                    ((SignalGenerator) this.target).fetching = false;
                }
                return;
            case 1:
                ((PlaybackController) this.target).play();
                return;
            case 2:
                NonNullMarker nonNullMarker = ((VideoController) this.target).listener;
                // Does nothing when the controller has no listener attached.
                if (nonNullMarker != null) {
                    ((AdVideoView) nonNullMarker).update();
                    return;
                }
                return;
            case 3:
                ((ErrorSink) this.target).zza(new zzdtf(3));
                return;
            default:
                EventDispatcher5 eventDispatcher5 = (EventDispatcher5) this.target;
                // The token is read once, so the event and its ReleaseNotifier carry the same
                // token, and listeners are released only after event 1028 is sent.
                EventToken token = eventDispatcher5.currentToken();
                eventDispatcher5.sendEvent(token, 1028, new ReleaseNotifier(token));
                eventDispatcher5.listeners.release();
                return;
        }
    }
}
