/*
 * Works as a builder callback that writes the captured calendar's time, in epoch milliseconds, as
 * the builder's no-request time.
 */
package com.ralrobex.ultimate.core.ad.impl

import app.reminder.ReminderSettings
import java.util.Calendar

internal class GlobalAdManagerSetNoRequestTimeStamp1(
    private val calendar: Calendar,
) : (ReminderSettings.ReminderSettingsBuilder) -> Unit {
    override fun invoke(builder: ReminderSettings.ReminderSettingsBuilder) {
        // The time is read when the callback runs, so calendar changes made before then are
        // included.
        val timeInMillis=calendar.timeInMillis
        builder.setNoRequestTime(timeInMillis)
    }

}
