/*
 * Fills a notification layout for an install or uninstall event and wires its click targets
 * through AppMonitor. The constructor does all the work: it picks the compact or full layout,
 * records the push and pop time, and sets the title, subtitle, icon and button text. A remote
 * config value chooses between two click setups, and pendingIntent exposes the chosen intent so it
 * can serve as the notification's content intent.
 */
package com.ralrobex.ultimate.remote.monitor.app.ui

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import app.datamatrix.BarcodeHelper
import app.util3.FormatUtils
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.core.firebase.PhoneStatusConfig
import com.ralrobex.ultimate.data.DeviceStatus
import com.ralrobex.ultimate.remote.monitor.app.AppMonitor
import com.ralrobex.ultimate.remote.monitor.app.data.AppMonitorType
import com.ralrobex.ultimate.utils.JunkRouter
import androidx.core.content.ContextCompat
import span.StyledTitle

class AppMonitorRemoteViews constructor(
  val context: Context,
  type: AppMonitorType,
  val flag: Boolean,
  val isCompact: Boolean
) :
  RemoteViews(BarcodeHelper.decode(""), if (isCompact) R.layout.item_notification_app_status_samll else R.layout.item_notification_app_status) {

  /**
   * Set only when the config value is nonzero; otherwise it stays null, and PushNotificationAction
   * falls back to a default intent.
   */
  var pendingIntent: PendingIntent? = null
  /**
   * Holds the uninstall interval when flag is true; otherwise it stays -1, and that -1 is passed
   * on as the push intent's time extra.
   */
  var uninstallTime = -1L

  init {
    val monitor = AppMonitor
    // Skipping the record for the compact view keeps one count per notification when both views
    // are built for the same post.
    if (!isCompact) {
      monitor.recordPush(type)
    }
    when (type) {
      AppMonitorType.INSTALL -> {
        monitor.recordInstallPopTime()
        setTextViewText(
          R.id.tv_title,
          context.getString(R.string.notification_app_title_a)
        )
        setTextViewText(
          R.id.tv_subtitle,
          context.getString(R.string.notification_app_content_a)
        )
        // Android 12 (API 31, S) and later get a separate icon drawable.
        setImageViewResource(
          R.id.iv_icon,
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) R.drawable.ic_notification_a_s
          else R.drawable.ic_notification_a
        )
        setTextViewText(
          R.id.btn_action,
          context.getString(R.string.notification_app_btn_a)
        )
        // With a zero value, the card body opens the default intent and only the button opens the
        // virus screen; with any other value, the whole card opens the virus screen.
        if (PhoneStatusConfig.instance.getLongValue(BarcodeHelper.decode("")) == 0L) {
          setOnClickPendingIntent(
            R.id.container,
            monitor.createDefaultPendingIntent(context)
          )
          setOnClickPendingIntent(
            R.id.btn_action,
            monitor.getVirusPushIntent(context)
          )
        } else {
          pendingIntent = monitor.getVirusPushIntent(context)
          setOnClickPendingIntent(
            R.id.container,
            pendingIntent
          )
        }
      }
      AppMonitorType.UNINSTALL -> {
        monitor.recordUninstallPopTime()
        setTextViewText(
          R.id.tv_title,
          context.getString(R.string.notification_app_title_b)
        )
        setImageViewResource(
          R.id.iv_icon,
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) R.drawable.ic_notification_b_s
          else R.drawable.ic_notification_b
        )
        setTextViewText(
          R.id.btn_action,
          context.getString(R.string.notification_app_btn_b)
        )
        setTextViewText(
          R.id.tv_subtitle,
          if (flag) {
            // The interval is formatted with formatFileSize, and that text is inserted into the
            // message and highlighted in the surface colour.
            uninstallTime = DeviceStatus.instance.getIntervalB()
            val time = FormatUtils.formatFileSize(uninstallTime)
            StyledTitle.Builder(
              context.getString(
                R.string.notification_app_content_b,
                time
              )
            ).let {
              it.highlight = time
              it.setColor(ContextCompat.getColor(context, R.color.surface))
              it.result
            }
          } else {
            context.getString(R.string.notification_app_content_b_v)
          }
        )
        // Same split as in the install case, but the button leads to the junk page class with
        // uninstallTime attached.
        if (PhoneStatusConfig.instance.getLongValue(BarcodeHelper.decode("")) == 0L) {
          setOnClickPendingIntent(
            R.id.container,
            monitor.createDefaultPendingIntent(context)
          )
          setOnClickPendingIntent(
            R.id.btn_action,
            monitor.getPushIntent(context, JunkRouter.getJunkPageClass(), uninstallTime)
          )
        } else {
          pendingIntent =
            monitor.getPushIntent(context, JunkRouter.getJunkPageClass(), uninstallTime)
          setOnClickPendingIntent(
            R.id.container,
            pendingIntent
          )
        }
      }
    }
    // For both types, the close button fires an action intent that carries the monitor type as an
    // extra.
    setOnClickPendingIntent(
      R.id.iv_close,
      monitor.createPendingIntent(
        context,
        Intent(BarcodeHelper.decode(""))
          .putExtra(BarcodeHelper.decode(""), type)
      )
    )
  }
}
