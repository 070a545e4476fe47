/*
 * Builder action that stamps the current time in milliseconds as the last uninstall pop push time.
 */
package com.ralrobex.ultimate.remote.monitor.app

import app.reminder.ReminderSettings

object UninstallPopPushTimeAction : (ReminderSettings.ReminderSettingsBuilder) -> Unit {
  override fun invoke(builder: ReminderSettings.ReminderSettingsBuilder) {
    builder.setUninstallPopLastPushTime(System.currentTimeMillis())
  }
}
