package keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Restarts the keep-alive service after boot. */
public class BaseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            KeepAlive.startService(context);
        }
    }
}
