/*
 * Records one notification: builds a NotifyInfo with the app's label, skips it if it equals the
 * blocker's most recent entry, otherwise stores it as that entry, inserts it into the database and
 * broadcasts it as an intent extra.
 */
package com.ralrobex.ultimate.ui.home.more.notify.notification

import android.content.Context
import android.content.Intent
import com.ralrobex.ultimate.data.AppInfoGetter
import com.ralrobex.ultimate.ui.home.more.notify.notification.db.NotifyInfo
import com.ralrobex.ultimate.ui.home.more.notify.notification.db.NotifyInfoManager
import app.datamatrix.BarcodeHelper.StringDecoder
suspend fun saveNotificationInfo(
    context: Context,
    pkg: String,
    msg: CharSequence?,
    time: Long,
    blocker: NotificationBlocker
) {
    val info = NotifyInfo(
        pkg,
        AppInfoGetter.instance.getAppLabel(context, pkg).toString(),
        msg?.toString() ?: "",
        time
    )
    // Only the single most recent entry is compared, so a repeat of an older notification is still
    // saved.
    if (blocker.notifyInfo == info) {
        return
    }
    blocker.notifyInfo = info
    NotifyInfoManager.instance.insert(info)
    val intent = Intent(StringDecoder.decode(""))
    intent.putExtra(StringDecoder.decode(""), info)
    context.sendBroadcast(intent)
}
