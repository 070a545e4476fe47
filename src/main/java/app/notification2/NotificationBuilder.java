/*
 * Builds a silent Android notification from a NotificationData record and two RemoteViews layouts,
 * taking the channel, text, tap intent and ongoing flag from the data. NotificationHelper calls it
 * only after it has made sure the channel named by data.key exists.
 */
package app.notification2;

import android.app.Notification;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.ralrobex.ultimate.UltimateCleanerProApp;

import model.NotificationData;

public final class NotificationBuilder {
    public final NotificationData data;
    public final RemoteViews contentView;
    public final RemoteViews bigContentView;

    public NotificationBuilder(RemoteViews contentView, RemoteViews bigContentView, NotificationData data) {
        this.contentView = contentView;
        this.bigContentView = bigContentView;
        this.data = data;
    }

    public final Notification build() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(UltimateCleanerProApp.appProvider.getApplication(), data.key);

        // small icon resource
        builder.setSmallIcon(2131231551);
        builder.setChannelId(data.key);
        builder.setContentText(data.text);
        builder.setContentIntent(data.contentIntent);

        builder.setCustomContentView(contentView);
        builder.setCustomBigContentView(bigContentView);
        // The heads-up view reuses the expanded layout instead of the collapsed one.
        builder.setCustomHeadsUpContentView(bigContentView);

        // Each build gets a group key from the current millisecond, so separate notifications
        // rarely share a group; two built in the same millisecond would.
        builder.setGroup(String.valueOf(System.currentTimeMillis()));
        builder.setOngoing(data.ongoing); // ongoing

        // This keeps pre-channel devices quiet, matching the soundless channel that
        // NotificationHelper creates.
        builder.setSound(null);
        return builder.build();
    }
}
