/*
 * Posts custom-layout notifications through one process-wide NotificationManagerCompat. show()
 * goes through buildNotification, which creates the channel named by data.key the first time that
 * key is seen and then hands off to NotificationBuilder. The existing notification may be
 * cancelled before the new one is posted, and an analytics event may follow. showDefaults turns a
 * bit mask into show() arguments. canNotify lets callers check beforehand whether posting can be
 * seen.
 */
package app.notification2;

import app.datamatrix.BarcodeHelper;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.ralrobex.ultimate.UltimateCleanerProApp;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;

import model.NotificationData;

public final class NotificationHelper {
    public static final NotificationHelper instance;

    public static final Lock2 lock = new Lock2();

    public NotificationManagerCompat channels;

    public NotificationHelper() {
        // The constructor needs the application from appProvider, so the first access to instance
        // must come after the app is available.
        channels = NotificationManagerCompat.from(UltimateCleanerProApp.appProvider.requireApp());
    }

    public static final class Lock2 {
    }

    public static final class Singletons {
        public static final Singletons holder = new Singletons();
        public static final NotificationHelper helper = new NotificationHelper();
    }

    static {
        // Reading Singletons.helper starts that class's initialization, which builds the single
        // helper.
        instance = Singletons.helper;
    }

    public final boolean canNotify(Context context, String key) {
        if (context == null) return false;

        if (!channels.areNotificationsEnabled()) return false;

        NotificationChannelCompat channel = channels.getNotificationChannelCompat(key);

        // A channel with importance 0 has been blocked by the user
        return channel == null || channel.getImportance() != 0;
    }

    @SuppressLint("MissingPermission")
    public final void show(RemoteViews contentView, RemoteViews bigContentView, NotificationData data, boolean postEvent, boolean cancelPrevious) {
        try {
            // A null expanded layout falls back to the collapsed one, so the expanded and heads-up
            // views are never null.
            Notification notification = buildNotification(contentView, bigContentView != null ? bigContentView : contentView, data);

            if (cancelPrevious) {
                channels.cancel(null, data.notificationId);
            }

            channels.notify(data.notificationId, notification);

            if (postEvent) {
                // From API 33 on, the event is reported only when the permission check passes; on
                // older versions it is always reported.
                if (Build.VERSION.SDK_INT >= 33) {
                    // 0 means the permission is granted
                    if (ContextCompat.checkSelfPermission(UltimateCleanerProApp.appProvider.requireApp(),
                            BarcodeHelper.decode("")) == 0) {
                        PhoneStatusAnalytics.reportOutEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), null);
                    }
                } else {
                    PhoneStatusAnalytics.reportOutEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), null);
                }
            }
        } catch(Throwable e) {
            e.printStackTrace();
        }
    }

    public final Notification buildNotification(RemoteViews contentView, RemoteViews bigContentView, NotificationData data) {
        // Only a missing channel is created. An existing channel keeps its settings, so
        // data.importance has effect only on the first creation.
        if (channels.getNotificationChannelCompat(data.key) == null) {
            // Notification channels exist only on API 26+; the compat call skips older ones
            channels.createNotificationChannel(new NotificationChannelCompat.Builder(data.key, data.importance)
                    .setName(data.key)
                    .setShowBadge(true)
                    .setSound(null, null)
                    .setLightsEnabled(false)
                    .setLightColor(0)
                    .setVibrationEnabled(false)
                    .build());
        }
        return new NotificationBuilder(contentView, bigContentView, data).build();
    }

    public static void showDefaults(NotificationHelper notificationHelper, RemoteViews contentView, RemoteViews bigContentView, NotificationData notificationData, int flags) {
        // Bit 2 drops the expanded view and bit 16 cancels the previous notification, and the
        // analytics event is never posted. For example, flags = 18 does both, posting only
        // contentView after a cancel.
        notificationHelper.show(contentView, (flags & 2) != 0 ? null : bigContentView, notificationData, false, (flags & 16) != 0);
    }
}
