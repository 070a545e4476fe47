/*
 * Works as a settings-builder callback that clears the limit configuration on each builder.
 */
package com.ralrobex.ultimate.core.ad.abs

import app.reminder.ReminderSettings

internal object AbsLimitRestore1 : (ReminderSettings.ReminderSettingsBuilder) -> Unit {
    override fun invoke(builder: ReminderSettings.ReminderSettingsBuilder) {
        builder.clearLimitConfig()
    }
}
