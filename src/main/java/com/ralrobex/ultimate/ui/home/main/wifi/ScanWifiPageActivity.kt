/*
 * Runs a Wi-Fi scan screen: it starts a SpeedTest device search, animates a stepwise progress bar
 * and plays two Lottie animations one after the other. When the second animation ends, showAdThen
 * either continues at once or shows the ad record stored for this activity, and the scan views are
 * then hidden. The device search result arrives separately through onDevicesSearchEnd, which
 * stores the list and enables the device row that opens LinkDeviceListActivity. Leaving is allowed
 * only after imgAnim is gone, and onCloseRequested cancels the scan jobs and the animator and
 * clears the ad records keyed by this activity's toString().
 */
package com.ralrobex.ultimate.ui.home.main.wifi

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import app.base.BaseBindingActivity
import app.datamatrix.BarcodeHelper
import callbacks.ConditionalProperty
import callbacks.ProgressBarUpdateListener
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.core.ad.impl.AdManager
import com.ralrobex.ultimate.core.firebase.PhoneStatusConfig
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.data.LottieStatus
import com.ralrobex.ultimate.data.enums.ActionType
import com.ralrobex.ultimate.data.enums.AdScene
import com.ralrobex.ultimate.databinding.ActivityWifiTestBinding
import com.ralrobex.ultimate.event.PhoneStatusAnalytics
import com.ralrobex.ultimate.general.ex.loadLottieWithListener
import com.ralrobex.ultimate.ui.home.HomePageActivity
import com.ralrobex.ultimate.ui.home.main.wifi.devices.LinkDeviceListActivity
import com.ralrobex.ultimate.ui.home.main.wifi.devices.adapter.data.DevicesDetails
import com.ralrobex.ultimate.ui.home.main.wifi.task.SpeedTest
import androidx.core.content.ContextCompat
import kotlin.random.Random
import widget.ToastHelper

class ScanWifiPageActivity : BaseBindingActivity<ActivityWifiTestBinding>() {
    /**
     * Pauses the current progress animator on pause and resumes it on resume, so a bar does not
     * advance while the screen is hidden. On resume it also looks up the ad record keyed by
     * toString() at index 0; if that ad was shown, one event is reported.
     */
    override fun onLifecycleEvent(event: Lifecycle.Event) {
        super.onLifecycleEvent(event)
        if (Lifecycle.Event.ON_RESUME == event) {
            progressHandler?.animator?.run {
                resume()
            }
            val record = AdManager.instance.findRecord(toString(), 0)
            if (record != null && record.isShown) {
                // Report the shown ad only once
                if (!adShowReported) {
                    adShowReported = true
                    PhoneStatusAnalytics.instance.reportInEvent(
                        BarcodeHelper.decode(""),
                        buildActionParams(ActionType.WIFI_TEST)
                    )
                }
            }
        } else if (Lifecycle.Event.ON_PAUSE == event) {
            progressHandler?.animator?.run {
                pause()
            }
        }
    }

    /**
     * Starts false and is set on the first resume after the ad was shown, so that event is
     * reported at most once per activity instance.
     */
    private var adShowReported = false

    /**
     * Set only when back is pressed after the scan views are hidden; the ad listener then sends
     * the user home on a visibility change and chooses the value added to the impression event.
     */
    private var backPressed = false

    companion object {
        private const val startIndex =0
        /**
         * Written as an extension on the activity so the ad listener inside showAdThen can call
         * it; it reports, opens HomePageActivity and finishes this screen.
         */
        fun ScanWifiPageActivity.goHome() {
            PhoneStatusAnalytics.instance.reportInEvent(
                BarcodeHelper.decode(""),
                buildActionParams(ActionType.WIFI_TEST)
            )
            startActivity(Intent(this, HomePageActivity::class.java))
            finish()
        }

    }

    /**
     * Stays null until the search ends; it is passed as an extra when the device row is tapped.
     */
    var devices: ArrayList<DevicesDetails>? = null
    override fun setupContent() {
        // The row stays disabled until a search returns at least one device, so it cannot open the
        // list before results exist.
        binding.layoutDevice.isEnabled = false
        binding.viewTitle.tvTitle.setText(R.string.string_wifi_and_speed_tool)
        binding.viewTitle.imgBack.visibility = View.VISIBLE
        Random.nextInt()
        scanTask = object : SpeedTest() {
            override fun onDevicesSearchEnd(data: List<DevicesDetails>) {
                ConfigGetter.put {
                    setSpeedTestLastUseTime(System.currentTimeMillis())
                }
                // ArrayList(data) makes a separate list, so clearing the scan task's devices in
                // onCloseRequested does not touch this one.
                this@ScanWifiPageActivity.devices = ArrayList(data)
                binding.tvDevice.text = data.size.toString()
                // An empty result still shows "0", but the row keeps no arrow and stays disabled.
                if (data.isEmpty()) {
                    return
                }
                binding.tvDevice.setCompoundDrawables(
                    null,
                    null,
                    ContextCompat.getDrawable(
                        this@ScanWifiPageActivity,
                        R.drawable.ic_result_right
                    )?.apply {
                        // setCompoundDrawables draws nothing for a drawable whose bounds are
                        // unset, so its bounds are set to its minimum size.
                        setBounds(0, 0, minimumWidth, minimumHeight)
                    },
                    null
                )
                binding.layoutDevice.isEnabled = true
            }
        }.apply {
            start(applicationContext)
        }

        progressHandler = ScanProgressHandler(
            listOf(binding.layoutDevices.pbDevices),
            listOf(binding.layoutDevices.tvDevices),
            binding.llWifiTest
        )
        // The message's what value is the row index, so 0 starts the first bar.
        progressHandler?.sendEmptyMessage(0)
        // Chains the animations: the end of wifi_scan_start loads wifi_scan_end, and the end of
        // that one calls showAdThen, whose callback hides the scan views.
        binding.imgAnim.loadLottieWithListener(R.raw.wifi_scan_start) {
            when (it) {
                LottieStatus.START -> PhoneStatusAnalytics.instance.reportInEvent(
                    BarcodeHelper.decode(""),
                    buildActionParams(ActionType.WIFI_TEST)
                )

                LottieStatus.END -> {
                    binding.imgAnim.loadLottieWithListener(R.raw.wifi_scan_end) { s ->
                        when (s) {
                            LottieStatus.START -> PhoneStatusAnalytics.instance.reportInEvent(
                                BarcodeHelper.decode(""),
                                buildActionParams(ActionType.WIFI_TEST)
                            )

                            LottieStatus.END -> {
                                showAdThen {
                                    PhoneStatusAnalytics.instance.reportInEvent(
                                        BarcodeHelper.decode(""),
                                        buildActionParams(ActionType.WIFI_TEST)
                                    )
                                    hideScanAnim()
                                }

                            }

                            else -> Unit
                        }
                    }
                }

                else -> Unit
            }
        }
        // The event and ad request are skipped only when the screen was opened from a notification
        // and phone status is disabled.
        if (!fromNotification || PhoneStatusConfig.instance.isPhoneStatusEnabled()) {
            PhoneStatusAnalytics.instance.reportInEvent(
                BarcodeHelper.decode(""),
                buildAnalyticsParams(ActionType.WIFI_TEST, AdScene.WIFI_TEST)
            )
            AdManager.instance.requestAd(this, AdScene.WIFI_TEST, 0, ConditionalProperty(this))
        }
        binding.viewTitle.imgBack.setOnClickListener { onBackPressed() }
        binding.layoutDevice.setOnClickListener {
            startActivity(Intent(this, LinkDeviceListActivity::class.java).putExtra(BarcodeHelper.decode(""), devices))
        }
    }

    private var progressHandler: ScanProgressHandler? = null
    private var scanTask: SpeedTest? = null
    /**
     * Hiding imgAnim also unlocks onBackPressed, which checks its visibility.
     */
    fun hideScanAnim() {
        binding.imgAnim.visibility = View.GONE
        binding.llWifiTest.visibility = View.GONE
    }

    /**
     * There are three paths. With no record, the callback runs. If the record was shown already or
     * the activity is paused, the callback runs at once. Otherwise a listener is attached and the
     * ad is shown, and the listener, not the callback, hides the views or goes home.
     */
    fun showAdThen(callback: () -> Unit) {
        val record = AdManager.instance.findRecord(toString(), 0)
        if (record != null) {
            if (record.isShown || paused) {
                callback()
                return
            }
            record.callback = object : AdManager.AdStateListener() {
                override fun onImpression() {
                    PhoneStatusAnalytics.instance.reportInEvent(
                        BarcodeHelper.decode(""),
                        buildAnalyticsParams(ActionType.WIFI_TEST, AdScene.WIFI_TEST)
                            .apply {
                                put(
                                    BarcodeHelper.decode(""),
                                    (if (backPressed) {
                                        BarcodeHelper.decode("")
                                    } else {
                                        null
                                    }) ?: BarcodeHelper.decode("")
                                )
                            })
                    // After an impression the scan views are hidden 500 ms later on the main
                    // thread.
                    Handler(Looper.getMainLooper()).postDelayed({
                        hideScanAnim()
                    }, 500)
                }

                override fun onClosed() {
                }

                // After a back press, any visibility change leads home. Otherwise the views are
                // hidden only when the ad becomes visible.
                override fun onVisibilityChanged(isVisible: Boolean) {
                    if (backPressed) {
                        goHome()
                    } else if (isVisible) {
                        hideScanAnim()
                    }
                }
            }
            record.request.show(this, 0)
            return
        }
        callback()
    }

    /**
     * While imgAnim is still visible, back only shows a wait toast and reports an event, so the
     * scan cannot be left partway.
     */
    override fun onBackPressed() {
        if (View.GONE == binding.imgAnim.visibility) {
            backPressed = true
            val toHome = {
                goHome()
            }
            // When phone status is not available, the app goes home directly without trying to
            // show the ad.
            if (!PhoneStatusConfig.instance.isPhoneStatusAvailable()) {
                toHome()
            } else {
                showAdThen(toHome)
            }
        } else {
            ToastHelper.showToastResource(R.string.please_wait_scan_finishing, 80f)
            PhoneStatusAnalytics.instance.reportInEvent(
                BarcodeHelper.decode(""),
                buildActionParams(ActionType.WIFI_TEST)
            )
        }
    }

    /**
     * Listeners are removed before cancel(). ValueAnimator.cancel() also calls onAnimationEnd,
     * which would otherwise remove a row and queue the next bar during close.
     */
    override fun onCloseRequested() {
        scanTask?.run {
            startJob?.cancel()
            deviceJob?.cancel()
            devices.clear()
        }
        progressHandler?.run {
            animator?.run {
                removeAllUpdateListeners()
                removeAllListeners()
                cancel()
            }
        }
        // Uses the same toString() key that findRecord uses, so the records for this instance are
        // dropped.
        AdManager.instance.clearRecords(toString())
    }

    // Animates the progress bars one after another, removing the finished row each time
    class ScanProgressHandler(
        private val progressBars: List<ProgressBar>,
        private val statusTexts: List<AppCompatTextView>,
        private val layout: LinearLayout
    ) :
        Handler(Looper.getMainLooper()) {
        /**
         * Index of the bar now running; it moves forward only in onAnimationEnd.
         */
        private var currentIndex = 0
        private val count = progressBars.size
        /**
         * Exposed so the activity can pause, resume or cancel the running bar; it is replaced for
         * each row.
         */
        var animator: ValueAnimator? = null

        /**
         * Enables the status text for row msg.what and animates its bar from 0 to 100 over 7500
         * ms. When the animation ends, the view at startIndex (0) is removed from layout and the
         * next index is posted. For example, with two bars, message 0 runs bar 0, then message 1
         * runs bar 1, and nothing follows.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            statusTexts[msg.what].run {
                isEnabled = true
            }
            animator = ValueAnimator.ofInt(0, 100)
                .apply {
                    duration = 7500
                    addUpdateListener(ProgressBarUpdateListener(progressBars[msg.what], 0))
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            layout.removeViewAt(startIndex)
                            // The pre-increment comes before the check, so with count 1 the first
                            // end gives 1 < 1, which is false, and the sequence stops.
                            if (++currentIndex < count) {
                                sendEmptyMessage(currentIndex)
                            }
                        }
                    })
                    start()
                }

        }
    }
}
