/*
 * Implemented as a function object, so it can be passed wherever a builder-editing lambda is
 * expected.
 */
package com.ralrobex.ultimate.remote.monitor.charge

import app.reminder.ReminderSettings

// Clears both low-battery reminder stages.
internal object ChargingResetAction : (ReminderSettings.ReminderSettingsBuilder) -> Unit {
    override fun invoke(builder: ReminderSettings.ReminderSettingsBuilder) {
        builder.lowBatteryStatusStageOne = false
        builder.lowBatteryStatusStageTwo = false
    }

}
