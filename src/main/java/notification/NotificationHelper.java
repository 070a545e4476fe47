/*
 * Builds an ongoing notification and hands it to the app.notification2 NotificationHelper
 * singleton together with small and big CleanNotificationView layouts. buildNotification fills a
 * NotificationData.Builder with id 3, a decoded title and an activity PendingIntent wrapping an
 * empty Intent. Both show methods call it afresh, so each display gets a new data object.
 */
package notification;

import android.content.Intent;

import com.ralrobex.ultimate.UltimateCleanerProApp;
import com.ralrobex.ultimate.general.factory.PendingIntentType;

import app.datamatrix.BarcodeHelper;
import model.NotificationData;
import pendingintent.PendingIntentFactory;
import app.notification.CleanNotificationView;

public final class NotificationHelper {
 public static final Placeholder unit = new Placeholder();

 /**
  * Taken from the nested holder, so INSTANCE and Instances.helperInstance are the same object.
  */
 public static final NotificationHelper INSTANCE = Instances.helperInstance;

 public static final class Placeholder {
 }

 public static final class Instances {
  public static final Instances unitInstance = new Instances();

  public static final NotificationHelper helperInstance = new NotificationHelper();
 }

 public final void showNotifications() {
  app.notification2.NotificationHelper.showDefaults(app.notification2.NotificationHelper.instance,
     (new CleanNotificationView(false)),
     (new CleanNotificationView(true)),
     buildNotification(),
     8);
 }

 public final NotificationData buildNotification() {
  NotificationData.Builder builder = new NotificationData.Builder();

  // Every notification built here shares id 3.
  builder.notificationId = 3;
  builder.title = BarcodeHelper.decode("");
  // The application context comes from requireApp, and the wrapped Intent names no target.
  builder.contentIntent = PendingIntentFactory.instance.create(UltimateCleanerProApp.appProvider.requireApp(), PendingIntentType.ACTIVITY, new Intent());
  builder.ongoing = true;
  return new NotificationData(builder);
 }

 /**
  * Differs from showNotifications by calling show directly with showImmediately true and isShown
  * false instead of going through showDefaults.
  */
 public final void showNotificationNow() {
  app.notification2.NotificationHelper notificationManager = app.notification2.NotificationHelper.instance;
  CleanNotificationView cleanNotificationSmall = new CleanNotificationView(false);
  CleanNotificationView cleanNotificationBig = new CleanNotificationView(true);
  NotificationData notificationData = buildNotification();
  boolean showImmediately = true;
  boolean isShown = false;
  notificationManager.show(cleanNotificationSmall, cleanNotificationBig, notificationData, showImmediately, isShown);
 }
}
