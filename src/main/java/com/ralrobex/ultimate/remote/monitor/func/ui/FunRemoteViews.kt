/*
 * Builds a RemoteViews that shows one action card: a title, a button label, an icon and click
 * targets chosen from the ActionType and the isAlternate flag. The constructor picks the collapsed
 * or full layout from isHidden. Its init block then prepares one lambda per card variant and hands
 * them, with the type, to FunMonitor.initialized. Each lambda ends in setData, which fills fixed
 * view ids and wires the click intents. A remote config long value decides whether the target
 * intent goes on the action button or on the settings button; in the second case it is also kept
 * in pendingIntent.
 */
package com.ralrobex.ultimate.remote.monitor.func.ui

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.core.firebase.PhoneStatusConfig
import com.ralrobex.ultimate.data.AppInfoGetter
import com.ralrobex.ultimate.data.DeviceStatus
import com.ralrobex.ultimate.data.enums.ActionType
import com.ralrobex.ultimate.remote.monitor.func.FunMonitor
import com.ralrobex.ultimate.ui.home.main.appprocess.ProcessCloseListActivity
import com.ralrobex.ultimate.ui.home.main.battery.BatteryAdministrateActivity
import com.ralrobex.ultimate.ui.home.main.batteryinfo.BatteryScanActivity
import com.ralrobex.ultimate.ui.home.main.optimize.ScanPhoneOptimizeActivity
import com.ralrobex.ultimate.ui.home.main.virus.CleanVirusActivity
import com.ralrobex.ultimate.ui.splash.FirstPageActivity
import com.ralrobex.ultimate.utils.JunkRouter
import app.util3.FormatUtils
import span.StyledTitle
import app.datamatrix.BarcodeHelper.StringDecoder
/**
 * 视图
 */
class FunRemoteViews(val context: Context, val type: ActionType, val size: Long, val count: Int, val isAlternate: Boolean, val isHidden: Boolean) : RemoteViews(StringDecoder.decode(""), if (isHidden) R.layout.remote_func_switch_collapsed else R.layout.remote_func_switch) {
    /**
     * Resolved once from the context so every highlighted title built in init shares the same
     * color; it must stay above init because property initializers and init blocks run in
     * declaration order.
     */
    val textColor = ContextCompat.getColor(context, R.color.global_black)

    /** 点击事件 */
    var pendingIntent: PendingIntent? = null

    /**
     * pendingIntent is declared above this block, so its null initializer runs first and a value
     * stored by setData during init is kept rather than reset.
     */
    init {
        FunMonitor.apply {
            // When invoked, this callback updates the alert interval for this type and variant
            // only for the full layout; with isHidden it does nothing.
            val onToggle: (FunMonitor) -> Unit = { if (!isHidden) it.updateAlertInterval(type, isAlternate) }
            // 垃圾
            val junkAction = {
                setData(
                    if (!isAlternate) {
                        // The non-alternate junk card uses a fixed slogan with no number or
                        // styling.
                        context.getString(R.string.remote_func_slogan_junk_extreme)
                    } else {
                        // The alternate junk card formats the current junk size from DeviceStatus
                        // and inserts it into the slogan; the same formatted string is passed as
                        // the highlight.
                        FormatUtils.formatFileSize(DeviceStatus.instance.junkSize).let {
                            val title = context.getString(R.string.remote_func_slogan_junk_normal, it)
                            StyledTitle.Builder(title).apply {
                                highlight = it
                                bold()
                                setColor(textColor)
                            }.result
                        }
                    },
                    context.getString(R.string.common_btn_optimize),
                    R.mipmap.ic_action_junk,
                    JunkRouter.getJunkPageClass())
            }

            // 性能
            val boostAction = {
                setData(if (isAlternate) {
                    // The alternate boost card reads the current memory usage and wraps it in the
                    // percent format before placing it in the slogan.
                    DeviceStatus.instance.memoryUsage.let {
                        val title = context.getString(R.string.remote_func_slogan_memory_usage, context.getString(R.string.remote_func_slogan_format_percent, it))
                        StyledTitle.Builder(title).apply {
                            highlight = it
                            bold()
                            setColor(textColor)
                        }.result
                    }
                } else {
                    // The non-alternate boost card formats the constructor's count with the time
                    // format string and puts it in the processes slogan. The button and target
                    // switch with isAlternate: accelerate goes to the optimize scan, and close
                    // goes to the process list.
                    context.getString(R.string.remote_func_slogan_format_time, count).let {
                        val title = context.getString(R.string.remote_func_slogan_processes, it)
                        StyledTitle.Builder(title).apply {
                            highlight = it
                            bold()
                            setColor(textColor)
                        }.result
                    }
                }, if (isAlternate) context.getString(R.string.common_btn_accelerate) else context.getString(R.string.common_btn_close), R.mipmap.ic_action_boost, if (isAlternate) ScanPhoneOptimizeActivity::class.java else ProcessCloseListActivity::class.java)
            }

            // 电池
            val batteryAction = {
                setData(
                    if (isAlternate) {
                        // The alternate battery card shows AppInfoGetter's randomDay through the
                        // time format, highlighted, and routes to BatteryAdministrateActivity; the
                        // non-alternate card routes to BatteryScanActivity.
                        context.getString(R.string.remote_func_slogan_format_time, AppInfoGetter.instance.randomDay).let {
                            val title = context.getString(R.string.remote_func_slogan_battery_normal, it)
                            StyledTitle.Builder(title).apply {
                                highlight = it
                                bold()
                                setColor(textColor)
                            }.result
                        }
                    } else {
                        // This is the plain slogan for the non-alternate battery card; its button
                        // labels use getText, which keeps any styling in the string resource.
                        context.getString(R.string.remote_func_slogan_battery_extreme)
                    },
                    if (isAlternate) context.getText(R.string.common_btn_accelerate) else context.getText(R.string.common_btn_close),
                    R.mipmap.ic_action_battery,
                    if (isAlternate) BatteryAdministrateActivity::class.java else BatteryScanActivity::class.java)
            }

            // 病毒
            val virusAction = {
                setData(
                    context.getString(R.string.remote_func_slogan_virus),
                    context.getString(R.string.common_btn_scan),
                    R.mipmap.ic_action_virus,
                    CleanVirusActivity::class.java)

            }

            // 垃圾
            val boostScanAction = {
                setData(
                    context.getString(R.string.remote_func_slogan_format_size, size).let {
                        // The size passed to the constructor, not DeviceStatus, fills this
                        // ready-to-clean slogan, so callers must supply it for this variant.
                        val title = context.getString(R.string.remote_func_slogan_junk_ready, it)
                        StyledTitle.Builder(title).apply {
                            highlight = it
                            bold()
                            setColor(textColor)
                        }.result
                    },
                    context.getString(R.string.common_btn_optimize),
                    R.mipmap.ic_action_junk_ready,
                    JunkRouter.getJunkPageClass())
            }

            // 电池
            val firstAction1 = {
                setData(context.getString(R.string.remote_func_slogan_battery_start),
                        context.getString(R.string.common_btn_optimize),
                        R.mipmap.ic_action_battery_start,
                        FirstPageActivity::class.java)
            }

            // 病毒
            val firstAction2 = {
                setData(context.getString(R.string.remote_func_slogan_virus_start),
                        context.getString(R.string.common_btn_optimize),
                        R.mipmap.ic_action_virus_start,
                        FirstPageActivity::class.java)
            }

            // 垃圾
            val firstAction3 = {
                setData(context.getString(R.string.remote_func_slogan_junk_start),
                        context.getString(R.string.common_btn_settings),
                        R.mipmap.ic_action_junk_start,
                        FirstPageActivity::class.java)
            }

            // The lambdas only build content when called, so no card data has been written before
            // this call. Afterwards the root view gets its own click intent carrying type and
            // isAlternate as extras.
            initialized(type,
                    onToggle, junkAction, boostAction, batteryAction, virusAction,
                    boostScanAction, firstAction1, firstAction2, firstAction3)


            // 点击
            setOnClickPendingIntent(R.id.funRoot, createPendingIntent(context, Intent(StringDecoder.decode("")).putExtra(StringDecoder.decode(""), type).putExtra(StringDecoder.decode(""), isAlternate)))
        }
    }

    /**
     * Every card variant funnels through here, so the view ids and click wiring stay the same
     * across types; only the text, icon and target class vary.
     */
    fun setData(title: CharSequence, button: CharSequence, iconRes: Int, targetClass: Class<*>) {
        setTextViewText(R.id.funTextTitle, title)
        setTextViewText(R.id.funBtnAction, button)
        setImageViewResource(R.id.funImageIcon, iconRes)

        // Default wiring: the action button opens targetClass with type and isAlternate, and the
        // settings button opens FunMonitor's default intent.
        val setDefaultPendingIntent = {
            setOnClickPendingIntent(R.id.funBtnAction, FunMonitor.createPendingIntent(context, targetClass, type, isAlternate))
            setOnClickPendingIntent(R.id.funBtnSetting, FunMonitor.createDefaultPendingIntent(context))
        }
        // Slot wiring: the same target intent is stored in pendingIntent and bound to the settings
        // button, while the action button gets no click intent from this method.
        val setSlotPendingIntent = {
            pendingIntent = FunMonitor.createPendingIntent(context, targetClass, type, isAlternate)
            setOnClickPendingIntent(R.id.funBtnSetting, pendingIntent)
        }
        // A config value of exactly 0 selects default wiring; any other value, positive or
        // negative, selects slot wiring.
        if (PhoneStatusConfig.instance.getLongValue(StringDecoder.decode("")) == 0L) {
            setDefaultPendingIntent()
        } else {
            setSlotPendingIntent()
        }
    }
}
