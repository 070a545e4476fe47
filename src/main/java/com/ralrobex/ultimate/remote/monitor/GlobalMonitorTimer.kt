package com.ralrobex.ultimate.remote.monitor

import D4sD.eNkv_2
import Vzu.o8Q_2
import com.ralrobex.ultimate.UltimateCleanerProApp
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.remote.monitor.func.FunTrigger
import com.facebook.appevents.W_2
import notification.NotificationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class GlobalMonitorTimer {

    private var triggerJob: Job? = null
    private var heartbeatJob: Job? = null

    private val seekRetryTimeMillis = TimeUnit.MINUTES.toMillis(1)
    private val heartbeatTimeMillis = TimeUnit.MINUTES.toMillis(10)

    private val scope = CoroutineScope(eNkv_2.VRf)

    init {
        val configGetter = ConfigGetter.get()

        // Records the install time only once
        if (configGetter.appInstallTime == 0L) {
            ConfigGetter.put {
                it.setAppInstallTime(System.currentTimeMillis())
            }
        }
    }

    fun initialized() {
        triggerJob = scope.launch {
            while (true) {
                if (W_2.W(UltimateCleanerProApp.getApplication())) break
                delay(seekRetryTimeMillis)
                FunTrigger.trigger(UltimateCleanerProApp.getApplication())
            }
        }

        heartbeatJob = scope.launch {
            while (true) {
                if (W_2.W(UltimateCleanerProApp.getApplication())) break
                withContext(o8Q_2.SXt7) {
                    NotificationHelper.instance.showNotifications()
                }
                delay(heartbeatTimeMillis)
            }
        }
    }

    companion object {
        val INSTANCE: GlobalMonitorTimer = SingletonHolder.monitorInstance
    }

    private object SingletonHolder {
        val monitorInstance = GlobalMonitorTimer()
    }

}
