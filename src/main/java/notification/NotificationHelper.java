package notification;

import android.content.Intent;

import com.ralrobex.ultimate.UltimateCleanerProApp;
import com.ralrobex.ultimate.general.factory.PendingIntentType;

import app.datamatrix.BarcodeHelper;
import intents.PendingIntents;
import model.NotificationData;
import notifier.NotificationManager;
import app.notification.CleanNotificationView;

public final class NotificationHelper {
 public static final Placeholder unit = new Placeholder();

 public static final NotificationHelper INSTANCE = Instances.helperInstance;

 public static final class Placeholder {
 }

 public static final class Instances {
  public static final Instances unitInstance = new Instances();

  public static final NotificationHelper helperInstance = new NotificationHelper();
 }

 public final void showNotifications() {
  NotificationManager.Lock2 lock = NotificationManager.lock;
  NotificationManager.post(NotificationManager.instance,
     (new CleanNotificationView(false)),
     (new CleanNotificationView(true)),
     buildNotification(),
     8);
 }

 public final NotificationData buildNotification() {
  NotificationData.Builder builder = new NotificationData.Builder();

  builder.type = 3;
  builder.title = BarcodeHelper.decode("");
  builder.contentIntent = PendingIntents.Creator.create(UltimateCleanerProApp.appProvider.requireApp(), PendingIntentType.CLEAN_NOTIFICATION, new Intent());
  builder.persistent = true;
  return new NotificationData(builder);
 }

 public final void showNotificationNow() {
  NotificationManager notificationManager = NotificationManager.instance;
  CleanNotificationView cleanNotificationSmall = new CleanNotificationView(false);
  CleanNotificationView cleanNotificationBig = new CleanNotificationView(true);
  NotificationData notificationData = buildNotification();
  boolean showImmediately = true;
  boolean isShown = false;
  notificationManager.show(cleanNotificationSmall, cleanNotificationBig, notificationData, showImmediately, isShown);
 }
}
