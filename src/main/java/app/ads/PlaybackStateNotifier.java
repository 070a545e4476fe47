/*
 * Runs under the controller's lock. It compares a previous and a new state, and a previous and a
 * new mute flag, and sends each detected change to the controller's zzdt callback, skipping any
 * call when the callback is null. Several notifications can fire in one run, in a fixed order:
 * zzi, zzh for state 1, zzg for state 2, zze for state 3, then zzf for a mute change. A
 * RemoteException from any of them stops the rest and is only logged.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdt;

public final class PlaybackStateNotifier implements Runnable {
    public final VideoStateController controller;
    public final int newState;
    public final int previousState;
    public final boolean previousMuted;
    public final boolean muted;

    public PlaybackStateNotifier(VideoStateController controller, int previousState, int newState, boolean previousMuted, boolean muted) {
        this.controller = controller;
        this.previousState = previousState;
        this.newState = newState;
        this.previousMuted = previousMuted;
        this.muted = muted;
    }

    @Override
    public final void run() {
        VideoStateController controller = this.controller;
        int previousState = this.previousState;
        int newState = this.newState;
        boolean previousMuted = this.previousMuted;
        boolean muted = this.muted;
        synchronized (controller.lock) {
            int effectiveNewState = newState;
            boolean runStatePlaying = false;
            if (!controller.autoPlay && newState == 1) {
                 runStatePlaying = true;
                 effectiveNewState = 1;
            }

            // Each change flag requires the state to differ. For example, previous 2 and new 1
            // sets changedToPlaying, while previous 1 and new 1 sets none of these three flags.
            boolean changedToPlaying = (previousState != effectiveNewState) && (effectiveNewState == 1);

            boolean changedToPaused = (previousState != effectiveNewState) && (effectiveNewState == 2);

            boolean changedToEnded = (previousState != effectiveNewState) && (effectiveNewState == 3);

            controller.autoPlay = controller.autoPlay || runStatePlaying;

            try {
                if (runStatePlaying) {
                    zzdt callback = controller.callback;
                    if (callback != null) callback.zzi();
                }
                if (changedToPlaying) {
                    zzdt callback = controller.callback;
                    if (callback != null) callback.zzh();
                }
                if (changedToPaused) {
                    zzdt callback = controller.callback;
                    if (callback != null) callback.zzg();
                }
                if (changedToEnded) {
                    zzdt callback = controller.callback;
                    if (callback != null) callback.zze();
                    // The view is refreshed after zze, still inside the lock. It is skipped if an
                    // earlier callback threw.
                    controller.view.refresh();
                }
                // Reports the new mute value only when it differs from the previous one.
                if (previousMuted != muted) {
                    zzdt callback = controller.callback;
                    if (callback != null) callback.zzf(muted);
                }
            } catch (RemoteException e) {
                LogUtil.warnWithCause(Strings.StringDecoder.decode(""), e);
            }
        }
    }
}
