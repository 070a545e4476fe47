/*
 * Runs a junk-scan page. On setup it either plays a cleaning countdown at once, or builds a
 * three-row adapter, gets storage access through PermissionHelper and a dialog, and runs a
 * JunkTask whose callbacks feed the found files and sizes into that adapter. The clean button
 * either opens the result page, launches the storage-management screen, or deletes the scanned
 * files while startCleanAnimation counts the size down to zero. When the countdown ends,
 * ResultPageActivity opens and this page finishes. The `scanning` flag is set and cleared by the
 * task callbacks and decides whether back goes home or only shows a toast.
 */
package com.ralrobex.ultimate.ui.home.main.junk

import adapter.JunkAdapter
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.animation.DecelerateInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import anim.LongEvaluator
import app.base.BaseBindingActivity
import com.airbnb.lottie.LottieAnimationView
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.core.ad.impl.AdManager
import com.ralrobex.ultimate.core.firebase.PhoneStatusConfig
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.data.DeviceStatus
import com.ralrobex.ultimate.data.enums.ActionType
import com.ralrobex.ultimate.data.enums.AdScene
import com.ralrobex.ultimate.data.enums.OperateSource
import com.ralrobex.ultimate.databinding.ActivityJunkCleanerBinding
import com.ralrobex.ultimate.event.PhoneStatusAnalytics
import com.ralrobex.ultimate.ui.app.permission.PermissionHelper
import com.ralrobex.ultimate.ui.home.HomePageActivity
import com.ralrobex.ultimate.ui.home.ex.result.ResultPageActivity
import com.ralrobex.ultimate.ui.home.main.junk.task.JunkTask
import com.ralrobex.ultimate.utils.ChannelUtils
import com.ralrobex.ultimate.utils.FileCompat
import com.ralrobex.ultimate.utils.UsagePermissionUtils
import com.ralrobex.ultimate.utils.scanfiles.ScanFile
import channel.isNonChannelSource
import confirm.ConfirmDialog
import dialog.ConfirmDialog as PermissionDialog
import item.JunkCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import progress.ProgressListener
import span.StyledTitle
import widget.ToastHelper
import app.util3.FormatUtils
import java.util.concurrent.TimeUnit

class JunkScanPageActivity : BaseBindingActivity<ActivityJunkCleanerBinding>() {

    companion object {
        const val defaultIndex = 0

        // The clean button's handler as the shared click dispatchers call it.
        @JvmStatic
        fun onCleanClick(activity: JunkScanPageActivity) = activity.onCleanClick()
    }

    private val binding: ActivityJunkCleanerBinding
        get() = getBinding()

    private var permissionDialog: PermissionDialog? = null
    private var permissionHelper: PermissionHelper? = null
    /**
     * Registered in setupContent only on Android R and above, on the non-channel path. Its result
     * runs executeDeleteTask only when Environment.isExternalStorageManager is true. Elsewhere it
     * stays null, so the ?.launch in onCleanClick does nothing.
     */
    private var manageStorageLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Registered only when usage-stats permission is missing; its result just refreshes the list.
     * While null, the permission click in the adapter opens nothing.
     */
    private var permissionSettingsLauncher: ActivityResultLauncher<Intent>? = null
    private var junkTask: JunkTask? = null
    private var junkAdapter: JunkAdapter? = null
    /**
     * Holds the countdown created by startCleanAnimation. The lifecycle events pause and resume
     * it, and onCloseRequested tears it down.
     */
    private var animator: ValueAnimator? = null

    /**
     * True from onScanStarted until onScanFinished; onBackPressed reads it to block leaving
     * mid-scan.
     */
    private var scanning = false

    @SuppressLint("SetTextI18n")
    private fun updateCleanTip(withPermission: Boolean, scanDone: Boolean) {
        if (scanDone || withPermission) {
            val drawable = getDrawable(R.drawable.ic_main_junk)?.apply { bounds = Rect(0, 0, minimumWidth, minimumHeight) }
            binding.header.tvJunkCleanTip.setCompoundDrawables(drawable, null, null, null)
            binding.header.tvJunkCleanTip.text = getString(R.string.limited_time_deep_clean_and_anti_addiction_souvenir, getString(R.string.limited_time));
        } else {
            binding.header.tvJunkCleanTip.setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * Each call builds a new JunkTask that replaces any earlier one, and runs its scan in
     * lifecycleScope. The callbacks use adapter indexes cache 0, temp 1 and log 2, which match the
     * row order built in setupAdapter.
     */
    private fun startScan(withPermission: Boolean) {
        lifecycleScope.launch {
            junkTask = object : JunkTask() {
                override fun onLogFound(size: Long, logs: List<ScanFile>) {
                    junkAdapter?.let {
                        it.logFiles.addAll(logs)
                        it.updateSize(2, size)
                    }
                }

                override fun onTempFound(size: Long, temp: List<ScanFile>) {
                    junkAdapter?.let {
                        it.tempFiles.addAll(temp)
                        it.updateSize(1, size)
                    }
                }

                override fun onCacheFound(size: Long, cache: List<ScanFile>) {
                    junkAdapter?.let {
                        it.cacheFiles.addAll(cache)
                        it.updateSize(0, size)
                    }
                }

                // Suspending callback that switches to the main dispatcher before touching views,
                // then shows the current description in the tip line.
                override suspend fun measureSize(desc: String) {
                    withContext(Dispatchers.Main) {
                        binding.header.tvJunkCleanTip.text = getString(
                            R.string.scanning_file_tip, desc
                        )
                    }
                }

                // Locks the button and marks every row checked with `selecting` set, so the rows
                // show progress. The header size resets to 0 B.
                override fun onScanStarted() {
                    scanning = true
                    binding.layoutJunkList.btnJunk.isEnabled = false
                    binding.layoutJunkList.btnJunk.setText(R.string.cleaning)
                    junkAdapter?.apply {
                        this.selecting = true
                        this.items?.forEach { it.checked = true }
                        notifyItemRangeChanged(0, items?.size ?: 0)
                    }
                    binding.header.tvStatus.text = getString(R.string.scanning)
                    setJunkSizeText(0L, binding.header.tvJunkSize, 16f)
                    updateCleanTip(withPermission, false)
                }

                override fun onScanFinished(junks: List<ScanFile>) {
                    junkAdapter?.let {
                        // Appended, never cleared: a second startScan on the same adapter adds its
                        // files again, so this list can hold duplicates. executeDeleteTask deletes
                        // from this list.
                        it.scannedFiles.addAll(junks)
                        it.selecting = false
                        it.notifyItemRangeChanged(0, it.itemCount)
                    }
                    scanning = false
                    binding.header.tvStatus.text = getString(R.string.clean_quickly)
                    updateCleanTip(withPermission, true)
                    binding.layoutJunkList.btnJunk.isEnabled = true
                }
            }
            junkTask?.scan(this@JunkScanPageActivity, withPermission)
        }
    }

    /**
     * Three branches. An adapter with totalSize 0 goes straight to the result page with 0. On R
     * and above, a non-channel user with usage-stats permission gets the storage-management
     * launcher. Everyone else, including the case where no adapter exists, deletes directly.
     */
    private fun onCleanClick() {
        PhoneStatusAnalytics.instance.reportInEvent(Wd.VRf_2.CJD(""), null)
        val adapter = junkAdapter
        if (adapter != null && adapter.totalSize == 0L) {
            openResultPage(0L)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !ChannelUtils.isChannelUser && UsagePermissionUtils.hasUsageStatsPermission(this)) {
            manageStorageLauncher?.launch(Intent(Wd.VRf_2.CJD("")))
        } else {
            executeDeleteTask()
        }
    }

    /**
     * Passes -1 to the countdown so it derives the size from the adapter, then deletes each
     * scanned path through FileCompat. isActive is checked before every file, so destroying the
     * page stops the remaining deletions. The 8-second countdown does not wait for the loop.
     */
    private fun executeDeleteTask() {
        startCleanAnimation(-1L)
        lifecycleScope.launch {
            // Without an adapter nothing is deleted, although the countdown has already started.
            val files = junkAdapter?.scannedFiles ?: return@launch
            for (file in files) {
                if (!isActive) {
                    return@launch
                }
                FileCompat(file.path).delete()
            }
        }
    }

    /**
     * Keeps the countdown from finishing, and so from opening the result page, while the page is
     * in the background.
     */
    override fun onLifecycleEvent(event: Lifecycle.Event) {
        super.onLifecycleEvent(event)
        if (Lifecycle.Event.ON_RESUME == event) {
            animator?.resume()
        } else if (Lifecycle.Event.ON_PAUSE == event) {
            animator?.pause()
        }
    }

    // Called once storage access was requested; rescans when access is now available.
    private fun launcher(): (String) -> Unit = {
        Handler(Looper.getMainLooper()).postDelayed({
            // Checks access half a second after the request returns. If access is still missing,
            // nothing happens and no scan starts.
            if (PermissionHelper.utils.isStorageAccessGranted(this)) {
                startScan(true)
            }
        }, 500L)
    }

    /**
     * If access is already there, or the caller passes granted, the scan starts at once with
     * withPermission set to fromDialog. Otherwise the helper's launchers are registered first,
     * because both request paths below call requestStorageAccess on them.
     */
    private fun scanIfNeed(granted: Boolean, fromDialog: Boolean) {
        if (PermissionHelper.utils.isStorageAccessGranted(this) || granted) {
            PhoneStatusAnalytics.instance.reportInEvent(Wd.VRf_2.CJD(""), null)
            startScan(fromDialog)
        } else {
            val helper = PermissionHelper().apply {
                this.registerLaunchers(
                    this@JunkScanPageActivity,
                    {
                        // Result of the access request. True starts the scan. False still scans
                        // for channel users and leaves the page for others. Both cases record
                        // enableJunkPermission and close the dialog.
                        PhoneStatusAnalytics.instance.reportInEvent(Wd.VRf_2.CJD(""), mapOf(Wd.VRf_2.CJD("") to if (it) Wd.VRf_2.CJD("") else Wd.VRf_2.CJD("")))
                        ConfigGetter.put {
                            this.enableJunkPermission()
                        }
                        if (it) {
                            PhoneStatusAnalytics.instance.reportInEvent(Wd.VRf_2.CJD(""), null)
                            startScan(fromDialog)
                        } else {
                            if (ChannelUtils.isChannelUser) {
                                startScan(fromDialog)
                            } else {
                                onBackPressed()
                            }
                        }
                        permissionDialog?.dismiss()
                    }
                )
            }
            permissionHelper = helper
            // On R and above, a dialog explains the request first, and access is asked for only
            // from onConfirm. Below R, access is requested directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                permissionDialog = PermissionDialog(this).apply {
                    setTitleRes(R.string.file_access_requested)
                    val highlight = getString(R.string.android11)
                    val builder = StyledTitle.Builder(
                        getString(
                            R.string.all_files_access_needed_tip,
                            getString(R.string.limited_time),
                            highlight
                        )
                    )
                    // The android11 string inside the message is drawn bold and in primary red.
                    builder.highlight = highlight
                    builder.bold()
                    builder.setColor(ContextCompat.getColor(this@JunkScanPageActivity, R.color.primary_red))
                    message = builder.result
                    dismissible = true
                    setButtons(R.string.authorize_now, R.string.app_retain_ok, object : PermissionDialog.DialogCallback {
                        override fun onConfirm() {
                            permissionHelper?.requestStorageAccess(this@JunkScanPageActivity, launcher())
                        }

                        // Follows the denied branch of the helper callback: record the flag, then
                        // scan for channel users or leave for everyone else.
                        override fun onCancel() {
                            ConfigGetter.put {
                                this.enableJunkPermission()
                            }
                            if (ChannelUtils.isChannelUser) {
                                startScan(true)
                            } else {
                                this@JunkScanPageActivity.onBackPressed()
                            }
                            dismiss()
                        }
                    })
                    show()
                }
            } else {
                helper.requestStorageAccess(this, launcher())
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun setupContent() {
        binding.viewTitle.root.setBackgroundColor(Color.TRANSPARENT)
        binding.viewTitle.tvTitle.setText(R.string.junk_clean)
        binding.viewTitle.imgBack.isVisible = true
        binding.viewTitle.imgBack.setOnClickListener { onBackPressed() }
        // A size extra other than -1, for example 1024, plays the countdown from 1024 and returns.
        // That return also skips setting the clean button listener below.
        val junkSize = intent.extras?.getLong(Wd.VRf_2.CJD(""), -1L) ?: -1L
        if (junkSize != -1L) {
            startCleanAnimation(junkSize)
            return
        }
        // Non-channel source. Within 15 minutes of junkLastUseTime, the page goes straight to the
        // result page with 0. Otherwise it registers the launchers, builds the adapter and scans.
        if (ConfigGetter.get().src.isNonChannelSource()) {
            if (!FormatUtils.isExpired(ConfigGetter.get().junkLastUseTime, scanIntervalMillis)) {
                binding.tvCleanSize.isVisible = false
                openResultPage(0L)
            } else {
                if (!UsagePermissionUtils.hasUsageStatsPermission(this)) {
                    permissionSettingsLauncher =
                        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                            junkAdapter?.notifyDataSetChanged()
                        }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    manageStorageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (Environment.isExternalStorageManager()) {
                                executeDeleteTask()
                            }
                        }
                    }
                }
                setupAdapter()
                scanIfNeed(false, false)
            }
        } else {
            // Channel source. A recent use hides tvCleanSize, so a later startCleanAnimation(-1)
            // counts from 0. A scan runs only when the interval has expired and the source is
            // EXTERNAL or ONBOARDING; it uses the stored junkPermissionStatus as granted and true
            // as withPermission.
            val expired = FormatUtils.isExpired(ConfigGetter.get().junkLastUseTime, scanIntervalMillis)
            if (!expired) {
                binding.tvCleanSize.isVisible = false
            }
            if (expired && (OperateSource.EXTERNAL == getOperateSource() || OperateSource.ONBOARDING == getOperateSource())) {
                setupAdapter()
                scanIfNeed(ConfigGetter.get().junkPermissionStatus, true)
            } else {
                // Example: not expired, so tvCleanSize is hidden, the derived size is 0, the
                // animator runs from 0 to 0, and the result page receives 0.
                startCleanAnimation(-1L)
            }
        }
        binding.layoutJunkList.btnJunk.setOnClickListener { onCleanClick() }
    }

    @SuppressLint("SetTextI18n")
    private fun setupAdapter() {
        // This order fixes the indexes 0, 1 and 2 that the JunkTask callbacks pass to updateSize.
        val titles = listOf(
            JunkCategory(R.drawable.ic_junk_app, R.string.application_cache),
            JunkCategory(R.drawable.ic_junk_temp, R.string.temporary_file),
            JunkCategory(R.drawable.ic_junk_logs, R.string.log_junk)
        )
        junkAdapter = JunkAdapter(titles).apply {
            listener = object : ProgressListener {
                override fun onUpdate(size: Long) {
                    setJunkSizeText(size, binding.header.tvJunkSize, 16f)
                    // Cleaning is allowed only while the selected total is above zero.
                    binding.layoutJunkList.btnJunk.isEnabled = size != 0L
                }

                override fun onPermissionClick() {
                    ConfirmDialog(this@JunkScanPageActivity) {
                        permissionSettingsLauncher?.launch(Intent(Wd.VRf_2.CJD("")).apply {
                            data = Uri.fromParts(Wd.VRf_2.CJD(""), Wd.VRf_2.CJD(""), null)
                        })
                    }.show()
                }

                override fun onTick(size: Long) {
                    setJunkSizeText(size, binding.header.tvJunkSize, 16f)
                }
            }
        }
        binding.layoutJunkList.rvJunkList.adapter = junkAdapter
    }

    @SuppressLint("SetTextI18n")
    private fun setJunkSizeText(size: Long, tvJunkSize: AppCompatTextView?, size1: Float) {
        val junkSizeText = FormatUtils.formatFileSize(size)
        val index = junkSizeText.split(" ")
        val builder = StyledTitle.Builder(junkSizeText)
        builder.highlight = index[1]
        builder.setSize(FormatUtils.dpToPx(size1))
        tvJunkSize?.text = builder.result
    }

    /**
     * Passes the action type, size, operate source and this activity's toString to
     * ResultPageActivity. It then finishes, so back does not return here.
     */
    private fun openResultPage(junkSize: Long) {
        val bundle = Bundle().apply {
            putSerializable(Wd.VRf_2.CJD(""), ActionType.JUNK_CLEAN)
            putLong(Wd.VRf_2.CJD(""), junkSize)
            putSerializable(Wd.VRf_2.CJD(""), getOperateSource())
            putString(Wd.VRf_2.CJD(""), this@JunkScanPageActivity.toString())
        }
        Intent(this, ResultPageActivity::class.java).apply {
            putExtras(bundle)
            startActivity(this)
            finish()
        }
    }

    /**
     * ONBOARDING and EXTERNAL share one primary scene; the secondary scenes below differ for each
     * source.
     */
    private fun getPrimaryAdScene(): AdScene {
        return when (getOperateSource()) {
            OperateSource.ONBOARDING -> AdScene.JUNK_CLEAN_EXTERNAL
            OperateSource.EXTERNAL -> AdScene.JUNK_CLEAN_EXTERNAL
            else -> AdScene.JUNK_CLEAN
        }
    }

    private fun getSecondaryAdScene(): AdScene {
        return when (getOperateSource()) {
            OperateSource.ONBOARDING -> AdScene.JUNK_CLEAN_NEXT_ONBOARDING
            OperateSource.EXTERNAL -> AdScene.JUNK_CLEAN_NEXT_EXTERNAL
            else -> AdScene.JUNK_CLEAN_NEXT
        }
    }

    /**
     * 15 minutes, that is 900000 ms, measured from junkLastUseTime by FormatUtils.isExpired in
     * setupContent.
     */
    private val scanIntervalMillis = TimeUnit.MINUTES.toMillis(15)

    @SuppressLint("SetTextI18n")
    private fun startCleanAnimation(cleaned: Long) {
        // Ads are requested unless the page is limited and the remote config disallows them.
        if (!fromNotification || PhoneStatusConfig.instance.isPhoneStatusAvailable()) {
            val type = ActionType.JUNK_CLEAN
            PhoneStatusAnalytics.instance.reportInEvent(Wd.VRf_2.CJD(""), buildAnalyticsParams(type, getPrimaryAdScene()))
            AdManager.instance.requestAd(this, getPrimaryAdScene(), 1, IgnoredLoadListener)
            when (getSecondaryAdScene()) {
                AdScene.JUNK_CLEAN_NEXT_ONBOARDING -> PhoneStatusAnalytics.instance.reportInEvent(Wd.VRf_2.CJD(""), null)
                else -> PhoneStatusAnalytics.instance.reportInEvent(Wd.VRf_2.CJD(""), buildAnalyticsParams(type, getSecondaryAdScene()))
            }
            AdManager.instance.requestAd(this, getSecondaryAdScene(), 0, IgnoredLoadListener)
        }
        val imgAnim: LottieAnimationView = binding.imgAnim
        binding.layoutAnim.isVisible = true
        // Adds a new listener on every call; it records an analytics event when the Lottie
        // animation starts.
        imgAnim.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                if (OperateSource.ONBOARDING == getOperateSource()) {
                    PhoneStatusAnalytics.instance.reportInEvent(Wd.VRf_2.CJD(""), null)
                } else {
                    PhoneStatusAnalytics.instance.reportInEvent(Wd.VRf_2.CJD(""), buildActionParams(
                        ActionType.JUNK_CLEAN))
                }
            }
        })
        imgAnim.playAnimation()
        val junkSize = if (cleaned != -1L) cleaned else if (binding.tvCleanSize.isVisible) {
            junkAdapter?.totalSize ?: DeviceStatus.instance.getIntervalA()
        } else {
            0L
        }
        // LongEvaluator interpolates Long values for ofObject. The countdown decelerates over 8000
        // ms and writes the formatted value into tvCleanSize on each frame.
        animator = ValueAnimator.ofObject(LongEvaluator(), junkSize, 0L).apply {
            duration = 8_000
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                binding.tvCleanSize.text = FormatUtils.formatFileSize(it.animatedValue as Long)
            }
            addListener(object : AnimatorListenerAdapter() {
                // Passes the starting size, not the current value, to the result page.
                override fun onAnimationEnd(animation: Animator) {
                    openResultPage(junkSize)
                }
            })
            start()
        }
    }

    /**
     * Listeners are removed before cancel because cancel also fires onAnimationEnd, which would
     * otherwise open the result page.
     */
    override fun onCloseRequested() {
        animator?.apply {
            removeAllUpdateListeners()
            removeAllListeners()
            cancel()
        }
    }

    /**
     * super is not called. When idle, the page goes to HomePageActivity and finishes; during a
     * scan it stays and shows a toast. The permission-denial paths also call this, so a denial
     * during a scan does not leave.
     */
    override fun onBackPressed() {
        if (!scanning) {
            PhoneStatusAnalytics.instance.reportInEvent(Wd.VRf_2.CJD(""), null)
            startActivity(Intent(this, HomePageActivity::class.java))
            finish()
        } else {
            if (OperateSource.ONBOARDING == getOperateSource()) {
                PhoneStatusAnalytics.instance.reportInEvent(Wd.VRf_2.CJD(""), null)
            } else {
                PhoneStatusAnalytics.instance.reportInEvent(Wd.VRf_2.CJD(""), buildActionParams(
                    ActionType.JUNK_CLEAN))
            }
            ToastHelper.showToastResource(R.string.iknow, 80f)
        }
    }

    // The ad results need no reaction here.
    private object IgnoredLoadListener : AdManager.LoadListener() {
        override fun onLoaded() {}
        override fun onFailed() {}
    }
}
