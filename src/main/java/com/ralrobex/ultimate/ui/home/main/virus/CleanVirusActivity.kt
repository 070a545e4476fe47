/*
 * Runs a timed virus-scan screen, then hands the infected and scanned package lists to the result
 * page. setupContent reports analytics and requests two ads, then drives two Lottie animations:
 * the header animation starts either a local cache check or a cloud scan of user-installed apps,
 * and the optimize animation plays a threat list and opens the result page. ScanListener and
 * localScan both fill the shared infectedPackages and scannedPackages lists. openResultPage passes
 * those lists on and merges them into the PhoneStatusCache files. close, onPause and onResume
 * manage the two animators and the scanner.
 */
package com.ralrobex.ultimate.ui.home.main.virus

import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingActivity
import builders.StringBuilders
import app.cleaner.PhoneStatusCache
import callbacks.ScanAdCallback
import callbacks.SourceAdCallback
import callbacks.ProgressBarUpdateListener
import callbacks.ThreatListUpdateListener
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.core.ad.impl.AdManager
import com.ralrobex.ultimate.core.firebase.PhoneStatusConfig
import com.ralrobex.ultimate.data.AppInfoGetter
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.data.LottieStatus
import com.ralrobex.ultimate.data.enums.ActionType
import com.ralrobex.ultimate.data.enums.AdScene
import com.ralrobex.ultimate.data.enums.OperateSource
import com.ralrobex.ultimate.databinding.ActivityVirusBinding
import com.ralrobex.ultimate.event.PhoneStatusAnalytics
import com.ralrobex.ultimate.general.ex.loadLottieWithListener
import com.ralrobex.ultimate.ui.home.ex.result.ResultPageActivity
import com.lorlebex.sdk.cloudscan.CloudScanClient
import com.lorlebex.sdk.cloudscan.CloudScanner
import com.lorlebex.sdk.data.AppInfo
import com.lorlebex.sdk.data.Region
import java.util.ArrayList
import java.util.Calendar
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import scan.appcache.CloudScanTask
import scan.appcache.ScanCallback
import app.strings.StringTable
import widget.ToastHelper

class CleanVirusActivity : BaseBindingActivity<ActivityVirusBinding>() {


    /**
     * Assigned only on the cloud-scan path, so it stays null after a local-only scan; every use
     * goes through a safe call.
     */
    var scanner: CloudScanner? = null

    /**
     * Passed to the result page as a boolean extra; set true by local-only paths and onStart,
     * cleared by any progress report.
     */
    var isScanning = false

    /**
     * Filled both by cloud results with a high score and by cached entries that are still
     * installed; only ScanListener checks for duplicates before adding.
     */
    val infectedPackages = ArrayList<String>()

    /**
     * Drives the length of the threat-list animation and is merged into the cached status items
     * when the result page opens.
     */
    val scannedPackages = ArrayList<String>()

    var threatAnimator: ValueAnimator? = null
    var progressAnimator: ValueAnimator? = null



    companion object {

        /**
         * 添加恶意软件进度动画
         */
        fun startProgressAnimation(activity: CleanVirusActivity, duration: Long) {
            // Kept on the activity so close, onPause and onResume can reach it; a later call
            // replaces the stored reference with the new animator.
            val valueAnimator = ValueAnimator.ofInt(
                0, 100
            )
            valueAnimator.duration = duration
            valueAnimator.addUpdateListener(ProgressBarUpdateListener(activity, 2))
            valueAnimator.start()
            activity.progressAnimator = valueAnimator
        }




    }

    /**
     * Listeners are removed before cancel so no update or end callback runs while the screen is
     * closing.
     */
    override fun close() {
        threatAnimator?.let {
            it.removeAllUpdateListeners()
            it.removeAllListeners()
            it.cancel()
        }
        progressAnimator?.let {
            it.removeAllUpdateListeners()
            it.removeAllListeners()
            it.cancel()
        }
        // Raises the same cancelled flag that the optimize phase sets.
        scanner?.cancelled = true
    }

    inner class ScanListener : ScanCallback() {
        override fun onStart() {
            if (!isFinishing()) {
                isScanning = true
            }
            // Cancelling lifecycleScope stops both localScan coroutines at their next isActive
            // check, and no new launch in that scope will run afterwards.
            lifecycleScope.cancel()
            // The daily scan count grows only when a cloud scan starts, so the local-only paths
            // never count toward the limit.
            ConfigGetter.put {
                setVirusScanCount(getScanCount() + 1)
            }
            PhoneStatusAnalytics.instance.reportBackgroundEvent(
                StringTable.decode(""),
                null
            )
        }

        override fun onAppScanned(appInfo: AppInfo?) {
            if (appInfo != null) {
                // Duplicate callbacks for the same package are ignored here.
                if (!scannedPackages.contains(appInfo.packageName)) {
                    scannedPackages.add(appInfo.packageName)
                }
                // The threshold is strict: a score of 6 is recorded as infected, and a score of 5
                // is not.
                if (appInfo.score > 5) {
                    if (!infectedPackages.contains(appInfo.packageName)) {
                        infectedPackages.add(appInfo.packageName)
                    }
                }
            }
        }

        override fun onProgress(percentage: Int) {
            // Any progress report clears isScanning, whatever the percentage.
            isScanning = false
            PhoneStatusAnalytics.instance.reportBackgroundEvent(
                StringTable.decode(""),
                mapOf(Pair(StringTable.decode(""), percentage))
            )
        }

        override fun onComplete() {
        }

        override fun onCancel() {
        }

    }

    /**
     * Starts two independent coroutines. The first keeps each cached package that is still
     * installed as infected. The second records every package reported by scanPackages as scanned.
     */
    fun localScan() {
        lifecycleScope.launch {
            // With no cached list, the first coroutine ends without adding anything.
            val list = PhoneStatusCache.instance.loadList() ?: return@launch
            for (packageName in list) {
                if (!isActive) {
                    return@launch
                }
                if (AppInfoGetter.instance.isInstalled(this@CleanVirusActivity, packageName)) {
                    infectedPackages.add(packageName)
                }
            }
        }
        lifecycleScope.launch {
            AppInfoGetter.instance.scanPackages(this@CleanVirusActivity) { packageName: String ->
                if (!isActive) {
                    return@scanPackages
                }
                scannedPackages.add(packageName)
            }
        }
    }

    override fun setupContent() {
        // Without a network, the result page opens at once with both lists still empty, and no ads
        // or animations start.
        if (!CloudScanClient.isNetworkAvailable(this)) {
            StringTable.decode("")
            StringTable.decode("")
            openResultPage()
            return
        }

        when (getSourceAdScene()) {
            AdScene.VIRUS_BACKGROUND -> {
                PhoneStatusAnalytics.instance.reportInEvent(
                    StringTable.decode(""),
                    null
                )
            }

            else -> {
                PhoneStatusAnalytics.instance.reportInEvent(
                    StringTable.decode(""),
                    buildAnalyticsParams(ActionType.VIRUS_SCAN, getSourceAdScene())
                )
            }
        }
        // The source-scene ad uses slot 0 and the scanning-scene ad below uses slot 1; both are
        // requested before the animation starts.
        AdManager.instance.requestAd(this, getSourceAdScene(), 0, SourceAdCallback(this))

        PhoneStatusAnalytics.instance.reportInEvent(
            StringTable.decode(""),
            buildAnalyticsParams(ActionType.VIRUS_SCAN, getScanAdScene())
        )
        AdManager.instance.requestAd(this, getScanAdScene(), 1, ScanAdCallback(this))

        // Scan animation: the first status starts the scan, the second moves on to the optimize animation
        getBinding().imgAnim.loadLottieWithListener(R.raw.anim_virus_header) { scanStatus: LottieStatus ->
            when (scanStatus.ordinal) {
                0 -> {
                    getBinding().tvScanTip.setText(getString(R.string.scanning_virus))
                    if (OperateSource.BACKGROUND == getOperateSource()) {
                        PhoneStatusAnalytics.instance.reportInEvent(
                            StringTable.decode(""),
                            null
                        )
                    } else {
                        PhoneStatusAnalytics.instance.reportInEvent(
                            StringTable.decode(""),
                            buildActionParams(ActionType.VIRUS_SCAN)
                        )
                    }
                    // getScanCount may reset the stored count first, so this is the count for
                    // today.
                    val scanCount = getScanCount().toLong()
                    // Compared with a remote config limit; for example, with a limit of 3 and 3
                    // cloud scans already started today, this run stays local.
                    val reachedLimit =
                        scanCount >= PhoneStatusConfig.instance.getLongValue(StringTable.decode(""))
                    StringTable.decode("")
                    StringTable.decode("")
                    getScanCount()
                    if (reachedLimit) {
                        StringTable.decode("")
                        StringTable.decode("")
                        // The reached-limit event is reported only once, because the flag is
                        // stored after the first report.
                        if (!ConfigGetter.get().reachVirusStatus) {
                            PhoneStatusAnalytics.instance.reportBackgroundEvent(
                                StringTable.decode(""),
                                null
                            )
                            ConfigGetter.put {
                                setReachVirusStatus(true)
                            }
                        }
                        StringTable.decode("")
                        StringTable.decode("")
                        isScanning = true
                        localScan()
                    } else {
                        val cache = PhoneStatusCache.instance
                        // A cloud scan runs when the fresh list is empty or lacks any entry of the
                        // extra list; otherwise the local scan alone is used.
                        if (!(!cache.getFreshList().isEmpty() &&
                                    cache.getFreshList().containsAll(cache.loadExtraList()))
                        ) {
                            StringTable.decode("")
                            StringTable.decode("")
                            // The local scan also runs alongside the cloud scan, so both sources
                            // feed the same lists.
                            localScan()
                            PhoneStatusAnalytics.instance.reportBackgroundEvent(
                                StringTable.decode(""),
                                null
                            )
                            val builder = CloudScanner.ScanConfig(this@CleanVirusActivity)
                            // The scanner is built with the primary region and 30-second connect
                            // and read timeouts.
                            builder.region = Region.PRIMARY
                            builder.connectTimeout = 30000
                            builder.readTimeout = 30000
                            val client = CloudScanner(builder)
                            scanner = client
                            val listener = ScanListener()
                            val packageNames = ArrayList<String>()
                            val packageManager = client.context.packageManager
                            var installed: List<PackageInfo>? = null
                            try {
                                // If the package query throws, installed stays null and the cloud
                                // task receives an empty package list.
                                installed = packageManager.getInstalledPackages(64)
                            } catch (e: Exception) {
                                val message = StringBuilders.withPrefix(StringTable.decode(""))
                                StringTable.decode("")
                                message.append(e.message)
                            }
                            if (installed != null) {
                                installed.size
                                for (info in installed) {
                                    // The app's own package is never sent for scanning.
                                    if (info.packageName == client.context.packageName) {
                                        continue
                                    }
                                    try {
                                        // Skip system apps
                                        if ((info.applicationInfo!!.flags and 1) != 0) {
                                            continue
                                        }
                                    } catch (e: Exception) {
                                        StringBuilders.withPrefix(StringTable.decode("")).append(info.packageName)
                                            .append(StringTable.decode(""))
                                        StringTable.decode("")
                                        continue
                                    }
                                    packageNames.add(info.packageName)
                                }
                            } else {
                                StringTable.decode("")
                                StringTable.decode("")
                            }
                            // The cloud scan runs on a separate plain thread and reports through
                            // ScanListener.
                            Thread(CloudScanTask(client, listener, packageNames)).start()
                        } else {
                            StringTable.decode("")
                            StringTable.decode("")
                            isScanning = true
                            localScan()
                        }
                    }
                    // Fills the progress bar from 0 to 100 over 8 seconds while the scan runs.
                    startProgressAnimation(this@CleanVirusActivity, 8000)
                }

                1 -> {
                    getBinding().imgAnim.loadLottieWithListener(R.raw.anim_virus_optimize) { optimizeStatus: LottieStatus ->
                        when (optimizeStatus.ordinal) {
                            0 -> {
                                getBinding().tvScanTip.setText(R.string.scan_virus)
                                // The optimize phase refills the progress bar over 4 seconds, and
                                // the threat list runs for the same 4 seconds.
                                startProgressAnimation(this@CleanVirusActivity, 4000)
                                val indexRef = Ref.IntRef()
                                val textRef = Ref.ObjectRef<String>()
                                textRef.element = ""
                                // The animated values cover every index of scannedPackages; for
                                // example, 5 packages give 0 to 4. With no scanned packages, no
                                // threat animation is created.
                                if (!scannedPackages.isEmpty()) {
                                    threatAnimator = ValueAnimator.ofInt(0, scannedPackages.size - 1)
                                    threatAnimator?.let {
                                        it.duration = 4000
                                        it.addUpdateListener(
                                            ThreatListUpdateListener(this@CleanVirusActivity, textRef, indexRef)
                                        )
                                        it.start()
                                    }
                                }
                                // Raises the scanner's cancelled flag as soon as the optimize
                                // phase starts.
                                scanner?.cancelled = true
                            }

                            1 -> {
                                openResultPage()
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Has a side effect: when the stored day of the month differs from today's, the count is reset
     * to 0 and today's day is stored. For example, if the stored date is 14 and today is the 15th,
     * the result is 0 and the stored date becomes 15.
     */
    fun getScanCount(): Int {
        val virusScanCount = ConfigGetter.get().virusScanDate
        val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        if (currentDay != virusScanCount) {
            ConfigGetter.put {
                setVirusScanCount(0)
                setVirusScanDate(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
            }
        }
        return ConfigGetter.get().virusScanCount
    }

    // Operate sources at ordinal 9 and 10 use the alternate scan ad scene
    fun getScanAdScene(): AdScene {
        val ordinal = getOperateSource().ordinal
        // For example, ordinal 3 gives VIRUS_SCANNING, and ordinal 9 gives
        // VIRUS_SCANNING_ALTERNATE.
        return if (ordinal != 9 && ordinal != 10) AdScene.VIRUS_SCANNING else AdScene.VIRUS_SCANNING_ALTERNATE
    }

    /**
     * Pausing keeps the progress and the threat list from moving on while the screen is not
     * visible.
     */
    override fun onPause() {
        super.onPause()
        threatAnimator?.pause()
        progressAnimator?.pause()
    }

    override fun onResume() {
        super.onResume()
        threatAnimator?.resume()
        progressAnimator?.resume()
    }

    /**
     * super is not called, so back does not leave the screen; it only reports an event and shows a
     * toast.
     */
    override fun onBackPressed() {
        if (OperateSource.BACKGROUND == getOperateSource()) {
            PhoneStatusAnalytics.instance.reportInEvent(
                StringTable.decode(""),
                null
            )
        } else {
            PhoneStatusAnalytics.instance.reportInEvent(
                StringTable.decode(""),
                buildActionParams(ActionType.VIRUS_SCAN)
            )
        }
        ToastHelper.showToastResource(R.string.scanning_tips, 80f)
    }

    fun openResultPage() {
        // The infected list goes across as the ArrayList itself, so any duplicates added by
        // localScan reach the result page.
        val bundle = Bundle().apply {
            putSerializable(StringTable.decode(""), getOperateSource())
            putSerializable(StringTable.decode(""), infectedPackages)
            putSerializable(StringTable.decode(""), ActionType.VIRUS_SCAN)
            putBoolean(StringTable.decode(""), isScanning)
            putString(StringTable.decode(""), toString())
        }
        startActivity(
            Intent(
                this,
                ResultPageActivity::class.java
            ).putExtras(bundle)
        )
        finish()
        StringTable.decode("")
        StringTable.decode("")
        // Cached infected entries are merged with this run's entries and written back as a JSON
        // set, so duplicates collapse in the file.
        val freshList =
            PhoneStatusCache.instance.loadList() ?: ArrayList()
        freshList.addAll(infectedPackages)
        PhoneStatusCache.instance.listFile.writeText(Gson().toJson(freshList.toSet()))
        // Only the status update is guarded: a failure here is printed and ignored, while a
        // failure in the list write above is not caught.
        try {
            val status = PhoneStatusCache.instance.loadStatus()
            status.timestamp = System.currentTimeMillis()

            // Adds each scanned package not already present and refreshes the timestamp, so the
            // status items grow across runs.
            for (packageName in scannedPackages) {
                if (!status.items.contains(packageName)) {
                    status.items.add(packageName)
                }
            }
            PhoneStatusCache.instance.statusFile.writeText(Gson().toJson(status))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finish()
    }



    /**
     * Background and push sources have their own ad scenes; every other source uses the entry
     * scene.
     */
    fun getSourceAdScene() = when (getOperateSource()) {
        OperateSource.BACKGROUND -> AdScene.VIRUS_BACKGROUND
        OperateSource.PUSH -> AdScene.VIRUS_PUSH
        else -> AdScene.VIRUS_ENTRY
    }
}
