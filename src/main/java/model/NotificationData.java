package model;

import android.app.PendingIntent;

/** What a posted notification carries: its id, channel, importance, title, ongoing flag and click intent. */
public final class NotificationData {
    public final int notificationId;
    public final String key;
    public final int importance;
    public final CharSequence text;
    public final boolean ongoing;
    public final PendingIntent contentIntent;

    public NotificationData(Builder builder) {
        this.notificationId = builder.notificationId;
        this.key = builder.channelId;
        this.importance = builder.importance;
        this.text = builder.title;
        this.ongoing = builder.ongoing;
        this.contentIntent = builder.contentIntent;
    }

    public static final class Builder {
        public int notificationId;
        public String channelId = "";
        public int importance = 3;
        public CharSequence title;
        public boolean ongoing;
        public PendingIntent contentIntent;
    }
}
