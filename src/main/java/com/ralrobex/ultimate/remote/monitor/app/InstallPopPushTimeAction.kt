/*
 * Builder action that stamps the current wall-clock time in milliseconds as the last install pop
 * push time.
 */
package com.ralrobex.ultimate.remote.monitor.app

import app.reminder.ReminderSettings

object InstallPopPushTimeAction : (ReminderSettings.ReminderSettingsBuilder) -> Unit {
  override fun invoke(builder: ReminderSettings.ReminderSettingsBuilder) {
    builder.setInstallPopLastPushTime(System.currentTimeMillis())
  }
}
