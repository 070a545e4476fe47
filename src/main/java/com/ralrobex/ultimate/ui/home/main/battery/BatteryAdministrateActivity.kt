/*
 * Drives the battery screen. On setup it may request two ad scenes, then plays a scan animation
 * followed by a second animation. When the second animation ends, it opens ResultPageActivity with
 * the battery action and closes itself. Every step after setup runs from the Lottie status
 * callbacks.
 */
package com.ralrobex.ultimate.ui.home.main.battery

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.BaseBindingActivity
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.core.ad.impl.AdManager
import com.ralrobex.ultimate.core.firebase.PhoneStatusConfig
import com.ralrobex.ultimate.data.LottieStatus
import com.ralrobex.ultimate.data.enums.ActionType
import com.ralrobex.ultimate.data.enums.AdScene
import com.ralrobex.ultimate.data.enums.OperateSource
import com.ralrobex.ultimate.databinding.ActivityBatteryManageBinding
import com.ralrobex.ultimate.event.PhoneStatusAnalytics
import com.ralrobex.ultimate.general.ex.loadLottieWithListener
import com.ralrobex.ultimate.ui.home.ex.result.ResultPageActivity
import condition.ConditionalProperty
import condition.FallbackProperty
import app.datamatrix.BarcodeHelper.StringDecoder
import widget.ToastHelper

/**
 * @description 电池管理
 */
class BatteryAdministrateActivity : BaseBindingActivity<ActivityBatteryManageBinding>() {

    override fun setupContent() {
        // Ads are skipped only when the screen was opened from a notification and phone status is
        // disabled. Every other entry logs and requests the primary scene in slot 0, then the
        // secondary scene in slot 1.
        if (!fromNotification || PhoneStatusConfig.instance.isPhoneStatusEnabled()) {
            PhoneStatusAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildAnalyticsParams(ActionType.BATTERY, primaryAdScene))
            AdManager.instance.requestAd(this, primaryAdScene, 0, ConditionalProperty(this))
            PhoneStatusAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildAnalyticsParams(ActionType.BATTERY, secondaryAdScene))
            AdManager.instance.requestAd(this, secondaryAdScene, 1, FallbackProperty(this))
        }

        // The first animation's END swaps the tip text and loads a new animation into the same
        // view. The inner listener then handles the second animation's statuses.
        binding.imgAnim.loadLottieWithListener(R.raw.lottie_diandi) {
            when (it) {
                LottieStatus.START -> {
                    PhoneStatusAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildActionParams(ActionType.BATTERY))
                }
                LottieStatus.END -> {
                    binding.tvTip.setText(R.string.text_booster_scan_done)
                    // optimize animation, then the result page
                    binding.imgAnim.loadLottieWithListener(2131886085) { status ->
                        when (status) {
                            LottieStatus.END -> {
                                binding.tvTip.visibility = View.GONE
                                // The result page receives the action, the source and this
                                // activity's toString(). finish() then removes this screen, so
                                // going back from the result page does not land here.
                                startActivity(Intent(this, ResultPageActivity::class.java).putExtras(Bundle().apply {
                                    putSerializable(StringDecoder.decode(""), ActionType.BATTERY)
                                    putSerializable(StringDecoder.decode(""), operateSource)
                                    putString(StringDecoder.decode(""), this@BatteryAdministrateActivity.toString())
                                }))
                                finish()
                            }
                            else -> {}
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * This screen holds no animator, so there is nothing to release on close.
     */
    override fun onCloseRequested() {

    }

    /**
     * super is not called, so the back key does not close the screen. It only logs an event and
     * shows a toast.
     */
    override fun onBackPressed() {
        PhoneStatusAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildActionParams(ActionType.BATTERY))
        ToastHelper.showToastResource(R.string.tip_on_activity_back_pressed, 80.0f)
    }

    /**
     * An EXTERNAL source maps to the external scenes. Every other source maps to the default
     * scenes.
     */
    val primaryAdScene: AdScene
        get() = if (operateSource === OperateSource.EXTERNAL) {
            AdScene.BATTERY_FIRST_EXTERNAL
        } else {
            AdScene.BATTERY_FIRST
        }
    val secondaryAdScene: AdScene
        get() = when (operateSource) {
            OperateSource.EXTERNAL -> {
                AdScene.BATTERY_SECOND_EXTERNAL
            }
            else -> {
                AdScene.BATTERY_SECOND
            }
        }

    companion object {
        const val DEFAULT_ORDINAL = 0
    }

}
