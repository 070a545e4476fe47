package com.ralrobex.ultimate.remote.monitor.func

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.ralrobex.ultimate.data.enums.ActionType
import com.ralrobex.ultimate.general.factory.PendingIntentType
import com.ralrobex.ultimate.remote.monitor.func.ui.FunRemoteViews
import intents.PendingIntentFactory
import app.notification2.NotificationHelper
import notifydata.NotificationData
import strings.BuildKey

private fun push1(
    context: Context,
    type: ActionType,
    count: Long,
    textColor: Int,
    forFullScreen: Boolean
): () -> Unit = {
    val remoteViews = FunRemoteViews(context, type, count, textColor, forFullScreen, false)
    val remoteViewsCompact = FunRemoteViews(context, type, count, textColor, forFullScreen, true)
    val builder = NotificationData.Builder().apply {
        priority = NotificationCompat.PRIORITY_MAX
        channelId = BuildKey.decode("")
        visibility = 4
        contentIntent = remoteViews.pendingIntent
            ?: PendingIntentFactory.instance.create(context, PendingIntentType.CONTENT, Intent())
    }
    NotificationHelper.instance.show(remoteViews, remoteViewsCompact, NotificationData(builder))
}
