/*
 * Timer task that, when run, dismisses the dialog, cancels the held timer so it schedules nothing
 * further, and then notifies the listener.
 */
package app.ads;

import android.app.AlertDialog;

import com.google.android.gms.ads.internal.overlay.zzl;

import java.util.Timer;
import java.util.TimerTask;

public final class DialogDismissTask extends TimerTask {
    public final AlertDialog dialog;
    public final Timer timer;
    public final zzl listener;

    public DialogDismissTask(AlertDialog dialog, Timer timer, zzl listener) {
        this.dialog = dialog;
        this.timer = timer;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.dialog.dismiss();
        this.timer.cancel();
        final zzl callback = this.listener;
        // The listener may be null, in which case only the dismiss and cancel happen.
        if (callback != null) {
            callback.zzb();
        }
    }
}
