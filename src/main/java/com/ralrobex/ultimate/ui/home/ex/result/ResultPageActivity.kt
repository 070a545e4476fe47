/*
 * Shows the outcome screen after a junk, boost, battery, privacy, chat or cache-clearing action,
 * with the headline, result list and title chosen by the ActionType read from the launching
 * Intent. setupContent fills the result list, then plays an animation while a banner ad is polled
 * for in the background. When the animation ends, an interstitial is shown if one is ready;
 * otherwise the animation layout is hidden straight away. onResultFinished logs completion at most
 * once, whether it is reached from the animation, from a resume after the interstitial, or from
 * both. Back presses are ignored while the animation layout is visible; after that they may show
 * the interstitial before returning to HomePageActivity.
 */
package com.ralrobex.ultimate.ui.home.ex.result

import result.actions.ResultActionHandler
import ui.result.adapter.ResultListAdapter
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingActivity
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.core.ad.impl.AdManager
import com.ralrobex.ultimate.core.firebase.PhoneStatusConfig
import com.ralrobex.ultimate.data.AppInfoGetter
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.data.DeviceStatus
import com.ralrobex.ultimate.data.enums.ActionType
import com.ralrobex.ultimate.data.enums.AdScene
import com.ralrobex.ultimate.data.enums.OperateSource
import com.ralrobex.ultimate.databinding.ActivityResultBinding
import com.ralrobex.ultimate.event.PhoneStatusAnalytics
import com.ralrobex.ultimate.ui.home.HomePageActivity
import com.ralrobex.ultimate.ui.home.ex.result.factory.ResultListFactory
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityContract
import app.util3.FormatUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import notification.NotificationHelper
import app.reminder.ReminderSettings
import app.datamatrix.BarcodeHelper
import java.util.concurrent.TimeUnit

class ResultPageActivity : BaseBindingActivity<ActivityResultBinding>() {

    companion object {
        /**
         * Takes the activity as a parameter so the companion can reach its private logEvent and
         * operateSource. It logs the exit, either as a trackIn call for source Sl7VsS or as an
         * action event otherwise, then opens the home screen and finishes this one.
         */
        fun finishToHome(activity: ResultPageActivity) {
            if (OperateSource.Sl7VsS == activity.operateSource) {
                PhoneStatusAnalytics.instance.trackIn(BarcodeHelper.decode(""))
            } else {
                activity.logEvent(BarcodeHelper.decode(""))
            }
            activity.startActivity(Intent(activity, HomePageActivity::class.java))
            activity.finish()
        }
    }

    /**
     * Read lazily from the Intent on first use and falls back to ActionType.W when the extra is
     * absent; every branch chosen in dispatchByActionType depends on its ordinal.
     */
    private val actionType by lazy {
        (intent.getSerializableExtra(BarcodeHelper.decode("")) ?: ActionType.W) as ActionType
    }
    /**
     * Fifteen minutes, which is 900000 ms; checkUseTime compares the stored last-use times against
     * this window.
     */
    private val maxUseIntervalMillis = TimeUnit.MINUTES.toMillis(15)
    private var resultPaths: List<String>? = null
    private var adPlacementId: String? = null
    private var adEnabled = false
    private var resultAdapter: ResultListAdapter? = null
    /**
     * Set before an uninstall is launched so the result callback knows which row to drop.
     */
    @JvmField
    var pendingText = ""
    private var finishRequested = false
    private var backPressed = false

    // The system's answer to an uninstall of a risky app: drop the removed app's row and let the next one be removed.
    @JvmField
    val activityLauncher = registerForActivityResult(StartActivityContract()) { result ->
        val index = resultAdapter?.items2?.indexOf(pendingText) ?: -1
        // A result code of -1 is Activity.RESULT_OK. The row is removed only if its text is still
        // in the list, and pendingText is always cleared so a later result cannot remove a stale
        // row.
        if (-1 == result.resultCode && index != -1) {
            resultAdapter?.items2?.removeAt(index)
            resultAdapter?.notifyItemRemoved(index)
        }
        pendingText = ""
    }

    override fun setupContent() {
        adPlacementId = intent.extras?.getString(BarcodeHelper.decode(""))
        binding.viewTitle.imgBack.visibility = View.VISIBLE
        resultPaths = intent.extras?.getSerializable(BarcodeHelper.decode("")) as MutableList<String>?
        adEnabled = intent.extras?.getBoolean(BarcodeHelper.decode(""), true) ?: true

        // The first branch's let block runs only as a condition: with non-empty resultPaths it
        // builds the adapter from those paths and returns true, so that adapter is kept. For
        // example, three scanned paths give three rows. With null or empty paths, rows come from
        // ResultListFactory for the current actionType.
        resultAdapter = when {
            actionType.let { _ ->
                val paths = resultPaths
                if (paths.isNullOrEmpty()) return@let false
                resultAdapter = ResultListAdapter(paths as MutableList<Any>).also {
                    it.listener = ResultActionHandler(this)
                }; true
            } -> resultAdapter
            else -> ResultListAdapter(ResultListFactory().getJunkResult(actionType) as MutableList<Any>).also {
                it.listener = ResultActionHandler(this)
            }
        }
        binding.rvResult.adapter = resultAdapter
        // Each lambda sets the title and headline texts for one action; action types without a
        // matching ordinal get no text here.
        dispatchByActionType(junk = {
            binding.viewTitle.tvTitle.setText(R.string.act_remove_junk)
            val counter = DeviceStatus.instance
            counter.intervalA = -1
            counter.intervalB = -1
            val shouldLogOperate = intent.extras?.getBoolean(BarcodeHelper.decode(""), true) ?: true
            if (OperateSource.LNgb1 != operateSource && OperateSource.cTy != operateSource && shouldLogOperate) {
                // The junk last-use time is stored only when the source is neither LNgb1 nor cTy
                // and the Intent flag, which defaults to true, allows it.
                ConfigGetter.put {
                val builder = this
                    builder.setJunkLastUseTime(System.currentTimeMillis())
                }
            }
            if ((intent.extras?.getLong(BarcodeHelper.decode("")) ?: 0L) > 0L) {
                val cleanedSize = intent.extras?.getLong(BarcodeHelper.decode("")) ?: 0L
                val resultText = getString(R.string.junk_clean_title, FormatUtils.formatFileSize(cleanedSize))
                val cleanText = getString(R.string.junk_cleaned_text, FormatUtils.formatFileSize(cleanedSize))
                binding.tvCleanText.text = cleanText; binding.tvResult.text = resultText
            } else {
                binding.tvCleanText.setText(R.string.junk_clean_done)
                binding.tvResult.setText(R.string.junk_clean_done)
            }
        }, boost = {
            binding.viewTitle.tvTitle.setText(R.string.phone_boost_mode)
            checkUseTime(ConfigGetter.get().getBoostLastUseTime()) { needReset ->
                if (needReset) {
                    binding.tvCleanText.setText(R.string.phone_boost_long_ago); binding.tvResult.setText(
                        R.string.phone_boost_long_ago
                    )
                    // Runs only when the last boost is outside the 15-minute window; resetting
                    // cachedPercent to -1 happens on that path alone.
                    NotificationHelper.INSTANCE.showNotifications()
                    DeviceStatus.instance.cachedPercent = -1
                } else {
                    binding.tvCleanText.setText(R.string.phone_boost_long_ago)
                    binding.tvResult.setText(R.string.phone_boost_long_ago)
                }
            }
        }, battery = {
            binding.viewTitle.tvTitle.setText(R.string.battery_saver)
            checkUseTime(ConfigGetter.get().getBatteryLastUseTime()) { needReset ->
                if (needReset) {
                    val d = AppInfoGetter.instance.randomDay
                    binding.tvCleanText.setText(R.string.phone_boost_long_ago); binding.tvResult.setText(
                        R.string.phone_boost_long_ago
                    )
                    // Cleared only after the interval has expired, so within 15 minutes the stored
                    // value is kept.
                    AppInfoGetter.instance.randomDay = -1
                } else {
                    binding.tvCleanText.setText(R.string.informaton); binding.tvResult.setText(
                        R.string.informaton
                    )
                }
            }
        }, privacy = {
            binding.viewTitle.tvTitle.setText(R.string.privacy_cleaner)
            checkUseTime(ConfigGetter.get().getSafeLastUseTime()) {
                // The expiry result is ignored here; the privacy text depends only on whether scan
                // paths were passed.
                updateSafeResult()
            }
        }, chat = {
            binding.viewTitle.tvTitle.setText(R.string.app_name_main)
            binding.tvCleanText.setText(R.string.main_expert)
            binding.tvResult.setText(R.string.main_expert)
        }, clearCache = {
            val size = intent.extras?.getLong(BarcodeHelper.decode("")) ?: 0L
            binding.viewTitle.tvTitle.setText(R.string.clear_cache)
            val resultText = getString(R.string.junk_clean_title, FormatUtils.formatFileSize(size))
            val cleanText = getString(R.string.cache_cleaned_text, FormatUtils.formatFileSize(size))
            binding.tvCleanText.text = cleanText; binding.tvResult.text = resultText
        })

        DeviceStatus.instance.incrementCounter()
        // Polls once a second until a banner ad is ready, shows it and stops.
        lifecycleScope.launch(Dispatchers.IO) {
            while (isActive && adEnabled) {
                AdManager.instance.findRecord(adPlacementId, 1)?.let { record ->
                    lifecycleScope.launchWhenResumed {
                        record.callback = object : AdAnalyticsListener(record.scene) {}
                        record.request.show(binding.layoutAds, R.layout.small_native_high)
                    }; cancel()
                }
                delay(TimeUnit.SECONDS.toMillis(1))
            }
        }

        // Animation start logs the entry event; animation end hands off to the interstitial step,
        // and onResultFinished runs only when that step finishes immediately.
        binding.imgAnim.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                if (OperateSource.Sl7VsS == operateSource) {
                    logOperateEvent(false)
                } else logEvent(BarcodeHelper.decode(""))
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                showInterstitialThen {
                    binding.layoutAnim.visibility = View.GONE
                    onResultFinished()
                }
            }
        })
        binding.imgAnim.playAnimation()

        binding.viewTitle.imgBack.setOnClickListener { onBackPressed() }
    }

    override fun onLifecycleEvent(event: Lifecycle.Event?) {
        super.onLifecycleEvent(event)
        // Coming back after the slot 0 interstitial has been shown completes the result. This is
        // the path that closes things when showInterstitialThen actually displayed the ad.
        if (Lifecycle.Event.ON_RESUME == event) {
            val record = AdManager.instance.findRecord(adPlacementId, 0)
            if (record != null && record.isShown) {
                onResultFinished()
            }
        }
    }

    /**
     * When isExpired reports the last use outside maxUseIntervalMillis, the current time is stored
     * for the running action and onResult gets true; otherwise nothing is written and it gets
     * false. The junk time here still honours the same Intent flag as setupContent.
     */
    private fun checkUseTime(lastUse: Long, onResult: (needReset: Boolean) -> Unit) {
        if (FormatUtils.isExpired(lastUse, maxUseIntervalMillis)) {
            ConfigGetter.put {
                val builder = this
                dispatchByActionType(junk = {
                    if (intent.extras?.getBoolean(BarcodeHelper.decode(""), true) ?: true) {
                        builder.setJunkLastUseTime(System.currentTimeMillis())
                    }
                }, boost = {
                    builder.setBoostLastUseTime(System.currentTimeMillis())
                }, battery = {
                    builder.setBatteryLastUseTime(System.currentTimeMillis())
                }, privacy = {
                    builder.setSafeLastUseTime(System.currentTimeMillis())
                }, chat = {
                }, clearCache = {
                })
            }
            onResult(true)
        } else {
            onResult(false)
        }
    }

    private fun updateSafeResult() {
        // A non-empty path list means threats were found: the warning icon, a count-based message
        // and a tinted list background. Five paths, for example, pass 5 into safe_clean_found.
        val hasScanPaths = !resultPaths.isNullOrEmpty()
        if (hasScanPaths) {
            binding.imgFinish.setImageResource(R.drawable.baseline_warning_24)
            val count = resultPaths!!.size
            val foundText = getString(R.string.safe_clean_found, count)
            binding.tvCleanText.text = foundText
            binding.tvResult.text = foundText; binding.rvResult.setBackgroundResource(R.color.re_t2)
        } else {
            binding.imgFinish.setImageResource(R.drawable.baseline_check_24)
            binding.tvCleanText.setText(R.string.safe_clean_no_threat)
            binding.tvResult.setText(R.string.safe_clean_no_threat)
        }
    }

    /**
     * onDone runs at once when there is no slot 0 record, when it was already shown, when ads are
     * disabled, or while the activity is paused. Otherwise the ad is shown with AdResultListener
     * attached and onDone is not called here; the listener and the resume handling finish the
     * flow.
     */
    private fun showInterstitialThen(onDone: () -> Unit) {
        val record = AdManager.instance.findRecord(adPlacementId, 0)
        if (record == null) onDone()
        else if (!record.isShown && adEnabled) {
            record.callback = object : AdResultListener(record.scene) {}
            if (paused) onDone()
            else record.request.show(this, 0)
        } else onDone()
    }

    override fun onBackPressed() {
        // Back is swallowed while the animation layout is still visible, so the user cannot leave
        // mid-animation.
        if (binding.layoutAnim.visibility != View.GONE) {
            return
        }
        // Must be set before the interstitial is shown, because AdResultListener reads it to pick
        // its analytics value and to go home on visibility change.
        backPressed = true
        val finish = { finishToHome(this) }
        if (!PhoneStatusConfig.instance.isPhoneStatusAvailable()) {
            finish()
        } else {
            showInterstitialThen(onDone = finish)
        }
    }

    /**
     * Attached to the interstitial; the impression event it logs depends on the ad scene and on
     * whether back was pressed.
     */
    open inner class AdResultListener(
        private val scene: AdScene
    ) : AdManager.AdStateListener() {
        override fun onImpression() {
            // Scene ordinals 1 and 5 log their own events with only the back-pressed value, and
            // every other scene adds that value to the params from buildAnalyticsParams.
            when (scene.ordinal) {
                1 -> {
                    PhoneStatusAnalytics.instance.trackEvent(
                        BarcodeHelper.decode(""),
                        mutableMapOf(
                            BarcodeHelper.decode("") to if (backPressed) {
                                BarcodeHelper.decode("")
                            } else {
                                BarcodeHelper.decode("")
                            }
                        )
                    )
                }

                5 -> {
                    PhoneStatusAnalytics.instance.trackEvent(
                        BarcodeHelper.decode(""),
                        mutableMapOf(
                            BarcodeHelper.decode("") to if (backPressed) {
                                BarcodeHelper.decode("")
                            } else {
                                BarcodeHelper.decode("")
                            }
                        )
                    )
                }

                else -> {
                    val params = buildAnalyticsParams(actionType, scene)
                    params[BarcodeHelper.decode("")] = if (backPressed) {
                        BarcodeHelper.decode("")
                    } else {
                        BarcodeHelper.decode("")
                    }
                    PhoneStatusAnalytics.instance.trackEvent(BarcodeHelper.decode(""), params)
                }
            }
            // Hides the animation layout half a second after the impression, on the main thread,
            // because the callback's thread is not fixed here.
            Handler(Looper.getMainLooper()).postDelayed({
                binding.layoutAnim.visibility = View.GONE
            }, 500)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            // After a back press any visibility change leaves for home; otherwise only becoming
            // visible hides the animation layout.
            if (backPressed) {
                finishToHome(this@ResultPageActivity)
            } else if (visible) {
                binding.layoutAnim.visibility = View.GONE
            }
        }

        override fun onClosed() {
        }
    }

    /**
     * Attached to the banner ad and only logs its impression with the action and scene params.
     */
    open inner class AdAnalyticsListener(
        private val scene: AdScene
    ) : AdManager.AdStateListener() {
        override fun onImpression() {
            PhoneStatusAnalytics.instance.trackEvent(
                BarcodeHelper.decode(""),
                buildAnalyticsParams(actionType, scene)
            )
        }

        override fun onVisibilityChanged(visible: Boolean) {
        }

        override fun onClosed() {
        }
    }

    private fun dispatchByActionType(
        junk: () -> Unit,
        boost: () -> Unit,
        battery: () -> Unit,
        privacy: () -> Unit,
        chat: () -> Unit,
        clearCache: () -> Unit
    ) {
        // Branches follow the declaration order of ActionType
        when (actionType.ordinal) {
            // Ordinals 2, 4 to 7 and above 10 fall to the empty branch, so no lambda runs for
            // those types.
            0 -> junk()
            1 -> boost()
            3 -> battery()
            8 -> privacy()
            9 -> chat()
            10 -> clearCache()
            else -> {}
        }
    }

    private fun logOperateEvent(completed: Boolean) {
        if (OperateSource.Sl7VsS == operateSource) {
            // Does nothing unless the source is Sl7VsS; completed picks which of the two trackIn
            // names is sent.
            PhoneStatusAnalytics.instance.trackIn(if (completed) BarcodeHelper.decode("") else BarcodeHelper.decode(""))
        }
    }

    private fun logEvent(name: String) {
        PhoneStatusAnalytics.instance.trackEvent(name, buildActionParams(actionType))
    }

    fun onResultFinished() {
        // Guards against the animation end and the resume check both completing the same screen,
        // so the finish event is logged once.
        if (finishRequested) return
        finishRequested = true
        if (OperateSource.Sl7VsS == operateSource) {
            logOperateEvent(true)
        } else {
            logEvent(BarcodeHelper.decode(""))
        }
    }

    override fun onCloseRequested() {
        // Drops the ad records kept under this placement id when closing is requested.
        AdManager.instance.clearRecords(adPlacementId)
    }
}
