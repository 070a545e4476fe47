package com.ralrobex.ultimate.remote.monitor

import com.ralrobex.ultimate.UltimateCleanerProApp
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.remote.monitor.func.FunTrigger
import com.facebook.appevents.W_2
import notification.NotificationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class GlobalMonitorTimer {

    @JvmField
    var triggerJob: Job? = null
    @JvmField
    var heartbeatJob: Job? = null

    private val seekRetryTimeMillis = TimeUnit.MINUTES.toMillis(1)
    private val heartbeatTimeMillis = TimeUnit.MINUTES.toMillis(10)

    private val scope = CoroutineScope(Dispatchers.IO)

    init {
        val configGetter = ConfigGetter.get()

        // Records the install time only once
        if (configGetter.appInstallTime == 0L) {
            ConfigGetter.put {
                setAppInstallTime(System.currentTimeMillis())
            }
        }
    }

    fun initialized() {
        triggerJob = scope.launch {
            while (true) {
                if (W_2.W(UltimateCleanerProApp.appProvider.requireApp())) break
                delay(seekRetryTimeMillis)
                FunTrigger.trigger(UltimateCleanerProApp.appProvider.requireApp())
            }
        }

        heartbeatJob = scope.launch {
            while (true) {
                if (W_2.W(UltimateCleanerProApp.appProvider.requireApp())) break
                withContext(Dispatchers.Main) {
                    NotificationHelper.INSTANCE.showNotifications()
                }
                delay(heartbeatTimeMillis)
            }
        }
    }

    companion object {
        @JvmField
        val instance: GlobalMonitorTimer = SingletonHolder.monitorInstance
    }

    private object SingletonHolder {
        val monitorInstance = GlobalMonitorTimer()
    }

}
