/*
 * Shows a two-tab screen: image files found on the device, and images stored in the
 * compressed-image database. setupContent builds the pager and tabs, registers the result launcher
 * and starts startScan while a loading animation plays. startScan runs three tasks at once: an ad
 * wait capped by timeoutMillis, a file scan and a database read. When all three finish, it calls
 * showAd, and showAd's callback fills and sorts both lists, then hides the loading layout. The
 * leaving flag is set in onBackPressed and read by the ad listener, so a back press that triggers
 * an ad ends on the home screen and the lists are not filled.
 */
package com.ralrobex.ultimate.ui.home.more.compress

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingActivity
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.core.ad.impl.AdManager
import com.ralrobex.ultimate.core.firebase.PhoneStatusConfig
import com.ralrobex.ultimate.core.firebase.RemoteConfig
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.data.LottieStatus
import com.ralrobex.ultimate.data.enums.ActionType
import com.ralrobex.ultimate.data.enums.AdScene
import com.ralrobex.ultimate.data.enums.OperateSource
import com.ralrobex.ultimate.databinding.ActivityCompressBinding
import com.ralrobex.ultimate.event.PhoneStatusAnalytics
import com.ralrobex.ultimate.general.ex.loadLottieWithListener
import com.ralrobex.ultimate.ui.home.HomePageActivity
import com.ralrobex.ultimate.ui.home.more.compress.database.CompressImage
import com.ralrobex.ultimate.ui.home.more.compress.database.CompressImageDatabase
import com.ralrobex.ultimate.utils.scanfiles.FileScanTask
import com.ralrobex.ultimate.utils.scanfiles.FileType
import com.ralrobex.ultimate.utils.scanfiles.ScanFile
import com.ralrobex.ultimate.utils.task.AsyncTask
import com.ralrobex.ultimate.utils.task.ThreadMode
import com.facebook.appevents.W_2
import androidx.activity.result.contract.ActivityResultContracts
import ads.ClickDispatcher
import app.compress.ActionHandler
import app.compress.CompressAdTracker
import model.TaskItem
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import listener.CompressCallback
import app.ui.ViewPagerAdapter
import ui.photo.PhotoFragment
import app.ui.list.CompressImageComparator
import app.ui.list.ScanFileComparator
import app.datamatrix.BarcodeHelper.StringDecoder
import widget.ToastHelper
import java.io.Serializable
import java.util.Collections
import java.util.concurrent.TimeUnit

@SuppressLint("NotifyDataSetChanged")
class CompressPictureActivity : BaseBindingActivity<ActivityCompressBinding>() {
    companion object {
        const val defaultFlag = 0

        /**
         * Static accessor so Java callers can read the private adScene of a given instance.
         */
        @JvmStatic
        fun getAdScene(activity: CompressPictureActivity) = activity.adScene
    }

    /**
     * Read once when the activity object is constructed, and taken as seconds; a sessionTimeout of
     * 8 gives 8000 ms.
     */
    private val timeoutMillis = TimeUnit.SECONDS.toMillis(RemoteConfig.instance.sessionTimeout.toLong())

    /**
     * Stays null until setupContent registers it, so openNextPage does nothing if it is called
     * earlier.
     */
    private var launcher: ActivityResultLauncher<Intent>? = null
    /**
     * Created lazily by getOnPhotoItemClickListener and shared by the adapters of both tabs.
     */
    private var scanCallback: CompressCallback? = null
    /**
     * Fallback key used by showAd's record lookup, and cleared together with the activity's own
     * key in onCloseRequested.
     */
    @JvmField
    var adKey: String? = null
    /**
     * Set only in onBackPressed; it switches the ad listener from showing the lists to leaving the
     * screen.
     */
    private var leaving = false

    override fun isReportable() = false

    /**
     * Worked out again on every read, so it follows the current operateSource.
     */
    private val adScene: AdScene
        get() = if (OperateSource.NOTIFICATION == operateSource) AdScene.NOTIFICATION_COMPRESS else AdScene.COMPRESS_PICTURE

    @JvmField
    var pagerAdapter: ViewPagerAdapter? = null

    override fun setupContent() {
        binding.viewTitle.tvTitle.text = getString(R.string.compress_picture)

        binding.viewTitle.imgBack.visibility = View.VISIBLE

        binding.viewTitle.imgBack.setOnClickListener { backToHome() }

        binding.viewTitle.imgSort.setOnClickListener { showMenu() }

        pagerAdapter = ViewPagerAdapter(this, supportFragmentManager)

        // With two pages and a limit of 1, both fragments stay attached, so startScan's callback
        // can reach both lists.
        binding.layoutPhoto.viewPager2.offscreenPageLimit = 1
        binding.layoutPhoto.viewPager2.adapter = pagerAdapter
        val tabLayout = binding.layoutPhoto.tabLayout
        val viewPager = binding.layoutPhoto.viewPager2
        // Position 0 gets the photos title; any other position gets the compressed title.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.setText(if (position == 0) R.string.compress_tab_photos else R.string.compress_tab_compressed)
        }.attach()

        // Results returning from the preview screen opened by openNextPage go to this
        // ActionHandler.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActionHandler(this, 0)::onActivityResult)
        // Runs after the launcher exists, so any list click can already open the preview.
        startScan()

        binding.layoutFileScan.imgAnim.loadLottieWithListener(
            R.raw.anim_ad_jump_loading
        ) {
            // Only the START status logs an event; every other status is ignored.
            when (it) {
                LottieStatus.START -> PhoneStatusAnalytics.instance.logEvent(
                    StringDecoder.decode(""), buildActionParams(ActionType.COMPRESS_PICTURE)
                )
                else -> {}
            }
        }
    }

    /**
     * Returns the same instance on every call. A null item shows a retry toast and opens nothing.
     */
    private fun getOnPhotoItemClickListener(): CompressCallback {
        if (scanCallback == null) {
            scanCallback = object : CompressCallback {
                override fun onFile(data: ScanFile?) {
                    if (data == null) {
                        ToastHelper.showToastResource(R.string.compress_fault_retry, 80F)
                        return
                    }

                    openNextPage(data)
                }

                override fun onImage(image: CompressImage?) {
                    if (image == null) {
                        ToastHelper.showToastResource(R.string.compress_fault_retry, 80F)
                        return
                    }
                    openNextPage(image)
                    // The flag is cleared and the image written back through upsertImage only
                    // after the preview has been launched.
                    image.compressed = false
                    pagerAdapter?.getViewModel()?.upsertImage(image)
                }
            }
        }
        // The local copy gives requireNotNull a stable value to check, instead of the mutable
        // field.
        val ref = scanCallback
        requireNotNull(ref)
        return ref
    }

    private suspend fun getCompressPhotos(): MutableList<CompressImage> {
        // Hands the raw continuation to the DAO's callback-style getAll, then casts the returned
        // list to a mutable one.
        return suspendCoroutineUninterceptedOrReturn<List<CompressImage>> { CompressImageDatabase.instance.compressDao().getAll(it) } as MutableList<CompressImage>
    }

    private suspend fun scanFiles(): ArrayList<ScanFile> {
        val files = arrayListOf<ScanFile>()
        // Appends every list the scan callback delivers; the method returns whatever has been
        // collected once scan returns.
        FileScanTask.instance.scan(this, FileType.IMAGE) { _, list ->
            files += list
        }
        return files
    }

    private fun startScan() {
        // Tied to the activity's lifecycle, so the tasks and the final callback are cancelled when
        // it is destroyed.
        lifecycleScope.launch {
            val tasks = listOf(
                // Waits, at most for the configured timeout, until the ad is loaded or skipped
                TaskItem(block = {
                    withTimeoutOrNull(timeoutMillis) {
                        // Resumed via W_2.duSk when the screen came from a notification with phone
                        // status disabled; otherwise the continuation goes to CompressAdTracker.
                        // If neither resumes it in time, withTimeoutOrNull yields null and the run
                        // continues.
                        suspendCancellableCoroutine<Unit> { continuation ->
                            if (fromNotification && !PhoneStatusConfig.instance.isPhoneStatusEnabled()) {
                                W_2.duSk(continuation)
                            } else {
                                PhoneStatusAnalytics.instance.logEvent(
                                    StringDecoder.decode(""),
                                    buildAnalyticsParams(ActionType.COMPRESS_PICTURE, adScene)
                                )
                                AdManager.instance.requestAd(this@CompressPictureActivity, adScene, 0, CompressAdTracker(this@CompressPictureActivity, continuation))
                            }
                        }
                    }
                }, threadMode = ThreadMode.MAIN),

                TaskItem(key = StringDecoder.decode(""), block = {
                    scanFiles()
                }), TaskItem(key = StringDecoder.decode(""), block = {
                    getCompressPhotos()
                })
            )
            // The result map is read back by the same keys given to the scan and database tasks;
            // the keyless ad task's result is never read.
            AsyncTask(lifecycleScope, tasks).launch { result ->
                PhoneStatusAnalytics.instance.logEvent(
                    StringDecoder.decode(""), buildActionParams(ActionType.COMPRESS_PICTURE)
                )
                // The lists are filled only inside showAd's callback: right away when no ad is
                // pending, otherwise after the ad is shown.
                showAd {

                    // Safe casts give null when a key is missing or the type differs. A null scan
                    // leaves the photo items unchanged, but the visibility is still updated.
                    val scanned = result[StringDecoder.decode("")] as? MutableList<ScanFile>
                    val compressed = result[StringDecoder.decode("")] as? MutableList<CompressImage>

                    pagerAdapter?.run {
                        // If no fragment matches the tag, the photo tab is left as it is.
                        val temp = viewModel.findFragmentByTag(StringDecoder.decode("")) as PhotoFragment?
                        temp?.apply {
                            adapter.listener = getOnPhotoItemClickListener()
                            if (scanned != null) {
                                val position = 1
                                // A stored sort of 0 falls back to 1; a stored 3 gives
                                // ScanFileComparator(3).
                                val sort = ConfigGetter.get().photoSortBy.let { if (it == 0) position else it }
                                val list = ArrayList<ScanFile>(scanned)
                                Collections.sort(list, ScanFileComparator(sort))
                                adapter.items.clear()
                                adapter.items.addAll(list)
                                adapter.notifyDataSetChanged()
                            }
                            // With zero items the empty view shows and the list hides, and the
                            // reverse otherwise.
                            binding.rvPhoto.visibility = if (adapter.itemCount > 0) View.VISIBLE else View.GONE
                            binding.clEmpty.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
                        }
                    }

                    pagerAdapter?.getViewModel()?.let { fragment ->
                        fragment.adapter.apply {
                            listener = getOnPhotoItemClickListener()

                            val position = 0
                            // Same fallback as the photo tab: a stored 0 sorts with
                            // CompressImageComparator(1).
                            val sort = ConfigGetter.get().photoSortBy.let { if (it != 0) it else position + 1 }
                            val list = ArrayList<CompressImage>(compressed)
                            Collections.sort(list, CompressImageComparator(sort))
                            items.clear()
                            items.addAll(list)
                            notifyDataSetChanged()
                        }.also { fragment.updateEmptyState() }
                    }

                    // Hiding this layout marks loading as done; onBackPressed allows leaving only
                    // once it is GONE. Removing the listeners stops further START logs.
                    binding.layoutFileScan.root.visibility = View.GONE
                    binding.layoutFileScan.imgAnim.apply {
                        removeAllAnimatorListeners()
                        cancelAnimation()
                    }
                }
            }
        }
    }

    /**
     * Looks up the record stored under this instance's toString(), and falls back to adKey when
     * that record is missing or already shown. With no usable record, or while paused, the
     * callback runs at once.
     */
    private fun showAd(callback: () -> Unit) {
        var record = AdManager.instance.findRecord(toString(), 0)

        if (record == null || record.isShown) {
            record = AdManager.instance.findRecord(adKey, 0)
        }

        if (record == null) {
            callback.invoke()
            return
        }

        if (record.isShown || paused) {
            callback.invoke()
            return
        }

        val shown = record
        // Replaces any listener already on the record, so only this screen reacts to the ad's
        // events.
        shown.callback = object : AdManager.AdStateListener() {
            override fun onImpression() {
                PhoneStatusAnalytics.instance.logEvent(
                    StringDecoder.decode(""), buildAnalyticsParams(ActionType.COMPRESS_PICTURE, shown.scene)
                )
                // While leaving, the root views are cleared through W_2.Sbp8V instead of filling
                // the lists.
                if (leaving) {
                    W_2.Sbp8V {
                        binding.root.removeAllViews()
                    }
                } else {
                    W_2.Sbp8V {
                        callback.invoke()
                    }
                }
            }

            override fun onVisibilityChanged(visible: Boolean) {
                // While leaving, the screen goes home whatever the visibility; otherwise the
                // callback runs only when the ad becomes visible.
                if (leaving) {
                    backToHome()
                } else if (visible) {
                    callback.invoke()
                }

                StringDecoder.decode("")
                StringDecoder.decode("")
            }

            override fun onClosed() {
            }
        }
        shown.request.show(this, 0)
    }

    private fun showMenu() {
        ClickDispatcher(this, 4).onClick(binding.viewTitle.imgSort)
    }

    /**
     * Sends the item, fromNotification and operateSource as extras. The result comes back through
     * the launcher to ActionHandler.
     */
    private fun openNextPage(data: Serializable) {
        val intent = Intent(this, CompressPhotoPreviewActivity::class.java).putExtra(StringDecoder.decode(""), data)
            .putExtra(StringDecoder.decode(""), fromNotification)
            .putExtra(StringDecoder.decode(""), operateSource)

        launcher?.launch(intent)
    }

    /**
     * Logs the event, opens the home activity and finishes this one, so the back stack does not
     * keep this screen.
     */
    private fun backToHome() {
        PhoneStatusAnalytics.instance.logEvent(
            StringDecoder.decode(""), buildActionParams(ActionType.COMPRESS_PICTURE)
        )
        startActivity(Intent(this, HomePageActivity::class.java))
        finish()
    }

    override fun onBackPressed() {
        // Any state other than GONE means loading is still running: the user gets a wait toast
        // plus a logged event, and the screen stays.
        when (binding.layoutFileScan.root.visibility) {
            View.GONE -> {
                leaving = true
                val callback = {
                    backToHome()
                }

                // The ad is attempted only when phone status is available; otherwise the screen
                // goes home directly.
                if (!PhoneStatusConfig.instance.isPhoneStatusAvailable()) {
                    callback.invoke()
                } else {
                    showAd(callback)
                }
            }

            else -> {
                ToastHelper.showToastResource(R.string.compress_wait_for_load_complete, 80F)
                PhoneStatusAnalytics.instance.logEvent(
                    StringDecoder.decode(""), buildActionParams(ActionType.COMPRESS_PICTURE)
                )
            }
        }
    }

    /**
     * Drops the ad records under both lookup keys that showAd uses.
     */
    override fun onCloseRequested() {
        AdManager.instance.clearRecords(toString())
        AdManager.instance.clearRecords(adKey)
    }
}
