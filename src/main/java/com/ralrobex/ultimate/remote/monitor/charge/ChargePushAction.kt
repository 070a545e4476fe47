/*
 * Notification action that, when invoked, builds collapsed and expanded ChargeRemoteViews for the
 * same type and enabled flag. It then posts both through NotificationHelper with notification id
 * 2.
 */
package com.ralrobex.ultimate.remote.monitor.charge

import android.content.Context
import android.content.Intent
import app.datamatrix.BarcodeHelper
import app.notification2.NotificationHelper
import com.ralrobex.ultimate.general.factory.PendingIntentType
import com.ralrobex.ultimate.remote.monitor.charge.data.ChargeMonitorType
import com.ralrobex.ultimate.remote.monitor.charge.ui.ChargeRemoteViews
import model.NotificationData
import pendingintent.PendingIntentFactory

internal class ChargePushAction(private val context: Context, private val type: ChargeMonitorType, private val enabled: Boolean) : () -> Unit {

    override fun invoke() {
        val collapsedRemoteViews = ChargeRemoteViews(context, type, enabled, false)
        val expandedRemoteViews = ChargeRemoteViews(context, type, enabled, true)
        val builder = NotificationData.Builder()
        builder.notificationId = 2
        builder.channelId = BarcodeHelper.decode("")
        builder.importance = 4
        // 点击意图为空时使用空Intent兜底
        builder.contentIntent = collapsedRemoteViews.pendingClickIntent.run {
            this ?: PendingIntentFactory.instance.create(context, PendingIntentType.ACTIVITY, Intent())
        }
        NotificationHelper.showDefaults(NotificationHelper.instance, collapsedRemoteViews, expandedRemoteViews, NotificationData(builder), 24)
    }
}
