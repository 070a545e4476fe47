/*
 * Stateless callback of type (ReminderSettingsBuilder) -> Unit that calls clearAccu on the builder
 * it receives.
 */
package com.ralrobex.ultimate.core.ad.impl.manager

import app.reminder.ReminderSettings

internal object GetOldAccuLambda : Function1<ReminderSettings.ReminderSettingsBuilder, Unit> {
    override fun invoke(builder: ReminderSettings.ReminderSettingsBuilder) {
        builder.clearAccu()
    }
}
