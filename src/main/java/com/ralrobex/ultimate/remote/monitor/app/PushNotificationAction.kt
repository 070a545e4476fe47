/*
 * Shows the app install or uninstall notification, with an expanded and a compact layout built
 * from the same type and preview flag.
 */
package com.ralrobex.ultimate.remote.monitor.app

import android.content.Context
import android.content.Intent
import app.datamatrix.BarcodeHelper
import app.notification2.NotificationHelper
import com.ralrobex.ultimate.general.factory.PendingIntentType
import com.ralrobex.ultimate.remote.monitor.app.data.AppMonitorType
import com.ralrobex.ultimate.remote.monitor.app.ui.AppMonitorRemoteViews
import model.NotificationData
import pendingintent.PendingIntentFactory

class PushNotificationAction constructor(
  private val context: Context,
  private val type: AppMonitorType,
  private val isPreview: Boolean
) : () -> Unit {
  override fun invoke() {
    // Only the non-compact view calls recordPush, so building both views counts one push, while
    // each view records the pop time.
    val largeRemoteViews = AppMonitorRemoteViews(context, type, isPreview, isCompact = false)
    val smallRemoteViews = AppMonitorRemoteViews(context, type, isPreview, isCompact = true)
    NotificationHelper.showDefaults(
      NotificationHelper.instance,
      largeRemoteViews,
      smallRemoteViews,
      NotificationData(NotificationData.Builder().let {
        it.notificationId = 2
        it.channelId = BarcodeHelper.decode("")
        it.importance = 4
        // The tap target is the large view's pendingIntent, which is set only when its remote
        // config value is nonzero; otherwise an activity intent built from an empty Intent through
        // PendingIntentFactory is used.
        it.contentIntent = largeRemoteViews.pendingIntent
          ?: PendingIntentFactory.instance.create(
            context,
            PendingIntentType.ACTIVITY,
            Intent()
          )
        it
      }),
      24
    )
  }
}
