/*
 * Lists installed apps with a per-app toggle and keeps the toggled package names in the config's
 * notBlockAppList. A coroutine started in setupContent reads the app list and the saved JSON list,
 * copies the saved names into the adapter's pending set, and builds one FlagSetting per app
 * flagged by membership in that set. Each toggle updates blockedApps, writes the whole list back
 * as JSON and then asks NotificationBlocker to reload. Back navigation always goes to
 * CleanNotifyActivity.
 */
package com.ralrobex.ultimate.ui.home.more.notify.block

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.BaseBindingActivity
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.data.AppInfoGetter
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.databinding.ActivityNotifyBlockBinding
import com.ralrobex.ultimate.ui.home.more.notify.CleanNotifyActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralrobex.ultimate.ui.home.more.notify.notification.NotificationBlocker
import kotlinx.coroutines.launch
import decoration.SpacingDecoration
import config.flag.FlagSetting
import ui.notifyblock.AppBlockAdapter
import ui.notifyblock.BlockStateComparator
import toggle.OnToggleListener
import java.util.Collections

class BlockNotifyPageActivity : BaseBindingActivity<ActivityNotifyBlockBinding>() {

    private var adapter: AppBlockAdapter? = null

    // Packages kept in the config's notBlockAppList
    private val blockedApps = mutableListOf<String>()

    override fun setupContent() {
        binding.viewTitle.tvTitle.text = getString(R.string.app_notify_manage)
        binding.viewTitle.imgBack.visibility = View.VISIBLE
        binding.pbLoading.visibility = View.VISIBLE
        adapter = AppBlockAdapter().also { a ->
            a.onToggle = object : OnToggleListener {
                override fun onToggle(pkg: String, isBlock: Boolean) {
                    if (isBlock) {
                        blockedApps.add(pkg)
                    } else {
                        blockedApps.remove(pkg)
                    }
                    ConfigGetter.put {
                        // Saved as a HashSet, so a package added twice is written only once.
                        setNotBlockAppList(Gson().toJson(blockedApps.toHashSet()))
                    }
                    // The config is written first and only then is the blocker asked to reload.
                    NotificationBlocker.instance.reloadBlockList()
                }
            }
        }

        binding.rvNotificationApp.run {
            addItemDecoration(SpacingDecoration())
            adapter = this@BlockNotifyPageActivity.adapter
            (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        }

        binding.viewTitle.imgBack.setOnClickListener {
            onBackPressed()
        }

        lifecycleScope.launch {
            val localApps = AppInfoGetter.instance.get(this@BlockNotifyPageActivity, true)
            // Gson returns null for a null or empty string, which is why configs is null-checked
            // below.
            val configs = Gson().fromJson<List<String>>(
                ConfigGetter.get().notBlockAppList,
                object : TypeToken<List<String>>() {}.type
            )
            if (configs != null) {
                blockedApps.addAll(configs)
            }
            adapter?.run {
                // Each app row's initial state comes from this set: an app shows as blocked only
                // if its package appears in the saved list.
                pending.clear()
                pending.addAll(blockedApps)
                localApps?.forEach {
                    items.add(FlagSetting(it, pending.contains(it)))
                }
                Collections.sort(items, BlockStateComparator.INSTANCE)
                notifyItemRangeChanged(0, items.size)
            }
            binding.run {
                pbLoading.visibility = View.GONE
                tvTip.visibility = View.VISIBLE
                rvNotificationApp.visibility = View.VISIBLE
            }
        }
    }

    override fun onCloseRequested() {
    }

    /**
     * This finishes the page and starts CleanNotifyActivity, instead of returning to whatever
     * screen was open before.
     */
    override fun onBackPressed() {
        val intent = Intent(this, CleanNotifyActivity::class.java)
        startActivity(intent)
        finish()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
