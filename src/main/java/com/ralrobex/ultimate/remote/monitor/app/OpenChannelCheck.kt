/*
 * Checks on each call whether NotificationHelper may notify for the given context on one channel,
 * and returns the canNotify result as Any.
 */
package com.ralrobex.ultimate.remote.monitor.app

import android.content.Context
import app.datamatrix.BarcodeHelper
import app.notification2.NotificationHelper

class OpenChannelCheck constructor(private val context: Context) : () -> Any {
  override fun invoke(): Any {
    return NotificationHelper.instance.canNotify(context, BarcodeHelper.decode(""))
  }
}
