/*
 * Runs the phone speed-up screen. It may request two ad scenes, then scans installed packages in a
 * coroutine while a scan animation plays. A finish animation follows, and during it a
 * ValueAnimator steps through up to randomDay of the scanned apps. The scan fills scannedApps, and
 * the list is read when the finish animation starts. progressAnimator is shared with the lifecycle
 * and close handlers, which pause, resume or tear it down. When the finish animation ends, the
 * result page opens and this screen finishes.
 */
package com.ralrobex.ultimate.ui.home.main.optimize

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingActivity
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.core.ad.impl.AdManager
import com.ralrobex.ultimate.core.firebase.PhoneStatusConfig
import com.ralrobex.ultimate.data.AppInfoGetter
import com.ralrobex.ultimate.data.LottieStatus
import com.ralrobex.ultimate.data.enums.ActionType
import com.ralrobex.ultimate.data.enums.AdScene
import com.ralrobex.ultimate.data.enums.OperateSource
import com.ralrobex.ultimate.databinding.ActivityBoosterBinding
import com.ralrobex.ultimate.event.PhoneStatusAnalytics
import com.ralrobex.ultimate.general.ex.loadLottieWithListener
import com.ralrobex.ultimate.ui.home.ex.result.ResultPageActivity
import kotlinx.coroutines.launch
import app.optimize.AppIconAnimationListener
import app.optimize.CleanOptimizeAnalytics
import app.optimize.ScanOptimizeAnalytics
import app.datamatrix.BarcodeHelper.StringDecoder
import widget.ToastHelper

/**
 * @description 手机加速
 */
class ScanPhoneOptimizeActivity : BaseBindingActivity<ActivityBoosterBinding>() {

    /**
     * The animator is created only when the finish animation starts with at least one app. Until
     * then it is null, so the lifecycle and close handlers reach it through safe calls.
     */
    var progressAnimator: ValueAnimator? = null

    /**
     * The lifecycleScope coroutine appends to this list, and the finish animation's START reads
     * it. The list may therefore hold only the packages found up to that moment.
     */
    val scannedApps = ArrayList<String>()

    var lastAppIndex = -1

    override fun setupContent() {
        // This uses the same gate as the battery screen. Here the primary scene uses slot 1 and
        // the secondary scene uses slot 0.
        if (!fromNotification || PhoneStatusConfig.instance.isPhoneStatusEnabled()) {
            PhoneStatusAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildAnalyticsParams(ActionType.BOOSTER, primaryAdScene))
            AdManager.instance.requestAd(this, primaryAdScene, 1, ScanOptimizeAnalytics(this))
            PhoneStatusAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildAnalyticsParams(ActionType.BOOSTER, secondaryAdScene))
            AdManager.instance.requestAd(this, secondaryAdScene, 0, CleanOptimizeAnalytics(this))
        }

        // scan now
        lifecycleScope.launch {
            // The coroutine is cancelled when the activity is destroyed. Each package string the
            // callback yields is appended in order.
            AppInfoGetter.scanInstalledPackages(AppInfoGetter.instance, this@ScanPhoneOptimizeActivity) {
                scannedApps.add(it)
            }
        }

        // 开始动画
        binding.imgAnim.loadLottieWithListener(R.raw.lottie_yunhuan) { lottieStatus ->
            when (lottieStatus) {
                LottieStatus.START -> {
                    PhoneStatusAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildActionParams(ActionType.BOOSTER))
                }
                LottieStatus.END -> {
                    binding.tvTip.setText(R.string.text_booster_scan_done)
                    // imgApp is shown for the finish animation. The START branch hides it again if
                    // there are no apps to show.
                    binding.imgApp.visibility = View.VISIBLE
                    binding.imgAnim.loadLottieWithListener(R.raw.lottie_booster_done) {
                        @Suppress("RemoveRedundantQualifierName")
                        when (it) {
                            LottieStatus.START -> {
                                var realApps: List<String?>? = scannedApps
                                // The list is capped at randomDay entries. With 10 apps scanned
                                // and randomDay 5, the first 5 are used; with 3 scanned, all 3 are
                                // kept. subList returns a view backed by scannedApps, not a copy.
                                realApps = if (scannedApps.size >= AppInfoGetter.instance.randomDay) {
                                    scannedApps.subList(0, AppInfoGetter.instance.randomDay)
                                } else {
                                    realApps
                                }
                                // With an empty list no animator is created, so progressAnimator
                                // stays null and the END branch still runs normally.
                                if (realApps == null || realApps.isEmpty()) {
                                    binding.imgApp.visibility = View.GONE
                                    return@loadLottieWithListener
                                } else {
                                    // The animator counts indices from 0 to the last one over 4000
                                    // ms; for example, 5 apps give values 0 to 4. Each update goes
                                    // to AppIconAnimationListener together with the capped list.
                                    progressAnimator = ValueAnimator.ofInt(0, realApps.size - 1).apply {
                                        duration = 4000
                                        addUpdateListener(AppIconAnimationListener(this@ScanPhoneOptimizeActivity, realApps))
                                        start()
                                    }
                                }
                            }
                            LottieStatus.END -> {
                                // Both overlay views are hidden before the result page opens. The
                                // result page gets the action, the source and this activity's
                                // toString(), and finish() removes this screen.
                                binding.tvTip.visibility = View.GONE
                                binding.imgApp.visibility = View.GONE
                                startActivity(Intent(this, ResultPageActivity::class.java).putExtras(Bundle().apply {
                                    putSerializable(StringDecoder.decode(""), ActionType.BOOSTER)
                                    putSerializable(StringDecoder.decode(""), operateSource)
                                    putString(StringDecoder.decode(""), this@ScanPhoneOptimizeActivity.toString())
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
     * The icon animator pauses on ON_PAUSE and resumes on ON_RESUME. Before the animator exists,
     * both calls do nothing.
     */
    override fun onLifecycleEvent(event: Lifecycle.Event) {
        super.onLifecycleEvent(event)
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                progressAnimator?.resume()
            }
            Lifecycle.Event.ON_PAUSE -> {
                progressAnimator?.pause()
            }
            else -> {}
        }
    }

    /**
     * Listeners are removed before cancel(), so neither AppIconAnimationListener nor any end
     * listener runs during teardown.
     */
    override fun onCloseRequested() {
        progressAnimator?.apply {
            removeAllUpdateListeners()
            removeAllListeners()
            cancel()
        }
    }

    /**
     * As on the battery screen, back only logs an event and shows a toast. super is never called,
     * so the back key does not close the activity.
     */
    override fun onBackPressed() {
        PhoneStatusAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildActionParams(ActionType.BOOSTER))
        ToastHelper.showToastResource(R.string.tip_on_activity_back_pressed, 80.0f)
    }

    val primaryAdScene: AdScene
        get() {
            // An EXTERNAL source gets the external booster scenes. All other sources get the
            // default scenes.
            return when (operateSource) {
                OperateSource.EXTERNAL -> {
                    AdScene.BOOSTER_FIRST_EXTERNAL
                }
                else -> {
                    AdScene.BOOSTER_FIRST
                }
            }
        }
    val secondaryAdScene: AdScene
        get() {
            return when (operateSource) {
                OperateSource.EXTERNAL -> {
                    AdScene.BOOSTER_SECOND_EXTERNAL
                }
                else -> {
                    AdScene.BOOSTER_SECOND
                }
            }
        }

    companion object {
        const val DEFAULT_ORDINAL = 0
    }

}
