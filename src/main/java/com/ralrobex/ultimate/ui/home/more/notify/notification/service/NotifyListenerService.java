/*
 * Receives each notification the system posts and passes it, along with this service, to the
 * shared NotificationBlocker instance. The connected flag is set when the listener connects and
 * cleared when it disconnects. Posts that arrive while the flag is false stop at the check and go
 * nowhere.
 */
package com.ralrobex.ultimate.ui.home.more.notify.notification.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.ralrobex.ultimate.ui.home.more.notify.notification.NotificationBlocker;

public final class NotifyListenerService extends NotificationListenerService {

    // Notifications are only forwarded while the listener is bound.
    public boolean connected;

    @Override
    public final void onListenerConnected() {
        super.onListenerConnected();
        this.connected = true;
    }

    @Override
    public final void onListenerDisconnected() {
        super.onListenerDisconnected();
        this.connected = false;
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        if (!this.connected) {
            return;
        }
        NotificationBlocker.Sentinel sentinel = NotificationBlocker.sentinel;
        NotificationBlocker.instance.onNotificationPosted(this, sbn);
    }
}
