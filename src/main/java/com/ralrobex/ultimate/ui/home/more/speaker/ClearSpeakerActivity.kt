/*
 * Runs a speaker-cleaning screen. The clean button shows an overlay with a looping animation and
 * may request an ad, and audioPlayer's callback later swaps in a one-shot result animation. When
 * that result animation ends, usage is recorded and a stored ad is shown before the overlay is
 * hidden. While the overlay is visible, back presses are refused with a toast; otherwise they lead
 * to the home screen, going through the ad when phone status is available. Lifecycle callbacks
 * pause, resume and release the timer, player and animator held by audioPlayer.
 */
package com.ralrobex.ultimate.ui.home.more.speaker

import ads.AdRequestCallback
import android.content.Intent
import android.view.View
import app.base.BaseBindingActivity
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
import com.ralrobex.ultimate.databinding.ActivitySpeakerCleanerBinding
import com.ralrobex.ultimate.event.PhoneStatusAnalytics
import com.ralrobex.ultimate.general.ex.loadLottieWithListener
import com.ralrobex.ultimate.ui.home.HomePageActivity
import com.facebook.appevents.W_2
import app.datamatrix.BarcodeHelper
import media.ConditionalProperty
import widget.ToastHelper
import java.util.concurrent.TimeUnit

/**
 * 扬声器清理界面
 */
class ClearSpeakerActivity : BaseBindingActivity<ActivitySpeakerCleanerBinding>() {

    /**
     * The remote timeout is in seconds and is converted to milliseconds, so 30 becomes 30000. The
     * callback marks the session finished before pausing, which stops onResume from reactivating
     * it, and then starts the result animation.
     */
    private val audioPlayer = ConditionalProperty(
        TimeUnit.SECONDS.toMillis(RemoteConfig.instance.sessionTimeout)
    ) {
        it.finished.set(true)
        it.player.pause()
        playResultAnim()
    }
    /**
     * This is set only when leaving is allowed. The ad listener reads it to send the user home
     * instead of just hiding the overlay.
     */
    private var exitRequested = false

    override fun setupContent() {
        binding.viewTitle.tvTitle.text = getString(R.string.speaker_check)
        binding.viewTitle.imgBack.visibility = View.VISIBLE
        binding.viewTitle.imgBack.setOnClickListener {
            onBackPressed()
        }
        binding.btnClean.setOnClickListener {
            playCleanAnimation()
        }
    }

    override fun onBackPressed() {
        // The overlay's visibility stands for cleaning in progress. GONE means nothing is running
        // or the result has been dismissed, so leaving is allowed.
        if (binding.layoutAnim.root.visibility == View.GONE) {
            exitRequested = true
            if (!PhoneStatusConfig.instance.isPhoneStatusAvailable()) {
                navigateHome()
            } else {
                showAd { navigateHome() }
            }
        } else {
            ToastHelper.showToastResource(R.string.ret_tips, 80f)
            PhoneStatusAnalytics.instance.reportInEvent(
                BarcodeHelper.decode(""),
                buildActionParams(ActionType.SPEAKER_CLEAN)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled before the player is stopped and released. The animator's
        // listeners are removed before it is cancelled, so cancelling notifies none of them.
        audioPlayer.cancelTimer(audioPlayer.timer)
        val player = audioPlayer.player
        player.stop()
        player.release()
        audioPlayer.animator?.let {
            it.removeAllListeners()
            it.cancel()
        }
    }

    override fun onPause() {
        super.onPause()
        audioPlayer.cancelTimer(audioPlayer.timer)
        audioPlayer.player.pause()
        audioPlayer.animator?.pause()
    }

    override fun onResume() {
        super.onResume()
        // This reactivates only a session that was started and has not yet finished, undoing the
        // pause made in onPause.
        if (audioPlayer.isStarted && !audioPlayer.finished.get()) {
            audioPlayer.setActive(true)
        }
    }

    private fun showAd(onDone: () -> Unit) {
        // The record is keyed by this activity's toString() and slot 0, the same key that
        // onRelease clears. With no record, or one already shown, onDone runs at once. Otherwise
        // onDone is not called and the listener decides what follows.
        val adRequest = AdManager.instance.findRecord(toString(), 0)
        adRequest?.let { action ->
            if (action.isShown) {
                onDone()
            } else {
                action.callback = object : AdManager.AdStateListener() {
                    override fun onVisibilityChanged(visibility: Boolean) {
                        // After a back press the listener goes home whatever the visibility.
                        // Otherwise a visible ad hides the result overlay beneath it.
                        if (exitRequested) {
                            navigateHome()
                        } else if (visibility) {
                            hideResultLayout()
                        }
                    }

                    override fun onImpression() {
                        PhoneStatusAnalytics.instance.reportInEvent(
                            BarcodeHelper.decode(""),
                            buildAnalyticsParams(ActionType.SPEAKER_CLEAN, action.scene)
                        )
                        W_2.Sbp8V {
                            hideResultLayout()
                        }
                    }

                    override fun onClosed() {}
                }
                action.request.show(this, 0)
            }
        } ?: onDone()
    }

    /**
     * 隐藏结果界面
     */
    private fun hideResultLayout() {
        binding.layoutAnim.root.visibility = View.GONE
    }

    /**
     * 跳转到主页
     */
    private fun navigateHome() {
        PhoneStatusAnalytics.instance.reportInEvent(
            BarcodeHelper.decode(""),
            buildActionParams(ActionType.SPEAKER_CLEAN)
        )
        startActivity(Intent(this, HomePageActivity::class.java))
        // Finishing here means pressing back on the home screen does not return to this screen.
        finish()
    }

    /**
     * 开始清理动画
     */
    private fun playCleanAnimation() {
        audioPlayer.setActive(false)
        // The report and ad request are skipped only when the screen came from a notification and
        // phone status is disabled. For example, fromNotification true with status enabled still
        // reports and requests.
        if (!fromNotification || PhoneStatusConfig.instance.isPhoneStatusEnabled()) {
            PhoneStatusAnalytics.instance.reportInEvent(
                BarcodeHelper.decode(""),
                buildAnalyticsParams(ActionType.SPEAKER_CLEAN, adScene)
            )
            AdManager.instance.requestAd(
                this, adScene, 0, AdRequestCallback(this)
            )
        }
        binding.layoutAnim.imgAnim.cancelAnimation()
        // INFINITE keeps the cleaning animation looping until playResultAnim cancels it.
        binding.layoutAnim.imgAnim.repeatCount = LottieDrawable.INFINITE
        binding.layoutAnim.imgAnim.loadLottieWithListener(R.raw.clean_final) {
            when (it) {
                LottieStatus.INIT -> {
                    // INIT is where the overlay first becomes visible, which is what onBackPressed
                    // checks to block leaving.
                    binding.layoutAnim.root.visibility = View.VISIBLE
                    binding.layoutAnim.tvClean.text = getString(R.string.midway_inurl)
                    binding.layoutAnim.tvBottomTips.visibility = View.VISIBLE
                }

                LottieStatus.START -> {
                    PhoneStatusAnalytics.instance.reportInEvent(
                        BarcodeHelper.decode(""),
                        buildActionParams(ActionType.SPEAKER_CLEAN)
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * 扬声器清理完成，播放结果动画
     */
    private fun playResultAnim() {
        binding.layoutAnim.imgAnim.cancelAnimation()
        // With zero repeats the animation reaches END, and END triggers resetSpeakerDailyUsage.
        binding.layoutAnim.imgAnim.repeatCount = 0
        binding.layoutAnim.imgAnim.loadLottieWithListener(R.raw.anim_result_speaker) {
            when (it) {
                LottieStatus.INIT -> {
                    binding.layoutAnim.tvBottomTips.visibility = View.GONE
                    binding.layoutAnim.tvClean.text = getString(R.string.speaker_clean_success)
                    binding.layoutAnim.tvSub.text = getString(R.string.junk_clean_desc)
                }

                LottieStatus.END -> {
                    resetSpeakerDailyUsage()
                }

                LottieStatus.START -> {
                    PhoneStatusAnalytics.instance.reportInEvent(
                        BarcodeHelper.decode(""),
                        buildActionParams(ActionType.SPEAKER_CLEAN)
                    )
                }

                else -> {}
            }
        }
    }

    companion object {

        const val defaultValue = 0

    }

    val adScene
        get() = when (operateSource) {
            OperateSource.NOTIFICATION -> AdScene.SPEAKER_CLEAN_NOTIFICATION
            else -> AdScene.SPEAKER_CLEAN
        }

    override fun onRelease() {
        // This clears records under the same toString() key that showAd looks up.
        AdManager.instance.clearRecords(toString())
    }

    private fun resetSpeakerDailyUsage() {
        // Increments the counter and stores the current time as the last speaker use. It then
        // shows the ad, and the overlay is hidden directly when there is no unshown ad.
        DeviceStatus.instance.incrementCounter()
        ConfigGetter.put {
            speakerLastUseTime = System.currentTimeMillis()
        }
        showAd {
            hideResultLayout()
        }
    }
}
