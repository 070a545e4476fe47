package system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import notification.NotificationHelper;

// On the system event it is registered for, brings the ongoing notification up to date.
public final class SystemEventReceiver extends BroadcastReceiver {
    public static final SystemEventReceiver INSTANCE = new SystemEventReceiver();

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationHelper.INSTANCE.showNotifications();
    }
}
