/*
 * One-argument function that applies its stored boolean to a ReminderSettings builder as the
 * install reminder status; the builder is changed in place.
 */
package com.ralrobex.ultimate.ui.app.setting.adapter.holder

import kotlin.jvm.internal.Lambda
import app.reminder.ReminderSettings

internal class InstallReminderStatusSetter(private val installReminderStatus: Boolean) :
    Function1<ReminderSettings.ReminderSettingsBuilder, Unit>, Lambda<Unit>(1) {
    override fun invoke(builder: ReminderSettings.ReminderSettingsBuilder) {
        builder.setInstallReminderStatus(installReminderStatus)
    }
}
