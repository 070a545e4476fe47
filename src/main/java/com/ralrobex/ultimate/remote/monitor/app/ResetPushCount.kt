/*
 * Builder action that sets the stored app push count back to zero, undoing the increments made by
 * SaveConfigAction.
 */
package com.ralrobex.ultimate.remote.monitor.app

import app.reminder.ReminderSettings

object ResetPushCount : (ReminderSettings.ReminderSettingsBuilder) -> Unit {
  override fun invoke(builder: ReminderSettings.ReminderSettingsBuilder) {
    builder.setAppPushCount(0)
  }
}
