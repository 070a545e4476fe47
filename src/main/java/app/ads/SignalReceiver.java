/*
 * A broadcast receiver that ignores the intent's contents. For every broadcast it receives, it
 * calls notifyVisibility(3) on the tracker it was built with.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class SignalReceiver extends BroadcastReceiver {

    public final ViewVisibilityTracker callback;

    public SignalReceiver(ViewVisibilityTracker callback) {
        this.callback = callback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.callback.notifyVisibility(3);
    }
}
