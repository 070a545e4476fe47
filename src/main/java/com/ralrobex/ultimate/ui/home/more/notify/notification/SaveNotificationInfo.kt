package com.ralrobex.ultimate.ui.home.more.notify.notification

import android.content.Context
import android.content.Intent
import com.ralrobex.ultimate.data.AppInfoGetter
import com.ralrobex.ultimate.ui.home.more.notify.notification.db.NotifyInfo
import com.ralrobex.ultimate.ui.home.more.notify.notification.db.NotifyInfoManager
import text.StringCodec

suspend fun saveNotificationInfo(
    context: Context,
    pkg: String,
    msg: CharSequence?,
    time: Long,
    blocker: NotifyMessageManager
) {
    val info = NotifyInfo(
        pkg = pkg,
        appName = AppInfoGetter.instance().getAppLabel(context, pkg).toString(),
        msg = msg?.toString() ?: "",
        time = time
    )
    if (blocker.notifyInfo == info) {
        return
    }
    blocker.notifyInfo = info
    NotifyInfoManager.instance().insert(info)
    val intent = Intent(StringCodec.decode(""))
    intent.putExtra(StringCodec.decode(""), info)
    context.sendBroadcast(intent)
}
