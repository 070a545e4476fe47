package com.ralrobex.ultimate.core.ad.impl

import reminder.ReminderSettings
import java.util.Calendar

internal class GlobalAdManagerSetNoRequestTimeStamp1(
    private val calendar: Calendar,
) : (ReminderSettings.Builder) -> Unit {
    override fun invoke(builder: ReminderSettings.Builder) {
        val timeInMillis=calendar.timeInMillis
        builder.setNoRequestTime(timeInMillis)
    }

}
