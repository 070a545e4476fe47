/*
 * Singleton that reports charge-notification analytics, builds the notification's launch intent,
 * formats how long charging has lasted and records low-battery stages. Analytics calls share
 * getParams for their parameter map. ConfigGetter holds the state: push count and time are
 * written, the charging start is read, and low-battery flags are set.
 */
package com.ralrobex.ultimate.remote.monitor.charge

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.datamatrix.BarcodeHelper
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.data.DeviceStatus
import com.ralrobex.ultimate.data.enums.OperateSource
import com.ralrobex.ultimate.event.PhoneStatusAnalytics
import com.ralrobex.ultimate.remote.monitor.charge.data.ChargeMonitorType
import com.ralrobex.ultimate.ui.abs.AbsMonitor
import com.ralrobex.ultimate.ui.splash.FirstPageActivity
import com.ralrobex.ultimate.ui.splash.UmpRouterAct
import java.util.concurrent.TimeUnit

object ChargeMonitor : AbsMonitor() {

    /**
     * Sends two events in order: the first without parameters, the second with the map from
     * getParams.
     */
    fun trackEvent(type: ChargeMonitorType, enabled: Boolean) {
        PhoneStatusAnalytics.instance.let {
            PhoneStatusAnalytics.reportOutEvent(it, BarcodeHelper.decode(""), null)
            PhoneStatusAnalytics.reportOutEvent(it, BarcodeHelper.decode(""), getParams(type, enabled))
        }
    }

    fun trackEventWithParams(type: ChargeMonitorType, enabled: Boolean) {
        PhoneStatusAnalytics.instance.let {
            PhoneStatusAnalytics.reportOutEvent(it, BarcodeHelper.decode(""), getParams(type, enabled))
        }
    }

    /**
     * Bumps the stored push count and stamps the last push time before sending the same two events
     * as trackEvent.
     */
    fun trackEventWithConfig(type: ChargeMonitorType, enabled: Boolean) {
        // 记录配置项
        ConfigGetter.put {
            setChargeLastPushTime(System.currentTimeMillis())
            setChargePushCount(chargePushCount + 1)
        }
        PhoneStatusAnalytics.instance.let {
            PhoneStatusAnalytics.reportOutEvent(it, BarcodeHelper.decode(""), null)
            PhoneStatusAnalytics.reportOutEvent(it, BarcodeHelper.decode(""), getParams(type, enabled))
        }
    }

    /**
     * before always runs. At most one branch follows it, so a type whose ordinal is above 2 gets
     * only before.
     */
    fun dispatchByStatus(
        type: ChargeMonitorType,
        before: (ChargeMonitor) -> Unit,
        onZero: (ChargeMonitor) -> Unit,
        onOne: (ChargeMonitor) -> Unit,
        onTwo: (ChargeMonitor) -> Unit
    ) {
        // 前置Action
        before.invoke(this)
        // 根据类型序号分发
        when (type.ordinal) {
            0 -> onZero.invoke(this)
            1 -> onOne.invoke(this)
            2 -> onTwo.invoke(this)
        }
    }

    /**
     * Holds the type's tag plus one of two values picked by enabled.
     */
    fun getParams(type: ChargeMonitorType, enabled: Boolean): Map<String, Any> = mapOf(
        BarcodeHelper.decode("") to type.tag,
        BarcodeHelper.decode("") to if (enabled) BarcodeHelper.decode("") else BarcodeHelper.decode("")
    )


    /**
     * FirstPageActivity is launched directly when it is the target. Any other target goes through
     * UmpRouterAct, with its name as an extra. NEW_TASK allows starting from a non-activity
     * context, and CLEAR_TASK drops the existing task.
     */
    fun createPushIntent(context: Context, target: Class<*>, type: ChargeMonitorType, enabled: Boolean): PendingIntent = createAlternatePendingIntent(
        context,
        Intent(context, if (target.name == FirstPageActivity::class.java.name) FirstPageActivity::class.java else UmpRouterAct::class.java).run {
            putExtra(BarcodeHelper.decode(""), target.name)
            putExtra(BarcodeHelper.decode(""), OperateSource.SOURCE_CHARGE)
            putExtra(BarcodeHelper.decode(""), type)
            putExtra(BarcodeHelper.decode(""), enabled)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    )

    fun getChargingDuration(): String {
        // A stored start of 0 means unset, so the elapsed time is 0 and the result is "0".
        val chargeTime = if (ConfigGetter.get().chargingTime == 0L) System.currentTimeMillis() else ConfigGetter.get().chargingTime
        val dTime = System.currentTimeMillis() - chargeTime
        val hour = dTime / TimeUnit.HOURS.toMillis(1)
        val hourRemain = dTime % TimeUnit.HOURS.toMillis(1)
        val minute = hourRemain / TimeUnit.MINUTES.toMillis(1)
        val minuteRemain = hourRemain % TimeUnit.MINUTES.toMillis(1)
        val second = minuteRemain / TimeUnit.SECONDS.toMillis(1)
        // Under a minute, only seconds are shown. For example, 3,725,000 ms gives 1 h, 2 min, 5 s
        // and takes the hour branch, while 65,000 ms gives 1 min, 5 s and takes the last branch.
        return if (hour == 0L && minute == 0L) {
            "$second"
        } else if (hour != 0L) {
            "$hour${BarcodeHelper.decode("")}$minute${BarcodeHelper.decode("")}$second"
        } else {
            "$minute${BarcodeHelper.decode("")}$second"
        }
    }

    /**
     * Levels 11 to 20 set stage one, 0 to 10 set stage two, and other levels change nothing. These
     * flags are only ever set to true here.
     */
    fun updateLowStatusStage() {
        when (DeviceStatus.instance.batteryLevel) {
            in 11..20 -> {
                ConfigGetter.put {
                    setLowBatteryStatusStageOne(true)
                }
            }

            in 0..10 -> ConfigGetter.put {
                setLowBatteryStatusStageTwo(true)
            }
        }
    }
}
