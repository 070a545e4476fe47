/*
 * Shows a battery scan screen: a looping Lottie animation runs while one coroutine task waits for
 * an ad request to settle, for at most a remotely configured cooldown. After that a completion
 * animation plays and the result view is revealed. A BroadcastReceiver registered in setupContent
 * turns each battery intent into a BatteryStatus posted to batteryStatus, and its observer fills
 * the level gauge and text fields. isScanning blocks back navigation until the completion
 * animation ends, and backPressed tells the ad visibility callback whether to go home or hide the
 * loading layer. analyticsSent lets reportResultShown report only once, whether it is reached from
 * the animation, the delayed impression handler or onResume.
 */
package com.ralrobex.ultimate.ui.home.main.batteryinfo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Handler
import android.os.Looper
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingActivity
import battery.BatteryStatus
import app.datamatrix.BarcodeHelper.StringDecoder
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieDrawable
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.core.ad.impl.AdManager
import com.ralrobex.ultimate.core.firebase.PhoneStatusConfig
import com.ralrobex.ultimate.core.firebase.RemoteConfig
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.data.DeviceStatus
import com.ralrobex.ultimate.data.LottieStatus
import com.ralrobex.ultimate.data.enums.ActionType
import com.ralrobex.ultimate.data.enums.AdScene
import com.ralrobex.ultimate.data.enums.OperateSource
import com.ralrobex.ultimate.databinding.ActivityBatteryInfoResultBinding
import com.ralrobex.ultimate.event.PhoneStatusAnalytics
import com.ralrobex.ultimate.general.ex.loadLottieWithListener
import com.ralrobex.ultimate.ui.home.HomePageActivity
import com.ralrobex.ultimate.utils.task.AsyncTask
import com.ralrobex.ultimate.utils.task.ThreadMode
import app.util3.FormatUtils
import indicator.BatteryLevelView
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import span.StyledTitle
import widget.ToastHelper
import model.TaskItem
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.math.roundToInt

class BatteryScanActivity : BaseBindingActivity<ActivityBatteryInfoResultBinding>() {
    /**
     * True from setupContent until the completion animation reports END; while it is true, back
     * presses only show a toast and report an event.
     */
    var isScanning = false
    /**
     * Guard flag for reportResultShown; once set it is never cleared, so the result event is sent
     * at most once per activity.
     */
    var analyticsSent = false
    /**
     * Set only when back is pressed after scanning; showAdThen's visibility callback checks it
     * first and then navigates home instead of hiding the loading layer.
     */
    var backPressed = false
    /**
     * Filled by BatteryReceiver through postValue, so the observer in setupContent always runs on
     * the main thread.
     */
    var batteryStatus = MutableLiveData<BatteryStatus>()
    val batteryReceiver = BatteryReceiver()
    /**
     * The remote cooldown is taken as seconds and read once, when the activity is constructed; for
     * example, 8 becomes an 8000 ms timeout for the ad wait.
     */
    var scanTimeoutMillis = TimeUnit.SECONDS.toMillis(RemoteConfig.instance.cooldown)

    override fun setupContent() {
        binding.layoutAnim.tvSub.visibility = View.INVISIBLE
        binding.viewTitle.apply {
            root.setBackgroundResource(R.color.bg_1)
            imgBack.visibility = View.VISIBLE
            imgBack.setOnClickListener { onBackPressed() }
            tvTitle.text = getString(R.string.str_battery_info_scanning_title)
        }
        isScanning = true
        binding.layoutAnim.apply {
            // Infinite repeat keeps the scanning animation looping until the task callback
            // replaces it with the one-shot completion animation.
            imgAnim.repeatCount = LottieDrawable.INFINITE
            imgAnim.loadLottieWithListener(R.raw.anim_battery_info_scanning) { status ->
                when (status) {
                    LottieStatus.START -> {
                        PhoneStatusAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildActionParams(ActionType.BATTERY_INFO))
                    }
                    LottieStatus.END -> {
                        tvClean.setText(R.string.str_scan_halfway_message)
                        tvClean.setTextSize(COMPLEX_UNIT_SP, 21f)
                    }
                    else -> {}
                }
            }
        }
        // Launched in lifecycleScope, so the ad wait is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch {
            val tasks = listOf(
                TaskItem(null, {
                    // Waits for the ad request to finish, at most scanTimeoutMillis
                    withTimeout(scanTimeoutMillis) {
                        // Suspends until one of the three resume calls below runs; none of them
                        // passes a value, so only the wait matters.
                        suspendCancellableCoroutine<Any?> { cont ->
                            if (!fromNotification || PhoneStatusConfig.instance.isPhoneStatusEnabled()) {
                                PhoneStatusAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildAnalyticsParams(ActionType.BATTERY_INFO, getAdScene()))
                                // Failure and success both resume with null, so the scan continues
                                // whether or not an ad loaded.
                                AdManager.instance.requestAd(this@BatteryScanActivity, getAdScene(), 0, object : AdManager.LoadListener() {
                                    override fun onFailed() {
                                        cont.resume(null)
                                    }

                                    override fun onLoaded() {
                                        cont.resume(null)
                                    }
                                })
                            } else {
                                cont.resume(null)
                            }
                        }
                    }
                }, ThreadMode.MAIN),
            )
            // Runs after the task list completes; its result argument is ignored.
            AsyncTask(this, tasks).launch { _ ->
                binding.layoutAnim.apply {
                    // A repeat count of 0 makes the completion animation play once, so END can
                    // fire and end the scanning state.
                    imgAnim.repeatCount = 0
                    imgAnim.loadLottieWithListener(R.raw.anim_battery_info_scanning_complete) { status ->
                        when (status) {
                            LottieStatus.START -> {
                                PhoneStatusAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildActionParams(ActionType.BATTERY_INFO))
                            }
                            // isScanning is cleared before showAdThen so a back press during the
                            // ad no longer shows the scanning toast.
                            LottieStatus.END -> {
                                isScanning = false
                                showAdThen {
                                    hideLoadingAnim()
                                    reportResultShown()
                                }
                            }
                            // INIT fires before playback, so the next-step text and smaller size
                            // are shown while the completion animation runs.
                            LottieStatus.INIT -> {
                                tvBottomTips.visibility = View.GONE
                                tvClean.setText(R.string.str_battery_info_next_step)
                                tvClean.setTextSize(COMPLEX_UNIT_SP, 18f)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
        val viewLevel = BatteryLevelView(
            this,
            FormatUtils.dpToPx(6f).toInt(),
            ContextCompat.getColor(this, R.color.bg_1),
            ContextCompat.getColor(this, R.color.line),
        )
        // -1 is MATCH_PARENT for both dimensions, so the gauge fills the frame.
        binding.flLevelPercent.addView(viewLevel, FrameLayout.LayoutParams(-1, -1))
        // Registered here and unregistered only in onCloseRequested.
        registerReceiver(batteryReceiver, IntentFilter(StringDecoder.decode("")))
        batteryStatus.observe(this) {
            if (it != null) {
                val levelValue = it.level
                // Estimated time scales the percentage to at most 2000 seconds; for example, 75%
                // gives 1500 seconds, shown as 25 minutes 0 seconds below.
                val totalSec = (levelValue * 2000 / 100).toInt()
                val levelPercent = levelValue.roundToInt()
                binding.tvLevelPercent.text = StyledTitle.Builder(getString(R.string.str_battery_level_percent, levelPercent)).apply {
                    this.highlight = levelPercent.toString()
                    this.setSize(FormatUtils.dpToPx(47f))
                }.result
                viewLevel.setProgress(levelPercent)
                binding.tvStatus.text = it.statusText
                binding.tvTemperature.text = getString(R.string.str_battery_info_result_temperature, it.temperature)
                binding.tvVoltage.text = getString(R.string.str_battery_info_result_voltage, it.voltage)
                // Remaining power is capacity times the level fraction; for example, 4000 at 62.5%
                // gives 2500. A zero level shows 0 directly.
                binding.tvPower.text = getString(
                    R.string.str_battery_info_remaining_power,
                    if (levelValue == 0f) 0
                    else (it.capacity * levelValue / 100f).roundToInt(),
                )
                binding.tvEstimatedUsableTime.text = getString(
                    R.string.str_battery_info_result_estimated_usable_time,
                    totalSec / 60,
                    totalSec % 60,
                )
                binding.tvBatteryType.text = it.batteryType
                // Total capacity reuses the remaining-power string format.
                binding.tvBatteryCapacity.text = getString(R.string.str_battery_info_remaining_power, it.capacity)
            }
        }
    }

    /**
     * May run from both the END path and the ad visibility callback, so the timestamp write and
     * the counter increment can happen more than once.
     */
    fun hideLoadingAnim() {
        binding.layoutAnim.root.visibility = View.GONE
        ConfigGetter.put {
            setBatteryLastUseTime(System.currentTimeMillis())
        }
        DeviceStatus.instance.incrementCounter()
    }

    /**
     * super is not called; leaving goes through goHome, either directly or after an ad when phone
     * status is available.
     */
    override fun onBackPressed() {
        if (isScanning) {
            ToastHelper.showToastResource(R.string.str_scanning, 80f)
            PhoneStatusAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildActionParams(ActionType.BATTERY_INFO))
        } else {
            backPressed = true
            val action = { goHome() }
            if (!PhoneStatusConfig.instance.isPhoneStatusAvailable()) {
                action.invoke()
            } else {
                showAdThen(action)
            }
        }
    }

    /**
     * Looks up the ad record by this activity's toString() and index 0. With no record, or one
     * already shown, onClose runs at once. Otherwise the callback is attached and the ad is shown,
     * and onClose is not called in that branch; the callback handles what follows.
     */
    fun showAdThen(onClose: () -> Unit) {
        val adRecord = AdManager.instance.findRecord(toString(), 0)
        if (adRecord != null) {
            if (adRecord.isShown) {
                onClose.invoke()
            } else {
                adRecord.callback = object : AdManager.AdStateListener() {
                    override fun onVisibilityChanged(visible: Boolean) {
                        // backPressed is checked first, so after a back press any visibility
                        // change sends the user home.
                        if (backPressed) {
                            goHome()
                        } else if (visible) {
                            hideLoadingAnim()
                        }
                    }

                    override fun onImpression() {
                        PhoneStatusAnalytics.instance.reportInEvent(
                            StringDecoder.decode(""),
                            buildAnalyticsParams(ActionType.BATTERY_INFO, adRecord.scene).apply {
                                put(StringDecoder.decode(""), if (backPressed) StringDecoder.decode("") else StringDecoder.decode(""))
                            },
                        )
                        // The result event is sent 500 ms after the impression; analyticsSent
                        // stops duplicates from the other callers.
                        Handler(Looper.getMainLooper()).postDelayed({ reportResultShown() }, 500L)
                    }

                    override fun onClosed() {}
                }
                adRecord.request.show(this, 0)
            }
        } else {
            onClose.invoke()
        }
    }

    fun goHome() {
        PhoneStatusAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildActionParams(ActionType.BATTERY_INFO))
        startActivity(Intent(this, HomePageActivity::class.java))
        finish()
    }

    /**
     * Notification launches use their own scene, both for the ad request and for the analytics
     * parameters.
     */
    fun getAdScene() = if (OperateSource.NOTIFICATION == getOperateSource()) AdScene.BATTERY_INFO_NOTIFICATION else AdScene.BATTERY_INFO

    override fun onCloseRequested() {
        unregisterReceiver(batteryReceiver)
    }

    /**
     * Coming back to the screen after an ad record has been shown also reports the result, still
     * limited to once by analyticsSent.
     */
    override fun onResume() {
        super.onResume()
        val adRecord = AdManager.instance.findRecord(toString(), 0)
        if (adRecord != null && adRecord.isShown) {
            reportResultShown()
        }
    }

    fun reportResultShown() {
        if (analyticsSent) {
            return
        }
        analyticsSent = true
        PhoneStatusAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildActionParams(ActionType.BATTERY_INFO))
    }

    inner class BatteryReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.apply {
                val appContext = this@BatteryScanActivity.applicationContext
                // Level and scale default to -1 when the extra is missing; a level of 45 with a
                // scale of 100 gives 45f.
                val level = getIntExtra(StringDecoder.decode(""), -1)
                val scale = getIntExtra(StringDecoder.decode(""), -1)
                // The raw integer is divided by 10; for example, 312 becomes 31.2.
                val temperature = getIntExtra(StringDecoder.decode(""), -1) / 10f
                val chargeStatus = getIntExtra(StringDecoder.decode(""), BatteryManager.BATTERY_STATUS_UNKNOWN)
                val levelPercent = level * 100f / scale
                // The raw integer is divided by 1000; for example, 4200 becomes 4.2.
                val voltage = getIntExtra(StringDecoder.decode(""), 0).toFloat() / 1000
                val batteryType = getStringExtra(StringDecoder.decode("")) ?: ""
                // Charging takes precedence over level. Otherwise 50% and above is good and 20% to
                // under 50% is mild; for example, 35% while not charging is mild.
                val statuText = when {
                    BatteryManager.BATTERY_STATUS_CHARGING == chargeStatus -> appContext.getString(R.string.str_battery_status_charging)
                    levelPercent >= 50f -> appContext.getString(R.string.str_battery_status_good)
                    levelPercent >= 20f -> appContext.getString(R.string.str_battery_status_mild)
                    else -> appContext.getString(R.string.str_battery_status_severe)
                }
                // Capacity is read through reflection; 0 when that fails
                val capacity = try {
                    // The reflected method's result is cast to Double and truncated, so 4000.7
                    // becomes 4000. Any failure, including a wrong cast, falls to the catch
                    // branch.
                    val profileClass = Class.forName(StringDecoder.decode(""))
                    val profile = profileClass.getConstructor(Context::class.java).newInstance(appContext)
                    (profileClass.getMethod(StringDecoder.decode("")).invoke(profile) as Double).toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
                // postValue hands the status to the main thread, where the observer in
                // setupContent formats it.
                batteryStatus.postValue(BatteryStatus(levelPercent, temperature, voltage, capacity, statuText, batteryType))
            }
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
