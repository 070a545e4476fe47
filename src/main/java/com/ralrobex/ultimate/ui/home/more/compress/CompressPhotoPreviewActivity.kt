/*
 * Previews a photo and compresses it, running an ad request next to the compression. The intent
 * extra picks the mode: a ScanFile shows the original size and an estimated size and enables the
 * compress button, while a CompressImage only shows stored sizes and hides the button.
 * startCompressFlow plays a start animation and hands AsyncTask two task items: an ad request
 * capped at timeoutMillis, and a compression whose result is saved to the database. When the task
 * finishes, a finish animation plays, and the activity then either shows a loaded ad or finishes
 * with the result. Ad records are keyed by this activity's toString(), and onCloseRequested clears
 * them.
 */
package com.ralrobex.ultimate.ui.home.more.compress

import app.compress.PreviewAdTracker
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingActivity
import androidx.core.content.ContextCompat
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
import com.ralrobex.ultimate.databinding.ActivityCompressPreviewBinding
import com.ralrobex.ultimate.event.PhoneStatusAnalytics
import com.ralrobex.ultimate.general.ex.loadFile
import com.ralrobex.ultimate.general.ex.loadLottieWithListener
import com.ralrobex.ultimate.ui.home.more.compress.database.CompressImage
import com.ralrobex.ultimate.ui.home.more.compress.database.CompressImageDatabase
import com.ralrobex.ultimate.ui.home.more.compress.util.ImageCompressHelper
import com.ralrobex.ultimate.utils.scanfiles.ScanFile
import com.ralrobex.ultimate.utils.task.AsyncTask
import com.ralrobex.ultimate.utils.task.ThreadMode
import com.facebook.appevents.W_2
import app.util3.FormatUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import model.TaskItem
import widget.ToastHelper
import java.util.concurrent.TimeUnit

/**
 * 压缩预览
 */
class CompressPhotoPreviewActivity : BaseBindingActivity<ActivityCompressPreviewBinding>() {

    private val compressHelper = ImageCompressHelper()
    /**
     * The remote burstLimit is read as seconds and computed once, when the activity is created;
     * for example, a burstLimit of 8 gives 8000 ms.
     */
    private val timeoutMillis = TimeUnit.SECONDS.toMillis(RemoteConfig.instance.burstLimit.toLong())

    override fun setupContent() {
        binding.viewTitle.apply {
            tvTitle.text = getString(R.string.pic_compress)
            imgBack.isVisible = true
            imgBack.setOnClickListener { onBackPressed() }
        }

        // A null extra, or one of any other type, matches neither branch, so the layout stays as
        // inflated.
        intent.getSerializableExtra(EXTRA_PHOTO).apply {
            when (this) {
                is ScanFile -> {
                    // The compression step in startCompressFlow uses this same helper instance, so
                    // the file has to be assigned here before the button can start that flow.
                    compressHelper.scanFile = this
                    binding.imgPhotos.loadFile(this.path)
                    binding.tvTips.text = getString(R.string.estimated_compressed_size)
                    binding.tvPhotoSize.text = FormatUtils.formatFileSize(this.size)
                    binding.tvSize.setTextColor(ContextCompat.getColor(this@CompressPhotoPreviewActivity, R.color.green))
                    binding.btnCompress.setOnClickListener { startCompressFlow() }

                    // The progress bar covers the estimate, and this code enables the button only
                    // after the estimate has returned.
                    binding.pbLoading.isVisible = true
                    // Because the coroutine runs in lifecycleScope, it is cancelled if the
                    // activity is destroyed before the estimate returns.
                    lifecycleScope.launch {
                        val compressSize = compressHelper.getConvertSize()
                        binding.pbLoading.isVisible = false
                        binding.btnCompress.isEnabled = true
                        binding.tvSize.text = FormatUtils.formatFileSize(compressSize)
                    }
                }

                is CompressImage -> {
                    binding.imgPhotos.loadFile(this.path)
                    binding.tvTips.text = getString(R.string.compressed_size)
                    binding.tvSize.text = FormatUtils.formatFileSize(this.dateAdded)
                    binding.tvSize.setTextColor(ContextCompat.getColor(this@CompressPhotoPreviewActivity, R.color.text_555))
                    binding.tvPhotoSize.text = FormatUtils.formatFileSize(this.dateModified)
                    // isInvisible keeps the button's space in the layout, so the surrounding views
                    // do not shift.
                    binding.btnCompress.isInvisible = true
                }
            }
        }
    }

    override fun onBackPressed() {
        // The overlay becomes visible when the start animation reaches INIT. From then on, back is
        // swallowed: it reports an event and shows a toast, so the user cannot leave while
        // compression is running.
        if (View.GONE == binding.layoutAnim.root.visibility) {
            super.onBackPressed()
        } else {
            PhoneStatusAnalytics.instance.reportInEvent(Wd.VRf_2.CJD(""), buildActionParams(ActionType.COMPRESS_PHOTO))
            ToastHelper.showToastResource(R.string.compressing, 80f)
        }
    }

    override fun isReportable(): Boolean {
        return false
    }

    /**
     * result can be null if the task result holds no CompressImage under the expected key. The
     * activity's toString() is also sent back; it is the same key under which AdManager stores
     * this screen's ad records.
     */
    private fun finishWithResult(result: CompressImage?) {
        DeviceStatus.instance.incrementCounter()
        val intent = Intent()
            .putExtra(EXTRA_PHOTO, result)
            .putExtra(Wd.VRf_2.CJD(""), toString())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * A failure while closing the stream is only printed, so clearRecords below still runs.
     */
    override fun onCloseRequested() {
        try {
            compressHelper.outputStream?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        AdManager.instance.clearRecords(toString())
    }

    fun startCompressFlow() {
        // The INIT step reveals the overlay, and that also turns on the back-press blocking in
        // onBackPressed.
        binding.layoutAnim.imgAnim.loadLottieWithListener(R.raw.compress_start) { action ->
            when (action) {
                LottieStatus.START -> PhoneStatusAnalytics.instance.reportInEvent(Wd.VRf_2.CJD(""), buildActionParams(ActionType.COMPRESS_PHOTO))
                LottieStatus.INIT -> {
                    binding.layoutAnim.root.isVisible = true
                    binding.layoutAnim.tvClean.setText(getString(R.string.compress_pictures))
                }

                else -> {
                }
            }
        }

        lifecycleScope.launch {
            val task = AsyncTask(
                lifecycleScope,
                listOf(
                    TaskItem<Unit?>(
                        threadMode = ThreadMode.MAIN,
                        block = {
                            // 请求广告，超时后不再等待
                            withTimeoutOrNull(timeoutMillis) {
                                suspendCancellableCoroutine<Unit> { cont ->
                                    if (fromNotification && !PhoneStatusConfig.instance.isPhoneStatusEnabled()) {
                                        W_2.duSk(cont)
                                        return@suspendCancellableCoroutine
                                    }

                                    PhoneStatusAnalytics.instance.reportInEvent(Wd.VRf_2.CJD(""), buildAnalyticsParams(ActionType.COMPRESS_PHOTO, getAdScene(this@CompressPhotoPreviewActivity)))
                                    // The continuation is passed to PreviewAdTracker together with
                                    // the activity. Index 0 here matches the index that findRecord
                                    // uses after the finish animation.
                                    AdManager.instance.requestAd(
                                        this@CompressPhotoPreviewActivity,
                                        getAdScene(this@CompressPhotoPreviewActivity),
                                        0,
                                        PreviewAdTracker(this@CompressPhotoPreviewActivity, cont)
                                    )
                                }
                            }
                        }
                    ),
                    TaskItem<CompressImage>(
                        key = Wd.VRf_2.CJD(""),
                        block = {
                            compress(this@CompressPhotoPreviewActivity)
                        }
                    )
                )
            ).apply {
                // The result map is keyed by the TaskItem keys. The safe cast below turns a
                // missing or mistyped entry into null instead of throwing.
                launch { result ->
                    ConfigGetter.put { compressLastUseTime = System.currentTimeMillis() }
                    val compress = result[Wd.VRf_2.CJD("")] as? CompressImage
                    // Setting repeatCount to 0 makes the finish animation play once, so its END
                    // step is reached.
                    binding.layoutAnim.imgAnim.repeatCount = 0
                    binding.layoutAnim.imgAnim.loadLottieWithListener(R.raw.compress_finish) { action ->
                        when (action) {
                            LottieStatus.START -> PhoneStatusAnalytics.instance.reportInEvent(Wd.VRf_2.CJD(""), buildActionParams(ActionType.COMPRESS_PHOTO))
                            LottieStatus.END -> {
                                val record = AdManager.instance.findRecord(this@CompressPhotoPreviewActivity.toString(), 0)
                                // An ad is shown only if a record exists, has not been shown yet,
                                // and the activity is not paused. In every other case the activity
                                // finishes at once.
                                if (null != record && !record.isShown && !paused) {
                                    record.callback = object : AdManager.AdStateListener() {
                                        // In this path, finishing waits until the ad's visibility
                                        // changes.
                                        override fun onVisibilityChanged(visibility: Boolean) {
                                            finishWithResult(compress)
                                        }

                                        override fun onImpression() {
                                            PhoneStatusAnalytics.instance.reportInEvent(Wd.VRf_2.CJD(""), buildAnalyticsParams(ActionType.COMPRESS_PHOTO, record.scene))
                                            // Once the ad has an impression, the overlay's views
                                            // are removed through W_2.Sbp8V.
                                            W_2.Sbp8V {
                                                binding.layoutAnim.root.removeAllViews()
                                            }
                                        }

                                        override fun onClosed() = Unit
                                    }
                                    record.request.show(this@CompressPhotoPreviewActivity, 0)
                                } else {
                                    finishWithResult(compress)
                                }
                            }

                            LottieStatus.INIT -> {
                                binding.layoutAnim.tvClean.setText(getString(R.string.finish))
                                binding.layoutAnim.tvSub.setText(getString(R.string.resource))
                                binding.layoutAnim.tvBottomTips.isGone = true
                            }

                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        val EXTRA_PHOTO: String = Wd.VRf_2.CJD("")

        @JvmStatic
        fun startCompressFlow(activity: CompressPhotoPreviewActivity) = activity.startCompressFlow()

        /**
         * The helper's result is inserted through the DAO before it is returned.
         * suspendCoroutineUninterceptedOrReturn passes the current continuation straight to
         * insert, so this function resumes when insert completes it.
         */
        private suspend fun compress(activity: CompressPhotoPreviewActivity): CompressImage {
            val result = activity.compressHelper.compress()!!
            val db = CompressImageDatabase.instance
            suspendCoroutineUninterceptedOrReturn<Unit> { db.compressDao().insert(result, it) }

            return result
        }

        @JvmStatic
        fun getAdScene(activity: CompressPhotoPreviewActivity): AdScene {
            // For example, OperateSource.OUTSIDE maps to COMPRESS_OUTSIDE, and any other source
            // maps to COMPRESS. The same scene goes to the analytics event and to the ad request.
            return if (OperateSource.OUTSIDE == activity.getOperateSource()) {
                AdScene.COMPRESS_OUTSIDE
            } else {
                AdScene.COMPRESS
            }
        }
    }
}
