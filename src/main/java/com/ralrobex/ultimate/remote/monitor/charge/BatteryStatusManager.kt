/*
 * Decides from battery broadcast intents whether to raise a low-battery reminder, and tracks
 * changes in charging status. checkLowBatteryCharge maps the level to a stage and calls
 * remindLowBattery, which calls launchChargeListener to report an event and push
 * ChargeListenActivity. checkPushAllowed is a separate gate that signals refusal by throwing, so
 * callers must catch. updateStatus keeps its state in the shared INSTANCE.
 */
package com.ralrobex.ultimate.remote.monitor.charge

import Wd.VRf_2
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Build
import android.text.format.DateUtils
import com.ralrobex.ultimate.UltimateCleanerProApp
import com.ralrobex.ultimate.core.firebase.AdRuleConfig
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.event.PhoneStatusAnalytics
import com.ralrobex.ultimate.remote.monitor.charge.data.ChargeMonitorType
import com.ralrobex.ultimate.remote.monitor.charge.ui.ChargeListenActivity
import com.facebook.appevents.W_2
import java.util.concurrent.TimeUnit
import app.util3.FormatUtils

class BatteryStatusManager {

    @JvmField
    var lastStatus = -1

    /**
     * Throws instead of returning when no reminder applies: while charging, when the config flag
     * for the stage is set, or when the level is outside 0..20.
     */
    @Throws(Exception::class)
    fun checkLowBatteryCharge(context: Context, isPrimary: Boolean, intent: Intent) {
        if (BatteryManager.BATTERY_STATUS_CHARGING == getBatteryStatus(intent)) {
            throw Exception(VRf_2.CJD(""))
        }
        // A missing level gives -1 and so reaches the final throwing branch; level 15 is stage
        // one, 5 is stage two, and 50 throws.
        val level =
            intent.getIntExtra(VRf_2.CJD(""), -1)
        // 11..20 is the first low-battery stage, 0..10 the second one
        if (INVALID_LEVEL_RANGE.contains(level)) {
            if (ConfigGetter.get().lowBatteryStatusStageOne) {
                throw Exception(VRf_2.CJD(""))
            }
            remindLowBattery(context, isPrimary)
        } else if (level in 0 until INVALID_LEVEL_RANGE.first) {
            if (ConfigGetter.get().lowBatteryStatusStageTwo) {
                throw Exception(VRf_2.CJD(""))
            }
            remindLowBattery(context, isPrimary)
        } else {
            throw Exception(VRf_2.CJD(""))
        }
    }

    fun getBatteryStatus(intent: Intent): Int {
        return intent.getIntExtra(
            VRf_2.CJD(""),
            BatteryManager.BATTERY_STATUS_UNKNOWN
        )
    }

    /**
     * Returns quietly rather than throwing, when reminders are off in config or W_2.W reports
     * true.
     */
    fun remindLowBattery(context: Context, isPrimary: Boolean) {
        if (!ConfigGetter.get().lowBatteryReminderStatus) {
            return
        }
        if (W_2.W(context)) {
            return
        }

        launchChargeListener(context, ChargeMonitorType.LOW_BATTERY, isPrimary)
    }

    fun launchChargeListener(context: Context, type: ChargeMonitorType, isPrimary: Boolean) {
        PhoneStatusAnalytics.reportBackgroundEvent(
            PhoneStatusAnalytics.instance,
            VRf_2.CJD(""),
            ChargeMonitor.getParams(type, isPrimary)
        )
        // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK
        // clears that task before the activity starts.
        val intent = Intent(context, ChargeListenActivity::class.java).addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        ).putExtra(VRf_2.CJD(""), type)
            .putExtra(VRf_2.CJD(""), isPrimary)
            .putExtra(VRf_2.CJD(""), type)
        ChargeMonitor.push(context, intent, isPrimary, ChargePushAction(
            context, type, isPrimary
        ))
    }

    /**
     * Runs each gate in order and throws at the first failure, so returning normally means a push
     * may go out; the only write it makes is the daily counter reset.
     */
    @Throws(Exception::class)
    fun checkPushAllowed(context: Context, isPrime: Boolean) {
        if (isPrime) {
            if (!AdRuleConfig.instance.primaryRule.completed) {
                throw Exception(VRf_2.CJD(""))
            }
        } else {
            if (!AdRuleConfig.instance.secondaryRule.completed) {
                throw Exception(VRf_2.CJD(""))
            }
        }

        val channelCheckEnable: Boolean

        channelCheckEnable = if (isPrime) {
            AdRuleConfig.instance.primaryRule.active
        } else {
            AdRuleConfig.instance.secondaryRule.active
        }

        // With the check enabled, devices below API 29 always count as open
        if (!(if (channelCheckEnable) {
                if (Build.VERSION.SDK_INT >= 29) {
                    OpenChannelCheck(context).invoke() as Boolean
                } else {
                    true
                }
            } else {
                OpenChannelCheck(context).invoke() as Boolean
            })) {
            throw Exception(VRf_2.CJD(""))
        }

        if (UltimateCleanerProApp.isPushBlocked()) {
            throw Exception(VRf_2.CJD(""))
        }

        if (W_2.FMa8j(context)) {
            throw Exception(VRf_2.CJD(""))
        }

        // The window is one hour, 3,600,000 ms, and the push is refused until
        // FormatUtils.isExpired returns true for batteryLastUseTime.
        val pushNoCheckTime = 1.toLong()

        if (!FormatUtils.isExpired(
                ConfigGetter.get().batteryLastUseTime,
                TimeUnit.HOURS.toMillis(pushNoCheckTime)
            )
        ) {
            throw Exception(VRf_2.CJD(""))
        }

        // Keeps the limit check below to today's pushes; this method never increments the count.
        if (!DateUtils.isToday(ConfigGetter.get().chargeLastPushTime)) {
            ConfigGetter.put {
                chargePushCount = 0
            }
        }
        val chargePushCountLimit = if (isPrime) {
            AdRuleConfig.instance.primaryRule.limit
        } else {
            AdRuleConfig.instance.secondaryRule.limit
        }

        // A limit of 0 means no limit
        if (ConfigGetter.get().chargePushCount >= chargePushCountLimit && chargePushCountLimit != 0) {
            throw Exception(VRf_2.CJD(""))
        }
    }

    /**
     * Returns true only when the status differs from the previous broadcast; the first call just
     * seeds lastStatus. For example, CHARGING, CHARGING, DISCHARGING returns false, false, true.
     */
    fun updateStatus(intent: Intent): Boolean {
        val status = getBatteryStatus(intent)

        if (lastStatus == -1) {
            lastStatus = status
            if ((BatteryManager.BATTERY_STATUS_CHARGING == status || BatteryManager.BATTERY_STATUS_FULL == status)) {
                ConfigGetter.put {
                    chargingTime = System.currentTimeMillis()
                }
            }
            return false
        }
        if (lastStatus != status) {
            lastStatus = status
            // After the first call, only a change to CHARGING resets chargingTime, not a change to
            // FULL.
            if (BatteryManager.BATTERY_STATUS_CHARGING == status) {
                ConfigGetter.put {
                    chargingTime = System.currentTimeMillis()
                }
            }
            return true
        }
        return false
    }

    companion object {

        @JvmField
        val INSTANCE = InstanceHolder.manager

        /**
         * Stage one spans 11..20, and its first value, 11, is also the exclusive upper bound of
         * stage two.
         */
        private val INVALID_LEVEL_RANGE = 11..20
    }

    /**
     * Holds the single shared manager exposed as INSTANCE, so lastStatus persists across
     * broadcasts.
     */
    object InstanceHolder {
        @JvmField
        val manager = BatteryStatusManager()
    }
}
