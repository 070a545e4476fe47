/*
 * Invoked with a ReminderSettings builder, this function object sets the large file reminder
 * status to the boolean it captured when it was constructed.
 */
package com.ralrobex.ultimate.ui.app.setting.adapter.holder

import kotlin.jvm.internal.Lambda
import app.reminder.ReminderSettings

internal class LargeFileReminderStatusSetter(private val largeFileReminderStatus: Boolean) :
    Function1<ReminderSettings.ReminderSettingsBuilder, Unit>, Lambda<Unit>(1) {
    override fun invoke(builder: ReminderSettings.ReminderSettingsBuilder) {
        builder.setLargeFileReminderStatus(largeFileReminderStatus)
    }
}
