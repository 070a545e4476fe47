package com.ralrobex.ultimate.remote.monitor.func

import android.content.Context
import com.ralrobex.ultimate.data.AppInfoGetter
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.data.DeviceStatus
import com.ralrobex.ultimate.data.enums.ActionType
import com.ralrobex.ultimate.utils.ChannelUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * Picks the tool reminder to raise from the stored settings and posts it: the long-time-no-clean
 * reminder when junk was not cleaned for a day, else the next switched-on tool after the last one
 * pushed, skipping tools used within the hour. Nothing is posted before the stored interval passed.
 */
object FunTrigger {

    private val rotation = listOf(ActionType.ACTION, ActionType.START, ActionType.SHOW, ActionType.CANCEL)

    suspend fun trigger(context: Context) {
        val type = pick(System.currentTimeMillis()) ?: return
        if (!isOpenChannel1(context)()) return
        withContext(Dispatchers.Main) {
            push1(
                context, type, DeviceStatus.instance.getIntervalA(),
                AppInfoGetter.instance.randomDay, ChannelUtils.isChannelUser
            )()
        }
    }

    fun pick(now: Long): ActionType? {
        val config = ConfigGetter.get()
        val hour = TimeUnit.HOURS.toMillis(1)
        if (!config.longTimeStatus && now - config.junkLastUseTime >= TimeUnit.DAYS.toMillis(1)
            && now - config.longTimePopLastPushTime >= config.longTimePopPushInterval
        ) {
            return ActionType.LONG_TIME
        }
        if (now - config.funPopLastPushTime < config.funPopPushInterval) return null
        val enabled = rotation.filter {
            when (it) {
                ActionType.ACTION -> config.junkReminderStatus && now - config.junkLastUseTime >= hour
                ActionType.START -> config.boosterReminderStatus && now - config.boostLastUseTime >= hour
                ActionType.SHOW -> config.batteryReminderStatus && now - config.batteryLastUseTime >= hour
                else -> config.securityReminderStatus && now - config.safeLastUseTime >= hour
            }
        }
        if (enabled.isEmpty()) return null
        val last = rotation.indexOfFirst { it.name == config.funPopLastPushType }
        return enabled.firstOrNull { rotation.indexOf(it) > last } ?: enabled.first()
    }
}
