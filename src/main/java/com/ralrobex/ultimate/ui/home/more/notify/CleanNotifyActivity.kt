/*
 * Shows the notifications stored through NotifyInfoManager in a list, adds to that list from
 * broadcasts while the screen is open, and runs a clean step that deletes them. setupContent
 * builds the title bar and RecyclerView, registers NotifyReceiver, then loads stored entries in a
 * coroutine. The mutable notifications list is shared by the loader, the receiver and
 * cleanNotifications, and it is what gets deleted. cleanNotifications reports analytics, requests
 * two ads and plays a Lottie animation; when the animation ends it opens ResultPageActivity and
 * finishes.
 */
package com.ralrobex.ultimate.ui.home.more.notify

import adcallback.AdCallback
import adcallback.ConditionalProperty
import notifylist.NotifyAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingActivity
import app.datamatrix.BarcodeHelper
import app.ui.click.ActionClickListener
import app.ui.click.FlowClickListener
import app.ui.click.NavigationClickListener
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.core.ad.impl.AdManager
import com.ralrobex.ultimate.data.AppInfoGetter
import com.ralrobex.ultimate.data.LottieStatus
import com.ralrobex.ultimate.data.enums.ActionType
import com.ralrobex.ultimate.data.enums.AdScene
import com.ralrobex.ultimate.databinding.ActivityNotifyCleanerBinding
import com.ralrobex.ultimate.event.PhoneStatusAnalytics
import com.ralrobex.ultimate.general.ex.loadLottieWithListener
import com.ralrobex.ultimate.ui.home.ex.result.ResultPageActivity
import com.ralrobex.ultimate.ui.home.more.notify.notification.db.NotifyInfo
import com.ralrobex.ultimate.ui.home.more.notify.notification.db.NotifyInfoManager
import kotlinx.coroutines.launch
import decoration.SpacingDecoration
import widget.ToastHelper

class CleanNotifyActivity : BaseBindingActivity<ActivityNotifyCleanerBinding>() {

    /**
     * Null until setupContent creates it, so the receiver and the loader reach it only through
     * safe calls.
     */
    var notifyAdapter: NotifyAdapter? = null
    var notifyReceiver: NotifyReceiver? = null
    /**
     * Entries queued for deletion by cleanNotifications: every loaded row, including rows later
     * hidden for uninstalled apps, plus each broadcast item.
     */
    val notifications = mutableListOf<NotifyInfo>()

    override fun setupContent() {
        binding.viewTitle.tvTitle.setText(R.string.notification_manage)
        binding.viewTitle.imgBack.visibility = View.VISIBLE
        binding.viewTitle.imgSettings.apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.ic_outline_info_24px)
        }

        notifyAdapter = NotifyAdapter()
        binding.rvNotify.apply {
            addItemDecoration(SpacingDecoration())
            adapter = notifyAdapter
        }

        notifyReceiver = NotifyReceiver()
        // Paired with unregisterReceiver in onCloseRequested.
        registerReceiver(notifyReceiver, IntentFilter(notifyAction))

        lifecycleScope.launch {
            val datas = NotifyInfoManager.instance.queryAll().toMutableList()
            // Copied into notifications before filtering, so rows of uninstalled apps are still
            // deleted by the clean step although they are never shown. For example, 5 stored rows
            // with 2 uninstalled apps show 3 rows but delete 5.
            notifications += datas
            // Hide entries whose app is no longer installed
            val iterator = datas.iterator()
            // Removing through the iterator lets rows be dropped while looping without a
            // concurrent modification error.
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (!AppInfoGetter.instance.isInstalled(this@CleanNotifyActivity, item.packageName)) {
                    iterator.remove()
                }
            }
            // The spinner is hidden in both branches once the query and filtering finish.
            binding.pbLoading.visibility = View.GONE
            // An empty result after filtering shows the empty layout and tip and does not reveal
            // the clean-all button.
            if (datas.isEmpty()) {
                binding.layoutEmpty.visibility = View.VISIBLE
                binding.tvTip.visibility = View.VISIBLE
            } else {
                notifyAdapter?.let {
                    // The adapter's list is replaced wholesale by the filtered rows.
                    it.items.clear()
                    it.items.addAll(datas)
                    it.notifyItemRangeChanged(0, it.items.size)
                }
                binding.tvTip.visibility = View.GONE
                binding.btnCleanAll.visibility = View.VISIBLE
            }
        }

        binding.viewTitle.imgBack.setOnClickListener(NavigationClickListener(this, 3))
        binding.viewTitle.imgSettings.setOnClickListener(FlowClickListener(this, 4))
        binding.btnCleanAll.setOnClickListener(ActionClickListener(this, 4))
    }

    inner class NotifyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only intents whose action equals the decoded string are handled; any other broadcast
            // is ignored.
            if (BarcodeHelper.decode("") == intent?.action) {
                val item = intent?.getSerializableExtra(BarcodeHelper.decode("")) as NotifyInfo?
                item ?: return
                notifications.add(item)
                notifyAdapter?.let {
                    // New items go to the top, and the list scrolls to position 0 so the newest
                    // entry is visible.
                    it.items.add(0, item)
                    it.notifyItemChanged(0)
                    it.notifyItemRangeChanged(0, it.items.size)
                }
                binding.rvNotify.scrollToPosition(0)
                // Any received item switches the screen out of its empty state.
                binding.btnCleanAll.visibility = View.VISIBLE
                binding.layoutEmpty.visibility = View.GONE
                binding.tvTip.visibility = View.GONE
            }
        }
    }

    companion object {
        @JvmField
        val notifyAction: String = BarcodeHelper.decode("")

        @JvmStatic
        fun cleanNotifications(
            activity: CleanNotifyActivity,
        ) {
            // The analytics event and ad request for the start scene come first, then the same
            // pair for the result scene, all before the animation starts.
            PhoneStatusAnalytics.reportInEvent(
                PhoneStatusAnalytics.instance,
                BarcodeHelper.decode(""),
                activity.buildAnalyticsParams(ActionType.NOTIFY_CLEAN, AdScene.NOTIFY_CLEAN_START)
            )
            AdManager.instance.requestAd(activity, AdScene.NOTIFY_CLEAN_START, 1, AdCallback(activity))

            PhoneStatusAnalytics.reportInEvent(
                PhoneStatusAnalytics.instance,
                BarcodeHelper.decode(""),
                activity.buildAnalyticsParams(ActionType.NOTIFY_CLEAN, AdScene.NOTIFY_CLEAN_RESULT)
            )
            AdManager.instance.requestAd(activity, AdScene.NOTIFY_CLEAN_RESULT, 0, ConditionalProperty(activity))

            // The listener drives the flow by state: INIT shows the animation view, START reports
            // an event and shows the clean tip, and END opens the result page.
            activity.binding.imgAnim.loadLottieWithListener(R.raw.svg_anim_clean) { state ->
                when (state) {
                    LottieStatus.START -> {
                        PhoneStatusAnalytics.reportInEvent(
                            PhoneStatusAnalytics.instance,
                            BarcodeHelper.decode(""),
                            activity.buildActionParams(ActionType.NOTIFY_CLEAN)
                        )
                        activity.binding.tvCleanTip.visibility = View.VISIBLE
                    }

                    LottieStatus.INIT -> activity.binding.imgAnim.visibility = View.VISIBLE
                    LottieStatus.END -> {
                        activity.binding.tvTip.visibility = View.GONE
                        // The bundle carries the action type, the operate source and the
                        // activity's toString under decoded keys for ResultPageActivity.
                        val bundle = Bundle()
                        bundle.putSerializable(BarcodeHelper.decode(""), ActionType.NOTIFY_CLEAN)
                        bundle.putSerializable(BarcodeHelper.decode(""), activity.getOperateSource())
                        bundle.putString(BarcodeHelper.decode(""), activity.toString())
                        activity.startActivity(
                            Intent(activity, ResultPageActivity::class.java).putExtras(bundle)
                        )
                        // Finishing removes this screen from the back stack, so going back from
                        // the result page does not return here.
                        activity.finish()
                    }

                    else -> {}
                }
            }
            // Remove the stored notifications while the animation runs
            activity.lifecycleScope.launch {
                // Deletion runs in its own coroutine and does not wait for the animation; each row
                // is matched by package name, text and post time.
                activity.notifications.forEach {
                    NotifyInfoManager.instance.delete(it.packageName, it.text, it.postTime)
                }
            }
        }
    }

    override fun onBackPressed() {
        // A visible animation view marks a running clean; back then only shows a toast and reports
        // an event instead of leaving.
        if (binding.imgAnim.visibility == View.VISIBLE) {
            ToastHelper.showToastResource(R.string.anim_running, 80f)
            PhoneStatusAnalytics.reportInEvent(
                PhoneStatusAnalytics.instance,
                BarcodeHelper.decode(""),
                buildActionParams(ActionType.NOTIFY_CLEAN)
            )
        } else {
            super.onBackPressed()
        }
    }

    override fun onCloseRequested() {
        // The safe call skips unregistering when setupContent never created the receiver.
        notifyReceiver?.let { unregisterReceiver(it) }
    }
}
