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
        builder.xzxsY.icon = 2131231551;
        builder.duSk = data.key;
        builder.SQ = data.text;

        builder.NKzC3 = contentView;
        builder.E = builder.h = bigContentView;

        builder.W = String.valueOf(System.currentTimeMillis());
        if (data.ongoing) {
            builder.xzxsY.flags |= 2; // ongoing
        } else {
            builder.xzxsY.flags &= ~2;
        }

        builder.SQ(null);
        return builder.SXt7();
    }
}
