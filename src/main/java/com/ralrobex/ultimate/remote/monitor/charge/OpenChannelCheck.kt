/*
 * Returns NotificationHelper's canNotify result for one fixed channel, boxed as Any like
 * OpenChannelTrue.
 */
package com.ralrobex.ultimate.remote.monitor.charge

import android.content.Context
import app.datamatrix.BarcodeHelper
import app.notification2.NotificationHelper

internal class OpenChannelCheck(private val context: Context) : () -> Any {

    override fun invoke(): Any {
        return NotificationHelper.instance.canNotify(context, BarcodeHelper.decode(""))
    }
}
