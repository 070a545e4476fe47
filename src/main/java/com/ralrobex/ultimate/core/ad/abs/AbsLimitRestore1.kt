package com.ralrobex.ultimate.core.ad.abs

import reminder.ReminderSettings

internal object AbsLimitRestore1 : (ReminderSettings.Builder) -> Unit {
    override fun invoke(builder: ReminderSettings.Builder) {
        builder.clearLimitConfig()
    }
}
