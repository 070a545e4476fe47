/*
 * Builds the custom notification view for a charge monitor alert, picking the big or compact
 * layout from alternateLayout. All work happens during construction. The type and four blocks go
 * to ChargeMonitor.dispatchByStatus; three of the blocks fill the title, main, sub and
 * battery-level text views. Click intents are then attached to the root view and the buttons, and
 * ChargeMonitor.checkPhoneStatus decides which button wiring applies.
 */
package com.ralrobex.ultimate.remote.monitor.charge.ui

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.data.DeviceStatus
import com.ralrobex.ultimate.remote.monitor.charge.ChargeMonitor
import com.ralrobex.ultimate.remote.monitor.charge.data.ChargeMonitorType
import com.ralrobex.ultimate.ui.home.main.battery.BatteryAdministrateActivity
import com.ralrobex.ultimate.ui.home.main.batteryinfo.BatteryScanActivity
import androidx.core.content.ContextCompat
import app.datamatrix.BarcodeHelper.StringDecoder
/**
 * The first RemoteViews argument is the package name, produced through StringDecoder. The layout
 * id depends only on alternateLayout.
 */
class ChargeRemoteViews(
    val context: Context,
    type: ChargeMonitorType,
    isCharging: Boolean,
    val alternateLayout: Boolean
) : RemoteViews(
    StringDecoder.decode(""),
    if (alternateLayout) R.layout.notification_charge_big_view else R.layout.notification_charge_view
) {

    /**
     * Stays null unless checkPhoneStatus runs its second block. There it holds the same intent
     * that is bound to close_btn, so readers must handle null.
     */
    var pendingClickIntent: PendingIntent? = null

    init {
        ChargeMonitor.dispatchByStatus(type, {
            if (!alternateLayout) {
                // Only the compact layout calls trackEvent, so building the big layout for the
                // same alert never triggers it.
                it.trackEvent(type, isCharging)
            }
        }, {
            // The battery level is read from DeviceStatus.instance once, at construction. The text
            // is a snapshot and changes only when a new view is built.
            setTextViewText(
                R.id.notification_count_tv,
                context.getString(R.string.get_total_guide_title)
            )
            setTextViewText(
                R.id.main_tv, context.getString(R.string.battery_full_status_text)
            )
            setTextViewText(
                R.id.sub_tv,
                context.getString(R.string.notification_manager_later)
            )
            setTextColor(
                R.id.battery_level_tv,
                ContextCompat.getColor(context, R.color.gen_green)
            )
            setTextViewText(
                R.id.battery_level_tv,
                context.getString(R.string.tv_battery_charge_info, DeviceStatus.instance.batteryLevel)
            )
        }, {
            setTextViewText(
                R.id.notification_count_tv,
                context.getString(R.string.language_locale_display)
            )
            // The charging duration is taken when the view is built, so the shown value is fixed
            // until the notification is rebuilt.
            setTextViewText(
                R.id.main_tv, ChargeMonitor.getChargingDuration()
            )
            setTextViewText(
                R.id.sub_tv,
                context.getString(R.string.notification_manager_later)
            )
            setTextColor(
                R.id.battery_level_tv,
                ContextCompat.getColor(context, R.color.gen_green)
            )
            setTextViewText(
                R.id.battery_level_tv,
                context.getString(R.string.tv_battery_charge_info, DeviceStatus.instance.batteryLevel)
            )
        }, {
            // This is the only text block that calls into its argument before filling views. It
            // also shows the level in red rather than green.
            it.updateLowStatusStage()

            val textColor = ContextCompat.getColor(context, R.color.gen_red)
            setTextViewText(
                R.id.notification_count_tv, context.getString(R.string.get_total_guide_title)
            )
            setTextViewText(
                R.id.main_tv, context.getString(R.string.battery_excitation_clean)
            )
            setTextViewText(
                R.id.sub_tv,
                context.getString(R.string.notification_manager_later)
            )
            setTextColor(R.id.battery_level_tv, textColor)
            setTextViewText(
                R.id.battery_level_tv,
                context.getString(R.string.tv_battery_charge_info, DeviceStatus.instance.batteryLevel)
            )
        })

        // Root clicks carry the type and the charging flag as extras, wrapped by
        // ChargeMonitor.createPendingIntent.
        setOnClickPendingIntent(
            R.id.content_root,
            ChargeMonitor.createPendingIntent(
                context,
                Intent(StringDecoder.decode(""))
                    .putExtra(StringDecoder.decode(""), type)
                    .putExtra(StringDecoder.decode(""), isCharging)
            )
        )

        ChargeMonitor.checkPhoneStatus({
            setOnClickPendingIntent(
                R.id.close_btn,
                ChargeMonitor.createDefaultPendingIntent(context)
            )
            // Charging opens BatteryAdministrateActivity; otherwise BatteryScanActivity opens. For
            // example, isCharging = false leads to BatteryScanActivity.
            val cls = if (isCharging) BatteryAdministrateActivity::class.java else BatteryScanActivity::class.java
            setOnClickPendingIntent(
                R.id.action_btn,
                ChargeMonitor.createPushIntent(context, cls, type, isCharging)
            )
        }, {
            // During a call the close button opens the battery screen instead
            val cls = if (isCharging) BatteryAdministrateActivity::class.java else BatteryScanActivity::class.java
            // In this branch action_btn gets no click intent; only close_btn is bound.
            pendingClickIntent = ChargeMonitor.createPushIntent(context, cls, type, isCharging)
            setOnClickPendingIntent(
                R.id.close_btn,
                pendingClickIntent
            )
        })
    }

}
