package com.ralrobex.ultimate.general.receiver

import app.reminder.ReminderSettings
import java.util.Calendar

internal object SaveCurrentLockDate : (ReminderSettings.ReminderSettingsBuilder) -> Unit {
    override fun invoke(builder: ReminderSettings.ReminderSettingsBuilder) {
        val todayDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        builder.setLockDate(todayDate)
    }
}
