package com.ralrobex.ultimate.remote.monitor.charge

import app.reminder.ReminderSettings

// Clears both low-battery reminder stages.
private object ChargingResetAction : (ReminderSettings.Builder) -> Unit {
    override fun invoke(builder: ReminderSettings.Builder) {
        builder.lowBatteryStatusStageOne = false
        builder.lowBatteryStatusStageTwo = false
    }

}
