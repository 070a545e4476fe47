package app.notification2;

import app.datamatrix.BarcodeHelper;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import notify.ChannelConfig;
import notify.NotificationChannels;

import com.ralrobex.ultimate.UltimateCleanerProApp;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;

import permission.PermissionHelper;
import model.NotificationData;

public final class NotificationHelper {
    public static final NotificationHelper instance;

    public static final Lock2 lock = new Lock2();

    public NotificationChannels channels;

    public NotificationHelper() {
        channels = new NotificationChannels(UltimateCleanerProApp.appProvider.getApplication());
    }

    public static final class Lock2 {
    }

    public static final class Singletons {
        public static final Singletons holder = new Singletons();
        public static final NotificationHelper helper = new NotificationHelper();
    }

    static {
        instance = Singletons.helper;
    }

    public final boolean canNotify(Context context, String key) {
        if (context == null) return false;

        if (!channels.areEnabled()) return false;

        ChannelConfig channel = channels.findChannel(key);

        // A channel with importance 0 has been blocked by the user
        return channel == null || channel.importance != 0;
    }

    @SuppressLint("MissingPermission")
    public final void show(RemoteViews contentView, RemoteViews bigContentView, NotificationData data, boolean postEvent, boolean cancelPrevious) {
        try {
            Notification notification = buildNotification(contentView, bigContentView != null ? bigContentView : contentView, data);

            if (cancelPrevious) {
                channels.notificationManager.cancel(null, data.notificationId);
            }

            channels.post(data.notificationId, notification);

            if (postEvent) {
                if (Build.VERSION.SDK_INT >= 33) {
                    // 0 means the permission is granted
                    if (PermissionHelper.checkSelfPermission(UltimateCleanerProApp.appProvider.getApplication(),
                            BarcodeHelper.decode("")) == 0) {
                        PhoneStatusAnalytics.logEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), null);
                    }
                } else {
                    PhoneStatusAnalytics.logEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), null);
                }
            }
        } catch(Throwable e) {
            e.printStackTrace();
        }
    }

    public final Notification buildNotification(RemoteViews contentView, RemoteViews bigContentView, NotificationData data) {
        if (channels.getChannel(data.key) == null) {
            ChannelConfig config = new ChannelConfig(data.key, data.importance);
            config.name = data.key;
            config.importance = data.importance;
            config.lights = false;
            config.vibrationEnabled = false;
            NotificationChannel channel = null;
            config.sound = null;
            config.audioAttributes = null;
            NotificationChannels notificationChannels = channels;
            int sdk = Build.VERSION.SDK_INT;
            // Notification channels exist only on API 26+
            if (sdk >= 26) {
                channel = ChannelConfig.Api26Helper.createChannel(config.id, config.name, config.importance);
                ChannelConfig.Api26Helper.setDescription(channel, config.description);
                ChannelConfig.Api26Helper.setGroup(channel, config.group);
                ChannelConfig.Api26Helper.setShowBadge(channel, true);
                ChannelConfig.Api26Helper.setSound(channel, config.sound, config.audioAttributes);
                ChannelConfig.Api26Helper.enableLights(channel, config.lights);
                ChannelConfig.Api26Helper.setLightColor(channel, 0);
                ChannelConfig.Api26Helper.setVibrationPattern(channel, config.vibrationPattern);
                ChannelConfig.Api26Helper.enableVibration(channel, config.vibrationEnabled);
                if (sdk >= 30) {
                    String parentId = config.parentId;
                    if (parentId != null) {
                        String conversationId = config.conversationId;
                        if (conversationId != null) {
                            ChannelConfig.Api30Helper.setConversationId(channel, parentId, conversationId);
                        }
                    }
                }
            }
            if (sdk >= 26) {
                NotificationChannels.Api26Helper.createNotificationChannel(notificationChannels.notificationManager, channel);
            }
        }
        return new NotificationBuilder(contentView, bigContentView, data).build();
    }

    public static void showDefaults(NotificationHelper notificationHelper, RemoteViews contentView, RemoteViews bigContentView, NotificationData notificationData, int flags) {
        notificationHelper.show(contentView, (flags & 2) != 0 ? null : bigContentView, notificationData, false, (flags & 16) != 0);
    }
}
