/*
 * Runs the launch screen. prepare either shows the privacy agreement text or starts a consent
 * request through UmpClientImpl, and the checkUmp lambda then runs a 0-to-100 progress animation
 * while AdManager loads an ad for the scene picked by the scene getter. When the animation ends,
 * the ad record stored under this instance's toString() key decides whether an ad is shown first
 * or navigateNext moves straight to the scan page or the home page. The animator is kept in
 * progressAnimator so lifecycle callbacks can pause, resume and cancel it. needsPrivacyConsent
 * steers both the scene choice and the destination.
 */
package com.ralrobex.ultimate.ui.splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingActivity
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.core.ad.impl.AdManager
import com.ralrobex.ultimate.core.firebase.PhoneStatusConfig
import com.ralrobex.ultimate.data.AdType
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.data.enums.AdScene
import com.ralrobex.ultimate.data.enums.OperateSource
import com.ralrobex.ultimate.databinding.ActivitySplashBinding
import com.ralrobex.ultimate.event.PhoneStatusAnalytics
import com.ralrobex.ultimate.ui.home.HomePageActivity
import com.ralrobex.ultimate.ui.splash.ex.FirstPageScanActivity
import com.ralrobex.ultimate.ui.website.AboutWebActivity
import com.ralrobex.ultimate.utils.ChannelUtils
import com.ralrobex.ultimate.utils.UmpClientImpl
import com.facebook.appevents.W_2
import config.LinkConfig
import ui.splash.callbacks.SplashAdRunnable
import ui.splash.callbacks.SplashClearRunnable
import ui.splash.callbacks.SplashProgressListener
import kotlinx.coroutines.launch
import links.WebLinks
import remote.RemoteFlags
import span.StyledTitle
import app.datamatrix.BarcodeHelper

class FirstPageActivity : BaseBindingActivity<ActivitySplashBinding>() {

    /**
     * Read once when the instance is built, so it keeps its value for this activity's life. It
     * selects the privacy UI in prepare, the NEW_USER scenes, and the scan-page route in
     * navigateNext.
     */
    private val needsPrivacyConsent = !ConfigGetter.get().privacyStatus
    /**
     * Chooses which remote flag the scene getter reads: useAppOpenForChannel when true, useAppOpen
     * otherwise.
     */
    private val splashAdEnabled = ChannelUtils.isChannelUser

    /**
     * Set only once checkUmp starts the progress. It stays null while the agreement text or
     * spinner is shown, so the null-safe calls in the lifecycle callbacks do nothing then.
     */
    var progressAnimator: ValueAnimator? = null
    /**
     * Holds the checkUmp lambda once prepare has run; the default does nothing, so invoking it
     * earlier has no effect.
     */
    var checkUMP: () -> Unit = {}
    /**
     * Progress length in milliseconds, computed on first access: 8000 when the active network is
     * available, 2000 when it is not or the service is missing. For example, an offline start
     * gives a two-second bar. Because it is lazy, the value is fixed for the instance after first
     * use.
     */
    private val duration = lazy {
        val connectivityManager = getSystemService(BarcodeHelper.decode("")) as ConnectivityManager?
        val isNetworkAvailable = connectivityManager?.activeNetworkInfo?.isAvailable ?: false

        if (isNetworkAvailable) 8000L else 2000L
    }

    override fun onCloseRequested() {
        // Listeners are removed before cancel because ValueAnimator.cancel() also fires
        // onAnimationEnd, which would otherwise run the ad and navigation flow while closing.
        progressAnimator?.apply {
            removeAllUpdateListeners()
            removeAllListeners()
            cancel()
        }
        // Drops the ad records stored under this instance's toString(), the same key findRecord
        // uses.
        AdManager.instance.clearRecords(this.toString())
    }

    override fun onStateChanged(event: Lifecycle.Event) {
        super.onStateChanged(event)
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Resuming continues from where ON_PAUSE stopped, so time spent in the background
                // does not advance the bar.
                progressAnimator?.resume()
                // Lets a return to the foreground after the bar has reached 100 still move on.
                // animatedValue is a boxed Int, so it equals 100 only at the end value.
                if (progressAnimator?.animatedValue == 100) {
                    lifecycleScope.launch { navigateNext(this@FirstPageActivity) }
                }
            }

            Lifecycle.Event.ON_PAUSE -> {
                progressAnimator?.pause()
            }

            else -> {}
        }
    }

    /**
     * Does not call super, so the system back action is swallowed on this screen.
     */
    override fun onBackPressed() {
    }

    /**
     * prepare passes true just before the consent request, which leaves only the spinner visible.
     * checkUmp passes false, which swaps the spinner for the progress bar and its tip.
     */
    fun setLoadingState(isNetworkAvailable: Boolean) {
        if (isNetworkAvailable) {
            binding.btnStart.visibility = View.INVISIBLE
            binding.cbSelectPrivacy.visibility = View.INVISIBLE
            binding.tvPrivacyText.visibility = View.INVISIBLE
            binding.pbLoading.visibility = View.VISIBLE
        } else {
            binding.btnStart.visibility = View.INVISIBLE
            binding.cbSelectPrivacy.visibility = View.INVISIBLE
            binding.tvPrivacyText.visibility = View.INVISIBLE
            binding.pbLoading.visibility = View.INVISIBLE
            binding.pbSplash.visibility = View.VISIBLE
            binding.tvProgressTip.visibility = View.VISIBLE
        }
    }

    override fun prepare() {
        W_2.xzxsY(this)
        PhoneStatusConfig.instance.fetchAndActivate()
        if (hasExtras) {
            PhoneStatusAnalytics.reportOutEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), null)
        }

        // Builds the agreement sentence with the privacy and terms titles embedded, makes each
        // title a coloured link that opens AboutWebActivity with its page, and wires btnStart to
        // PrivacyAgreeClickListener. The progress flow does not start here.
        val setPrivacy = {
            val textPrivacy = getString(R.string.privacy_policy)
            val textTerms = getString(R.string.text_terms_conditions)
            val messageText = getString(R.string.agree_privacy_message, textPrivacy, textTerms)
            val color = ContextCompat.getColor(
                applicationContext,
                R.color.text_clickable
            )
            val builder = StyledTitle.Builder(
                messageText
            )

            builder.highlight = textPrivacy
            builder.setOnClick {
                AboutWebActivity.LAUNCHER.start(
                    this@FirstPageActivity,
                    LinkConfig.getLink(BarcodeHelper.decode(""), WebLinks.PRIVACY)
                )
            }
            builder.setColor(color)

            builder.highlight = textTerms
            builder.setOnClick {
                AboutWebActivity.LAUNCHER.start(
                    this@FirstPageActivity,
                    LinkConfig.getLink(BarcodeHelper.decode(""), WebLinks.TERMS)
                )
            }
            builder.setColor(color)

            val mainContent = builder.result

            binding.tvPrivacyText.apply {
                // Without LinkMovementMethod, the clickable spans in the text would not receive
                // taps.
                movementMethod = LinkMovementMethod.getInstance()
                text = mainContent
            }

            binding.btnStart.setOnClickListener(
                PrivacyAgreeClickListener(
                    this
                )
            )
        }

        // launchWhenResumed defers the body until the activity is resumed, so the bar and the ad
        // request start only in the foreground.
        val checkUmp: () -> Unit = {
            lifecycleScope.launchWhenResumed {
                setLoadingState(false)

                // The Ints 0 to 100 feed SplashProgressListener, and the end value 100 is what the
                // ON_RESUME check compares against.
                val valueAnimator = ValueAnimator.ofInt(0, 100).apply {
                    duration = this@FirstPageActivity.duration.value
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            PhoneStatusAnalytics.instance.trackIn(BarcodeHelper.decode(""))

                            // Index 0 matches the one given to requestAd below. Null means no
                            // record exists under this key, so the flow navigates at once.
                            val record = AdManager.instance.findRecord(this@FirstPageActivity.toString(), 0)
                            if (record != null) {
                                // An ad that was already shown needs no callback, and the flow
                                // moves on.
                                if (record.isShown) {
                                    lifecycleScope.launchWhenResumed {
                                        navigateNext(this@FirstPageActivity)
                                    }
                                } else {
                                    // The callback is attached before show is triggered, so the
                                    // impression and visibility events of this show are caught.
                                    record.callback = object : AdManager.AdStateListener() {
                                        override fun onImpression() {
                                            PhoneStatusAnalytics.reportInEvent(
                                                PhoneStatusAnalytics.instance,
                                                BarcodeHelper.decode(""),
                                                mapOf(
                                                    BarcodeHelper.decode("") to record.scene.sceneName,
                                                    BarcodeHelper.decode("") to this@FirstPageActivity.getAdSceneName()
                                                )
                                            )

                                            // Only interstitial scenes post a SplashClearRunnable,
                                            // 500 ms after the impression; app-open scenes do
                                            // nothing here.
                                            this@FirstPageActivity.selectByScene(block1 = {
                                            }, block2 = {
                                                Handler(Looper.getMainLooper())
                                                    .postDelayed(SplashClearRunnable(this@FirstPageActivity), 500)
                                            })
                                        }

                                        override fun onVisibilityChanged(oldVisible: Boolean) {
                                            // Navigation happens when visibility changes away from
                                            // visible, that is, after the ad had been on screen.
                                            if (oldVisible) {
                                                lifecycleScope.launchWhenResumed {
                                                    navigateNext(this@FirstPageActivity)
                                                }
                                            }
                                        }

                                        override fun onClosed() {
                                        }
                                    }

                                    // App-open scenes show the ad immediately with index 0.
                                    // Interstitial scenes instead post a SplashAdRunnable holding
                                    // the record 600 ms later.
                                    this@FirstPageActivity.selectByScene(block1 = {
                                        record.request.show(this@FirstPageActivity, 0)
                                    }, block2 = {
                                        Handler(Looper.getMainLooper())
                                            .postDelayed(SplashAdRunnable(record, this@FirstPageActivity), 600)
                                    })
                                }
                            } else {
                                lifecycleScope.launchWhenResumed {
                                    navigateNext(this@FirstPageActivity)
                                }
                            }
                        }

                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            PhoneStatusAnalytics.instance.trackIn(BarcodeHelper.decode(""))
                        }
                    })
                    // Evaluates to true only for app-open scenes, so pbSplash switches to
                    // splashAdMode then; interstitial scenes leave it unchanged.
                    this@FirstPageActivity.selectByScene(block1 = {
                        true
                    }, block2 = {
                        false
                    }).let {
                        if (it) {
                            binding.pbSplash.splashAdMode = true
                        }
                    }
                    addUpdateListener(SplashProgressListener(this@FirstPageActivity))
                }

                // Stored before start so the pause, resume and close handling can reach the
                // running animator.
                progressAnimator = valueAnimator
                valueAnimator.start()

                System.currentTimeMillis()
                PhoneStatusAnalytics.reportInEvent(
                    PhoneStatusAnalytics.instance,
                    BarcodeHelper.decode(""),
                    mapOf(
                        BarcodeHelper.decode("") to this@FirstPageActivity.scene.sceneName,
                        BarcodeHelper.decode("") to this@FirstPageActivity.getAdSceneName()
                    )
                )
                // The ad loads while the bar runs. Its record, under this instance's toString()
                // key and index 0, is what onAnimationEnd looks up.
                AdManager.instance.requestAd(
                    this@FirstPageActivity,
                    scene,
                    0,
                    SplashAnimationCallback(this@FirstPageActivity)
                )
            }
        }

        // Exposed through the field so code outside prepare can start the progress flow.
        checkUMP = checkUmp

        val ump: () -> Unit = {
            setLoadingState(true)
            UmpClientImpl().request(this, checkUmp)
        }

        // Users who still need to consent see the agreement, and the consent request waits.
        // Everyone else goes straight to the consent request, which receives checkUmp to continue.
        if (needsPrivacyConsent) {
            setPrivacy()
        } else {
            ump()
        }

        PhoneStatusAnalytics.reportInEvent(
            PhoneStatusAnalytics.instance,
            BarcodeHelper.decode(""),
            mapOf(
                BarcodeHelper.decode("") to this@FirstPageActivity.getAdSceneName(),
                BarcodeHelper.decode("") to this@FirstPageActivity.scene.sceneName
            )
        )
    }

    /**
     * Both branches run the same selection and differ only in the flag they read. Example: with
     * the flag on, consent already given, and a launcher start without extras, the result is
     * OPEN_LAUNCHER; with the flag off, the choice falls to getSplashScene. The value is
     * recomputed on every read.
     */
    val scene: AdScene
        get() {
            return if (splashAdEnabled) {
                when (if (RemoteFlags.INSTANCE.useAppOpenForChannel) AdType.APP_OPEN else AdType.INTERSTITIAL) {
                    AdType.APP_OPEN -> {
                        if (needsPrivacyConsent) {
                            AdScene.OPEN_NEW_USER
                        } else if (OperateSource.LAUNCHER == operateSource && !hasExtras) {
                            AdScene.OPEN_LAUNCHER
                        } else {
                            AdScene.OPEN_OTHER
                        }
                    }

                    AdType.INTERSTITIAL -> {
                        getSplashScene()
                    }
                }
            } else {
                when (if (RemoteFlags.INSTANCE.useAppOpen) AdType.APP_OPEN else AdType.INTERSTITIAL) {
                    AdType.APP_OPEN -> {
                        if (needsPrivacyConsent) {
                            AdScene.OPEN_NEW_USER
                        } else if (OperateSource.LAUNCHER == operateSource && !hasExtras) {
                            AdScene.OPEN_LAUNCHER
                        } else {
                            AdScene.OPEN_OTHER
                        }
                    }

                    AdType.INTERSTITIAL -> {
                        getSplashScene()
                    }
                }
            }
        }

    /**
     * Returns one of two decoded labels: the second when scene is INTERSTITIAL_OTHER or
     * OPEN_OTHER, the first for every other scene.
     */
    fun getAdSceneName(): String {
        return if (AdScene.INTERSTITIAL_OTHER != scene && AdScene.OPEN_OTHER != scene) {
            BarcodeHelper.decode("")
        } else {
            BarcodeHelper.decode("")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android 13 及以上未授权时申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                this,
                BarcodeHelper.decode("")
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Runs only on API 33 and above. Registering in onCreate meets the rule that launchers
            // be registered before the activity starts. The result is ignored, so a denial does
            // not change the flow.
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
                .launch(BarcodeHelper.decode(""))
        }
    }

    /**
     * Same three-way choice as the app-open branch of scene, but with interstitial values. A
     * pending consent wins over launch source, and only a launcher start without extras gives
     * INTERSTITIAL_LAUNCHER.
     */
    fun getSplashScene(): AdScene {
        return if (needsPrivacyConsent) {
            AdScene.INTERSTITIAL_NEW_USER
        } else if (OperateSource.LAUNCHER == operateSource && !hasExtras) {
            AdScene.INTERSTITIAL_LAUNCHER
        } else {
            AdScene.INTERSTITIAL_OTHER
        }
    }

    // 当前场景为插屏场景时执行 block2，否则执行 block1
    fun <T> selectByScene(block1: () -> T, block2: () -> T): T {
        // getSplashScene only returns interstitial scenes, so equality holds exactly when scene
        // took its interstitial branch. An OPEN_* scene never matches and picks block1.
        return if (getSplashScene() == scene) {
            block2()
        } else {
            block1()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * 根据是否需要同意隐私，跳转到扫描页或主页
         */
        fun navigateNext(activity: FirstPageActivity) {
            // Both branches finish the splash after starting the next screen, so it does not stay
            // in the back stack.
            if (activity.needsPrivacyConsent) {
                // 需要同意隐私，跳转到扫描页
                val intent = Intent(activity, FirstPageScanActivity::class.java)
                // Passes this instance's toString(), the key under which its ad records are
                // stored.
                intent.putExtra(BarcodeHelper.decode(""), activity.toString())
                activity.startActivity(intent)
                activity.finish()
            } else {
                // 已同意隐私，直接进入主页
                val intent = Intent(activity, HomePageActivity::class.java)
                // CLEAR_TASK with NEW_TASK empties the current task, so back from home cannot
                // reach earlier screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }
}
