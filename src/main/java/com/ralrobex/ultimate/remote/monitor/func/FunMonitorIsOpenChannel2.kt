/*
 * Returns a deferred check that asks NotificationHelper, each time it is invoked, whether this
 * context can notify on a channel.
 */
package com.ralrobex.ultimate.remote.monitor.func

import android.content.Context
import app.notification2.NotificationHelper
import strings.BuildKey

internal fun isOpenChannel1(context: Context) = {
    NotificationHelper.instance.canNotify(context, BuildKey.decode(""))
}
