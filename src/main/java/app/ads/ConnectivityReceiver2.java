/*
 * On every broadcast, whatever the intent, posts a new TaskRunnable built from the owning
 * BroadcastMonitor and 10 onto that monitor's handler, so the work runs there rather than in
 * onReceive.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ConnectivityReceiver2 extends BroadcastReceiver {
    public final BroadcastMonitor owner;

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        BroadcastMonitor owner = this.owner;
        owner.handler.post(new TaskRunnable(owner, 10));
    }

    public ConnectivityReceiver2(final BroadcastMonitor owner) {
        this.owner = owner;
    }
}
