/*
 * Runs the junk-clean screen, and setupContent picks one of three ways in. If the last run is
 * within junkLastUseLimitMillis, it goes straight to the result page. If the intent carries a
 * starting size, it goes straight to the cleaning animation. Otherwise it asks for storage access
 * and then runs startScan. startScan builds a JunkAdapter with four category headers and drives a
 * NewJunkFileSearchTask, whose callbacks fill the adapter and set isProcessing, which
 * onBackPressed reads to block leaving mid-scan. startCleanAnimation counts a size down to zero,
 * and navigateToResult passes a size to ResultPageActivity and finishes. junkAdapter is shared
 * state that stays null unless startScan ran, so every reader handles null.
 */
package com.ralrobex.ultimate.ui.home.main.newjunk

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.animation.DecelerateInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingActivity
import callback.ManageStorageCallback
import app.junk.ui.ActionAnalyticsReporter
import app.junk.ui.CleanSizeAnimListener
import app.junk.ui.JunkSizeAnimListener
import app.junk.ui.PermissionGuideLauncher
import app.junk.ui.SceneAnalyticsReporter
import ui.clicks.NavClickListener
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
import com.ralrobex.ultimate.ui.home.main.newjunk.adapter.data.JunkHeaderID
import com.ralrobex.ultimate.ui.home.main.newjunk.task.NewJunkFileSearchTask
import com.ralrobex.ultimate.utils.FileCompat
import com.ralrobex.ultimate.utils.UsagePermissionUtils
import common.CommonUtils
import confirm.ConfirmDialog
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityContract
import dialog.ConfirmDialog as PermissionDialog
import anim.LongEvaluator
import app.util3.FormatUtils
import java.util.concurrent.TimeUnit
import junk.model.JunkFileEntry
import junk.model.ScanConfig
import ARG.JunkAdapter
import ARG.JunkAdapterListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.click.ActivityClickListener
import span.StyledTitle
import widget.ToastHelper

class NewJunkCleanerAct : BaseBindingActivity<ActivityJunkCleanerBinding>() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Created only in startScan, so it is still null after either early return in setupContent,
     * and every reader uses a safe call.
     */
    var junkAdapter: JunkAdapter? = null
    /**
     * Set true in onScanStarted and false in onScanFinished; while true, onBackPressed shows a
     * toast instead of leaving the screen.
     */
    var isProcessing = false

    /**
     * Fifteen minutes, which is 900000 ms; while the stored last-use time is within this window,
     * the screen skips scanning and shows the result page.
     */
    val junkLastUseLimitMillis = TimeUnit.MINUTES.toMillis(15)

    var searchTask: NewJunkFileSearchTask? = null

    /**
     * Kept so that onCloseRequested can detach the countdown's listeners and cancel it.
     */
    var animator: ValueAnimator? = null

    var permissionChecker: PermissionHelper? = null
    var permissionDialog: PermissionDialog? = null
    /**
     * Registered only when usage-stats permission is missing, so it is null otherwise and the
     * confirm dialog in onPermissionClick then launches nothing.
     */
    var usagePermissionLauncher: ActivityResultLauncher<Intent>? = null
    var storagePermissionLauncher: ActivityResultLauncher<Intent>? = null

    override fun setupContent() {
        binding.viewTitle.apply {
            root.setBackgroundColor(Color.TRANSPARENT)
            tvTitle.setText(R.string.junk_cleaner)
            imgBack.isVisible = true
            imgBack.setOnClickListener(
                NavClickListener(this@NewJunkCleanerAct, 1)
            )
        }

        // The early exit hides tvCleanSize and reports a size of 0; navigateToResult finishes the
        // activity, so nothing after this point runs.
        if (!FormatUtils.isExpired(ConfigGetter.get().junkLastUseTime, junkLastUseLimitMillis)) {
            binding.tvCleanSize.isVisible = false
            navigateToResult(0)
            return
        }

        // The default of -1 covers both a missing key and null extras. Any other value is used as
        // the starting size of the countdown, and the permission and scan steps are skipped.
        val fromUninstall = intent.extras?.getLong(CommonUtils.deCode28(""), -1L) ?: -1L

        if (fromUninstall != -1L) {
            startCleanAnimation(fromUninstall)
            return
        }


        // The callback reports the outcome and calls enableJunkPermission whatever the result. It
        // scans when access is granted and otherwise leaves through onBackPressed, which goes home
        // because isProcessing is still false. It then dismisses the dialog if one was shown.
        permissionChecker = PermissionHelper().apply {
            registerLaunchers(this@NewJunkCleanerAct) { granted ->
                PhoneStatusAnalytics.instance.reportInEvent(
                    CommonUtils.deCode28(""),
                    mapOf(
                        CommonUtils.deCode28("") to ((if (granted) CommonUtils.deCode28("") else null)
                            ?: CommonUtils.deCode28(
                                ""
                            ))
                    )
                )
                ConfigGetter.put {
                    enableJunkPermission()
                }
                if (granted) {
                    PhoneStatusAnalytics.instance.reportInEvent(CommonUtils.deCode28(""), null)
                    startScan()
                } else {
                    onBackPressed()
                }
                permissionDialog?.dismiss()
            }
        }

        // The usage-stats launcher is set up only when that permission is missing at this point.
        if (!UsagePermissionUtils.hasUsageStatsPermission(this)) {
            usagePermissionLauncher =
                registerForActivityResult(StartActivityContract(), ManageStorageCallback(this, 0))
        }

        // The storage launcher is registered only on API 30 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        ) {
            storagePermissionLauncher =
                registerForActivityResult(StartActivityContract(), ManageStorageCallback(this, 1))
        }

        // There are three outcomes: on API 30+ without access a dialog asks first, on older
        // versions access is requested directly, and with access already granted the scan starts
        // at once.
        if (!PermissionHelper.utils.isStorageAccessGranted(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                permissionDialog = PermissionDialog(this).apply {
                    setTitleRes(R.string.permission_required)
                    val appName = getString(R.string.phone_status)
                    val fullText =
                        getString(R.string.full_file_access_required_tip, getString(R.string.app_name), appName)
                    // Builds the dialog message so that the phone_status text is bold and drawn in
                    // the tumbleweed color.
                    val builder = StyledTitle.Builder(fullText)
                    builder.highlight = appName
                    builder.bold()
                    builder.setColor(ContextCompat.getColor(this@NewJunkCleanerAct, R.color.tumbleweed))
                    message = builder.result
                    dismissible = true
                    setButtons(
                        R.string.allow_access,
                        R.string.exit_cleaning,
                        object : PermissionDialog.DialogCallback {
                            override fun onConfirm() {
                                // After the request, a PermissionGuideLauncher carrying the
                                // returned showGuide flag is posted 500 ms later on the main
                                // looper.
                                permissionChecker?.requestStorageAccess(this@NewJunkCleanerAct) { showGuide ->
                                    Handler(Looper.getMainLooper()).postDelayed(
                                        PermissionGuideLauncher(
                                            this@NewJunkCleanerAct,
                                            showGuide
                                        ), 500
                                    )
                                }
                            }

                            // Declining still calls enableJunkPermission, then leaves through
                            // onBackPressed before the dialog closes.
                            override fun onCancel() {
                                ConfigGetter.put {
                                    enableJunkPermission()
                                }
                                this@NewJunkCleanerAct.onBackPressed()
                                dismiss()
                            }
                        },
                    )
                    show()
                }
            } else {
                permissionChecker?.requestStorageAccess(this) { showGuide ->
                    Handler(Looper.getMainLooper()).postDelayed(
                        PermissionGuideLauncher(
                            this,
                            showGuide
                        ), 500
                    )
                }
            }
        } else {
            startScan()
        }

        // Reached only on the permission paths, because both early returns above skip it.
        binding.layoutJunkList.btnJunk.setOnClickListener(ActivityClickListener(this, 3))
    }

    fun startScan() {
        // The four header ids given here are the same ids that the found-callbacks below use to
        // route their results.
        val itemDataList = CommonUtils.buildConfigList(
            arrayOf(
                ScanConfig(JunkHeaderID.UsageJunk.id, R.string.memory_cache, R.drawable.ic_junk_cache),
                ScanConfig(JunkHeaderID.Apk.id, R.string.unused_apk, R.drawable.ic_junk_apk),
                ScanConfig(JunkHeaderID.TempFile.id, R.string.residual_files, R.drawable.ic_junk_temp),
                ScanConfig(JunkHeaderID.LogFile.id, R.string.obsolete_redundant_files, R.drawable.ic_junk_log)
            )
        )

        // The listener keeps the header size text and the button state in step with the adapter;
        // each size update is drawn at 16.
        junkAdapter = JunkAdapter(itemDataList, object : JunkAdapterListener {
            override fun onTotalSizeChanged(total: Long) {
                setJunkSizeText(total, binding.header.tvJunkSize, 16f)
            }

            // The confirm action uses usagePermissionLauncher, which is null when usage permission
            // was already held at setup.
            override fun onPermissionClick() {
                ConfirmDialog(this@NewJunkCleanerAct) {
                    usagePermissionLauncher?.let {
                        val intent = Intent(CommonUtils.deCode28(""))
                        intent.data = Uri.fromParts(
                            CommonUtils.deCode28(""), CommonUtils.deCode28(""), null
                        )
                        it.launch(intent)
                    }
                }.show()
            }

            // Enables btnJunk only while at least one child is checked.
            override fun onChildChecked(total: Long, hasChecked: Boolean) {
                setJunkSizeText(total, binding.header.tvJunkSize, 16f)
                binding.layoutJunkList.btnJunk.isEnabled = hasChecked
            }
        })
        binding.layoutJunkList.rvJunkList.adapter = junkAdapter

        // Runs in lifecycleScope, so the scan coroutine is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            searchTask = object : NewJunkFileSearchTask() {
                // Puts the adapter in normal mode, enables all headers, disables btnJunk, sets its
                // label to done and clears the finish icon while scanning.
                override fun onScanStarted() {
                    isProcessing = true
                    junkAdapter?.let {
                        it.normalMode = true
                        it.headerMap.forEach { (_, value) ->
                            value.enabled = true
                        }
                        it.notifyItemRangeChanged(0, it.itemCount)
                    }
                    binding.layoutJunkList.btnJunk.isEnabled = false
                    binding.layoutJunkList.btnJunk.setText(R.string.done)
                    binding.header.tvStatus.text = getString(R.string.scanning_junk_files)
                    updateCleanTip(false)
                }

                // withContext(Dispatchers.Main) makes the progress text update on the main thread,
                // whichever dispatcher the task calls this from.
                override suspend fun measureSize(path: String) {
                    withContext(Dispatchers.Main) {
                        binding.header.tvJunkCleanTip.text = getString(R.string.junk_cleaner_progress_tip, path)
                    }
                }

                // Each found-callback passes its size and list to the adapter under its own header
                // id.
                override fun onCacheFound(size: Long, cacheList: List<JunkFileEntry>) {
                    junkAdapter?.updateChildren(JunkHeaderID.UsageJunk.id, size, cacheList)
                }

                override fun onApkFound(size: Long, apkList: List<JunkFileEntry>) {
                    junkAdapter?.updateChildren(JunkHeaderID.Apk.id, size, apkList)
                }

                override fun onTempFound(size: Long, tempList: List<JunkFileEntry>) {
                    junkAdapter?.updateChildren(JunkHeaderID.TempFile.id, size, tempList)
                }

                override fun onLogFound(size: Long, logList: List<JunkFileEntry>) {
                    junkAdapter?.updateChildren(JunkHeaderID.LogFile.id, size, logList)
                }

                // Reverses the scan-start state: normal mode and headers are switched off, and the
                // finish tip is shown.
                override fun onScanFinished(scannedFiles: List<JunkFileEntry>) {
                    isProcessing = false
                    junkAdapter?.let { adapter ->
                        adapter.normalMode = false
                        adapter.headerMap.forEach { (_, value) ->
                            value.enabled = false
                        }
                        // Every scanned file starts out selected, so a delete covers all of them
                        // unless the user unchecks some.
                        adapter.selectedChildren.addAll(scannedFiles)
                        adapter.notifyItemRangeChanged(0, adapter.itemCount)
                    }
                    binding.header.tvStatus.text = getString(R.string.scanning_junk_complete)
                    updateCleanTip(true)

                    // Only when usage permission is held and nothing was found does the screen
                    // jump to the result page with size 0; in every other case btnJunk is enabled,
                    // even with an empty list.
                    if (UsagePermissionUtils.hasUsageStatsPermission(this@NewJunkCleanerAct)) {
                        if (scannedFiles.isEmpty()) {
                            navigateToResult(0)
                        } else {
                            binding.layoutJunkList.btnJunk.isEnabled = true
                        }
                    } else {
                        binding.layoutJunkList.btnJunk.isEnabled = true
                    }
                }

            }
            searchTask?.scan(this@NewJunkCleanerAct)
        }
    }

    fun updateCleanTip(showTip: Boolean) {
        if (showTip) {
            val drawable = ContextCompat.getDrawable(this, R.drawable.ic_finish_tip)
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // to its minimum size first.
            drawable?.setBounds(
                0, 0, drawable.minimumWidth, drawable.minimumHeight
            )
            binding.header.tvJunkCleanTip.setCompoundDrawables(drawable, null, null, null)
            binding.header.tvJunkCleanTip.text = getString(R.string.all_junk_are_clear, getString(R.string.app_name))
        } else {
            binding.header.tvJunkCleanTip.setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * Splits the formatted size on spaces and styles the second part at the size from dpToPx. For
     * example, a value formatted as "12.5 MB" gives the parts "12.5" and "MB", and "MB" is styled.
     */
    fun setJunkSizeText(size: Long, textView: AppCompatTextView?, fontSizeSp: Float) {
        val formattedSize = FormatUtils.formatFileSize(size)
        val sizeParts = formattedSize.split(" ")

        val builder = StyledTitle.Builder(formattedSize)
        builder.highlight = sizeParts[1]
        builder.setSize(FormatUtils.dpToPx(fontSizeSp))
        val spanned = builder.result

        textView?.text = spanned
    }

    /**
     * Untracked and Dedicated each get their own secondary scene, and every other source gets
     * SecondaryDefault.
     */
    fun resolveAdScene(): AdScene = when (operateSource) {
        OperateSource.Untracked -> AdScene.SecondaryUntracked
        OperateSource.Dedicated -> AdScene.SecondaryDedicated
        else -> AdScene.SecondaryDefault
    }

    // Sources at ordinals 9 and 10 share their own ad scene
    fun getAdSceneForSource(): AdScene = when (operateSource.ordinal) {
        9, 10 -> AdScene.PrimarySpecial
        else -> AdScene.PrimaryDefault
    }

    /**
     * The analytics and both ad requests are skipped only when the screen was opened from a
     * notification while phone status is disabled; the animation runs in every case.
     */
    fun startCleanAnimation(data: Long) {
        if (!fromNotification || PhoneStatusConfig.instance.isPhoneStatusEnabled()) {
            PhoneStatusAnalytics.instance.reportInEvent(
                CommonUtils.deCode28(""),
                buildAnalyticsParams(ActionType.JunkClean, getAdSceneForSource())
            )
            // The primary-scene request passes 1 and the secondary one at 361 passes 0, each with
            // its own reporter.
            AdManager.instance.requestAd(
                this, getAdSceneForSource(), 1, ActionAnalyticsReporter(
                    this
                )
            )
            // Untracked sources get an event with no parameters; all others get the action
            // parameters for the secondary scene.
            when (resolveAdScene()) {
                AdScene.SecondaryUntracked -> PhoneStatusAnalytics.instance.reportInEvent(
                    CommonUtils.deCode28(""), null
                )

                else -> {
                    PhoneStatusAnalytics.instance.reportInEvent(
                        CommonUtils.deCode28(""),
                        buildAnalyticsParams(ActionType.JunkClean, resolveAdScene())
                    )
                }
            }
            AdManager.instance.requestAd(this, resolveAdScene(), 0, SceneAnalyticsReporter(this))
        }

        val lottie = this.binding.imgAnim
        binding.layoutAnim.isVisible = true
        // Sends the start event when the Lottie animation begins, with no parameters for Untracked
        // and action parameters otherwise.
        lottie.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                if (OperateSource.Untracked == operateSource) {
                    PhoneStatusAnalytics.instance.reportInEvent(
                        CommonUtils.deCode28(""),
                        null
                    )
                } else {
                    val analyticsParams = buildActionParams(ActionType.JunkClean)
                    PhoneStatusAnalytics.instance.reportInEvent(
                        CommonUtils.deCode28(""),
                        analyticsParams
                    )
                }
            }
        })
        lottie.playAnimation()

        // A passed data value is used as it is. For -1, the start is 0 when tvCleanSize is hidden;
        // otherwise it is the adapter's totalSize, or DeviceStatus.getIntervalA() when no scan
        // ran. For example, data 5000 counts 5000 down to 0.
        val value = if (data == -1L) {
            if (binding.tvCleanSize.isVisible) {
                junkAdapter?.totalSize ?: DeviceStatus.instance.getIntervalA()
            } else {
                0L
            }
        } else {
            data
        }

        // Interpolates a Long from value down to 0 over 8000 ms, dropping fast at first and then
        // slowing. The update and end listeners receive this activity, and the end listener also
        // gets the start value.
        animator = ValueAnimator.ofObject(LongEvaluator(), value, 0L).apply {
            duration = 8000
            interpolator = DecelerateInterpolator()
            addUpdateListener(JunkSizeAnimListener(this@NewJunkCleanerAct))
            addListener(CleanSizeAnimListener(this@NewJunkCleanerAct, value))
            start()
        }
    }

    fun navigateToResult(size: Long) {
        val bundle = Bundle().apply {
            putSerializable(CommonUtils.deCode28(""), ActionType.JunkClean)
            putBoolean(
                CommonUtils.deCode28(""), junkAdapter?.let {
                    it.childMap[JunkHeaderID.UsageJunk.id]?.isNotEmpty() == true &&
                            it.selectedChildren.any { c -> JunkHeaderID.UsageJunk.id == c.headerType }
                } != false
            )
            putLong(CommonUtils.deCode28(""), size)
            putSerializable(CommonUtils.deCode28(""), operateSource)
            // Passes this activity's toString text as a string extra.
            putString(CommonUtils.deCode28(""), this@NewJunkCleanerAct.toString())
        }
        startActivity(Intent(this@NewJunkCleanerAct, ResultPageActivity::class.java).putExtras(bundle))
        // Finishing means pressing back on the result page does not come back here.
        finish()
    }

    override fun onBackPressed() {
        // Outside a scan, back reports an event, opens HomePageActivity and finishes. During a
        // scan it reports an event and shows a wait toast, and the activity stays open.
        if (!isProcessing) {
            PhoneStatusAnalytics.instance.reportInEvent(CommonUtils.deCode28(""), null)
            val intent = Intent(this, HomePageActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            if (OperateSource.Untracked == operateSource) {
                PhoneStatusAnalytics.instance.reportInEvent(CommonUtils.deCode28(""), null)
            } else {
                PhoneStatusAnalytics.instance.reportInEvent(
                    CommonUtils.deCode28(""),
                    buildActionParams(ActionType.JunkClean)
                )
            }
            ToastHelper.showToastResource(R.string.click_more_wait, 80f)
        }
    }

    override fun onCloseRequested() {
        // Listeners are removed before cancel because ValueAnimator.cancel calls onAnimationCancel
        // and then onAnimationEnd, which would otherwise reach CleanSizeAnimListener.
        animator?.run {
            removeAllUpdateListeners()
            removeAllListeners()
            cancel()
        }
    }

    fun executeDeleteTask() {
        // lifecycleScope runs on the main dispatcher and the loop never switches context, so each
        // delete runs on the main thread. isActive is checked before every file, so the loop stops
        // once the scope is cancelled.
        lifecycleScope.launch {
            val adapter = junkAdapter ?: return@launch
            for (file in adapter.selectedChildren) {
                if (!isActive) return@launch
                FileCompat(file.file.path).delete()
            }
        }
    }
}
