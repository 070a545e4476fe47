/*
 * Drives a screen that scans storage for large files, shows them in a grid and deletes the ones
 * the user selects. Setup checks storage access first: if it is granted the scan starts at once,
 * otherwise a permission request is made whose result callback either starts the scan or posts a
 * back press. The scan coroutine plays a Lottie animation, awaits FileSearch.start, then fills the
 * adapter or shows the empty layout. Deletion runs selectedItems through the shared
 * FileSearchTask.searchTask, and the callback from playCleanAnim reports an event, sets cleanDone,
 * and finally opens ResultPageActivity and finishes.
 */
package com.ralrobex.ultimate.ui.home.more.largefile

import action.DeleteClickListener
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.BaseBindingActivity
import R.ScanStartListener
import R.SelectionChangeListener
import R.StartPermissionGuideRunnable
import androidx.core.content.ContextCompat
import app.datamatrix.BarcodeHelper
import app.ui.click.ActionClickListener
import app.ui.click.FlowClickListener
import com.ralrobex.ultimate.data.LottieStatus
import com.ralrobex.ultimate.data.enums.ActionType
import com.ralrobex.ultimate.databinding.ActivityLargeFileBinding
import com.ralrobex.ultimate.event.PhoneStatusAnalytics
import com.ralrobex.ultimate.ui.app.permission.PermissionHelper
import com.ralrobex.ultimate.ui.home.ex.result.ResultPageActivity
import com.ralrobex.ultimate.ui.home.more.largefile.adapter.LargeFilesAdapter
import com.ralrobex.ultimate.ui.home.more.largefile.data.FileEntry
import com.ralrobex.ultimate.ui.home.more.largefile.data.LargeFilesType
import com.ralrobex.ultimate.ui.home.more.largefile.task.FileSearch
import com.ralrobex.ultimate.ui.home.more.largefile.task.FileSearchTask
import decoration.SpacingDecoration
import kotlinx.coroutines.launch
import dialog.ConfirmDialog
import span.StyledTitle
import widget.ToastHelper

class LargeFilesCleanActivity : BaseBindingActivity<ActivityLargeFileBinding>() {
    /**
     * Set when a scan starts; on close only its non-null state is checked, and then the shared
     * FileSearchTask.searchTask is flagged as stopped rather than this instance.
     */
    var searchTask: FileSearch? = null
    /**
     * Assigned only when storage access is missing at setup; reading it on the granted path throws
     * UninitializedPropertyAccessException.
     */
    lateinit var permissionChecker: PermissionHelper
    /**
     * Forwarded unchanged into the result page extras when the clean animation ends.
     */
    @JvmField
    var startTime: Long = 0
    /**
     * Holds the permission dialog so the permission result and onCloseRequested can dismiss it.
     */
    var dialog: ConfirmDialog? = null
    /**
     * Paused and resumed with the lifecycle and torn down on close; every access is null-safe, so
     * an unset animator is skipped.
     */
    @JvmField
    var animator: ValueAnimator? = null
    /**
     * Becomes true when the clean animation starts; from then on back presses report an event and
     * show a toast instead of leaving.
     */
    var cleanDone = false
    @JvmField
    var adapter: LargeFilesAdapter? = null
    /**
     * Files chosen for deletion; startCleanTask deletes them in list order.
     */
    @JvmField
    val selectedItems = mutableListOf<FileEntry>()

    /**
     * After the base handling, ON_PAUSE pauses the animator and ON_RESUME resumes it; every other
     * event is ignored.
     */
    override fun onLifecycleEvent(event: Lifecycle.Event) {
        super.onLifecycleEvent(event)
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                animator?.pause()
            }
            Lifecycle.Event.ON_RESUME -> {
                animator?.resume()
            }
            else -> {}
        }
    }

    override fun setupContent() {
        binding.viewTitle.tvTitle.text = getString(2131952014)
        binding.viewTitle.imgBack.visibility = View.VISIBLE

        // The adapter gets a selection listener built from itself and this activity, and is stored
        // in the field that the span lookup and the RecyclerView read.
        val largeFilesAdapter = LargeFilesAdapter(binding.rvLargeFiles)
        largeFilesAdapter.listener = SelectionChangeListener(largeFilesAdapter, this)
        adapter = largeFilesAdapter

        val layoutManager = GridLayoutManager(this, 3)
        // Entries of the first two file types share a row three to a line; everything else spans the full width.
        layoutManager.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // For example, with three IMAGE entries each takes 1 of 3 spans and they fill
                    // one row, while a non-FileEntry item takes all 3.
                    val item = adapter!!.items[position]
                    return if (item is FileEntry) {
                        when (item.type) {
                            LargeFilesType.VIDEO, LargeFilesType.IMAGE -> 1
                            else -> 3
                        }
                    } else {
                        3
                    }
                }
            }

        binding.rvLargeFiles.apply {
            this.layoutManager = layoutManager
            addItemDecoration(SpacingDecoration())
            setAdapter(this@LargeFilesCleanActivity.adapter)
            (itemAnimator as SimpleItemAnimator?)?.let {
                it.supportsChangeAnimations = false
            }
        }

        if (PermissionHelper.utils.isStorageAccessGranted(this)) {
            searchFiles()
        } else {
            permissionChecker =
                PermissionHelper().apply {
                    // The callback dismisses any open dialog, then scans on success or posts
                    // onBackPressed to the main looper so it runs after the callback returns.
                    registerLaunchers(this@LargeFilesCleanActivity) {
                        dialog?.dismiss()
                        if (it) {
                            searchFiles()
                        } else {
                            Handler(Looper.getMainLooper()).post { onBackPressed() }
                        }
                    }
                }
            // On Android 11 (API 30) and later an explanation dialog comes first and its buttons
            // are handled by LargeFilesPermissionCallback; older versions request access directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ConfirmDialog(this@LargeFilesCleanActivity)
                    .apply {
                        setTitleRes(2131952194)
                        // The same string is inserted into the message and set as the highlight,
                        // so that part is drawn bold and colored.
                        var tag = getString(2131951708)
                        message =
                            StyledTitle.Builder(
                                getString(
                                    2131952196,
                                    getString(2131951798),
                                    tag,
                                ),
                            )
                                .apply {
                                    highlight = tag
                                    bold()
                                    setColor(
                                        ContextCompat.getColor(
                                            this@LargeFilesCleanActivity,
                                            2131099841,
                                        ),
                                    )
                                }
                                .result
                        dismissible = true
                        setButtons(
                            positiveText = 2131951940,
                            negativeText = 2131951710,
                            onClickCallback = LargeFilesPermissionCallback(this@LargeFilesCleanActivity, this),
                        )
                    }.also {
                        it.show()
                        dialog = it
                    }
            } else {
                // Give the permission screen time to open before showing the guide.
                permissionChecker.requestStorageAccess(this@LargeFilesCleanActivity, launcher)
            }
        }

        binding.viewTitle.imgBack.setOnClickListener(FlowClickListener(this, 3))
        binding.viewTitle.tvSelectAll.setOnClickListener(ActionClickListener(this, 3))
        binding.btnDelete.setOnClickListener(DeleteClickListener(this, 2))
    }

    /**
     * Once cleaning has started, back is swallowed: the event is reported with the LARGE_FILE
     * params and a toast is shown, so the screen stays until the result page opens.
     */
    override fun onBackPressed() {
        if (cleanDone) {
            PhoneStatusAnalytics.instance.reportInEvent(
                eventId = BarcodeHelper.decode(""),
                params = buildActionParams(ActionType.LARGE_FILE),
            )
            ToastHelper.showToastResource(2131952163, 80f)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Listeners are removed before cancel so the animator's cancel and end callbacks do not reach
     * this screen, then the shared task is stopped and the dialog closed.
     */
    override fun onCloseRequested() {
        animator?.let {
            it.removeAllUpdateListeners()
            it.removeAllListeners()
            it.cancel()
        }
        // Stops a running search or clean task.
        if (searchTask != null) {
            FileSearchTask.searchTask.stopped = true
        }
        dialog?.dismiss()
    }

    // Shows the permission guide shortly after the storage access screen opened.
    val launcher: (String) -> Unit = { result ->
        Handler(Looper.getMainLooper()).postDelayed(StartPermissionGuideRunnable(this, result), 500L)
    }

    /**
     * Runs in lifecycleScope, so the coroutine is cancelled if the activity is destroyed while
     * start is suspended. The scan views are hidden whatever the result; null and empty both show
     * the empty layout, while a non-empty list replaces the adapter items and reveals select-all
     * and delete.
     */
    private fun searchFiles() {
        lifecycleScope.launch {
            val lottie = binding.imgAnim
            // The listener is attached before playAnimation so it is already registered when the
            // animation starts.
            lottie.addAnimatorListener(ScanStartListener(this@LargeFilesCleanActivity))
            lottie.playAnimation()
            val search = FileSearch()
            searchTask = search
            val files = search.start(this@LargeFilesCleanActivity)
            lottie.cancelAnimation()
            lottie.visibility = View.GONE
            binding.layoutScan.visibility = View.GONE
            if (!files.isNullOrEmpty()) {
                adapter?.run {
                    items.clear()
                    items.addAll(files)
                    notifyDataSetChanged()
                }
                binding.viewTitle.tvSelectAll.visibility = View.VISIBLE
                binding.btnDelete.visibility = View.VISIBLE
            } else {
                binding.layoutEmpty.visibility = View.VISIBLE
            }
        }
    }

    fun startCleanTask() {
        // Deletes one item at a time within a single coroutine, through the shared task rather
        // than searchTask; an empty selection deletes nothing.
        lifecycleScope.launch {
            selectedItems.forEach { item ->
                FileSearchTask.searchTask.delete(this@LargeFilesCleanActivity, item)
            }
        }
    }

    /**
     * Returns a callback that captures the dialog, to be closed once cleaning starts. INIT shows
     * the clean layout, START reports the event, sets cleanDone and dismisses the dialog, END
     * hides the tip and opens the result page; other states are ignored.
     */
    fun playCleanAnim(dialog: ConfirmDialog): (LottieStatus) -> Unit =
        { status ->
            when (status) {
                LottieStatus.START -> {
                    PhoneStatusAnalytics.instance.reportInEvent(
                        eventId = BarcodeHelper.decode(""),
                        params = buildActionParams(ActionType.LARGE_FILE),
                    )
                    cleanDone = true
                    dialog.dismiss()
                }
                LottieStatus.END -> {
                    binding.tvCleanTip.visibility = View.GONE
                    // The extras carry the action type, operateSource, startTime and this
                    // activity's toString; finishing right after startActivity keeps back from
                    // returning to this screen.
                    Bundle()
                        .apply {
                            putSerializable(BarcodeHelper.decode(""), ActionType.LARGE_FILE)
                            putSerializable(BarcodeHelper.decode(""), operateSource)
                            putLong(BarcodeHelper.decode(""), startTime)
                            putString(BarcodeHelper.decode(""), this@LargeFilesCleanActivity.toString())
                        }.also {
                            startActivity(
                                Intent(this@LargeFilesCleanActivity, ResultPageActivity::class.java).putExtras(it),
                            )
                            finish()
                        }
                }
                LottieStatus.INIT -> {
                    binding.layoutClean.visibility = View.VISIBLE
                }
                else -> {}
            }
        }
}
