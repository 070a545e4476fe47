package com.ralrobex.ultimate.general.receiver

import com.ralrobex.ultimate.UltimateCleanerProApp
import com.ralrobex.ultimate.remote.monitor.func.FunTrigger

internal suspend fun checkPop() {
    val appContext = UltimateCleanerProApp.appProvider.requireApp()
    FunTrigger.trigger(appContext)
}
