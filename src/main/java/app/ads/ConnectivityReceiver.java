/*
 * Broadcast receiver that calls report on its ViewReporter for every broadcast, whatever the
 * context or intent contents.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收器（收到时调用{@link #onReceive(Context, Intent)},
 * 通过入参{@link ViewReporter}调用{@link ViewReporter#report()}）
 */
public final class ConnectivityReceiver extends BroadcastReceiver {

    public final ViewReporter reporter;

    public ConnectivityReceiver(ViewReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        reporter.report();
    }
}
