/*
 * Callback holding newAccu from its constructor and passing it to setNewAccu on each builder it
 * gets.
 */
package com.ralrobex.ultimate.core.ad.impl.manager

import app.reminder.ReminderSettings

internal class SetAccuLambda(val newAccu: Double) : Function1<ReminderSettings.ReminderSettingsBuilder, Unit> {
    override fun invoke(builder: ReminderSettings.ReminderSettingsBuilder) {
        builder.setNewAccu(newAccu)
    }
}
