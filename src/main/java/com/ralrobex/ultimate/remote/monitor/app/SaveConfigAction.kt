/*
 * Counts one more push and stamps the current time as the last push, so a stored count of 3
 * becomes 4.
 */
package com.ralrobex.ultimate.remote.monitor.app

import app.reminder.ReminderSettings

object SaveConfigAction : (ReminderSettings.ReminderSettingsBuilder) -> Unit {
  override fun invoke(builder: ReminderSettings.ReminderSettingsBuilder) {
    builder.setAppPushCount(builder.appPushCount + 1)
    builder.setAppLastPushTime(System.currentTimeMillis())
  }
}
