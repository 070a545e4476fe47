/*
 * Returns a deferred action that builds full and compact FunRemoteViews for an action type and
 * posts them together as one notification through NotificationHelper. Nothing is shown until the
 * returned lambda is invoked.
 */
package com.ralrobex.ultimate.remote.monitor.func

import android.content.Context
import android.content.Intent
import com.ralrobex.ultimate.data.enums.ActionType
import com.ralrobex.ultimate.general.factory.PendingIntentType
import com.ralrobex.ultimate.remote.monitor.func.ui.FunRemoteViews
import app.notification2.NotificationHelper
import model.NotificationData
import pendingintent.PendingIntentFactory
import strings.BuildKey

internal fun push1(
    context: Context,
    type: ActionType,
    count: Long,
    textColor: Int,
    forFullScreen: Boolean
): () -> Unit = {
    val remoteViews = FunRemoteViews(context, type, count, textColor, forFullScreen, false)
    val remoteViewsCompact = FunRemoteViews(context, type, count, textColor, forFullScreen, true)
    val builder = NotificationData.Builder().apply {
        // Reusing the same id makes each post replace the previous notification shown under that
        // id.
        notificationId = 2
        channelId = BuildKey.decode("")
        importance = 4
        // When the full view supplies no PendingIntent, an activity PendingIntent for an empty
        // Intent is used instead.
        contentIntent = remoteViews.pendingIntent
            ?: PendingIntentFactory.instance.create(context, PendingIntentType.ACTIVITY, Intent())
    }
    NotificationHelper.showDefaults(NotificationHelper.instance, remoteViews, remoteViewsCompact, NotificationData(builder), 24)
}
