package com.ralrobex.ultimate.ui.home.more.notify.block

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.z_2
import app.base.BaseBindingActivity
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.data.AppInfoGetter
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.databinding.ActivityNotifyBlockBinding
import com.ralrobex.ultimate.ui.home.more.notify.CleanNotifyActivity
import com.ralrobex.ultimate.ui.home.more.notify.notification.NotifyMessageManager
import json.ConfigRecord
import kotlinx.coroutines.launch
import list.ListDecoration
import listener.OnSwitchChangedListener
import config.flag.FlagSetting
import ui.notifyblock.AppBlockAdapter
import ui.notifyblock.BlockStateComparator
import reflect.TypeHolder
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
            a.onToggle = object : OnSwitchChangedListener {
                override fun onSwitchChanged(pkg: String, isBlock: Boolean) {
                    if (isBlock) {
                        blockedApps.add(pkg)
                    } else {
                        blockedApps.remove(pkg)
                    }
                    ConfigGetter.put {
                        notBlockAppList = ConfigRecord().toJson(blockedApps.toHashSet())
                    }
                    NotifyMessageManager.instance().reloadBlockList()
                }
            }
        }

        binding.rvNotificationApp.run {
            SQ(ListDecoration())
            adapter = this@BlockNotifyPageActivity.adapter
            (itemAnimator as z_2?)?.SQ = false
        }

        binding.viewTitle.imgBack.setOnClickListener {
            onBackPressed()
        }

        lifecycleScope.launch {
            val localApps = AppInfoGetter.instance().getPackageNames(this@BlockNotifyPageActivity, true)
            val configs = ConfigRecord().fromJson(
                ConfigGetter.get().notBlockAppList,
                object : TypeHolder<List<String>>() {}.type
            ) as List<String>?
            if (configs != null) {
                blockedApps.addAll(configs)
            }
            adapter?.run {
                pending.clear()
                pending.addAll(blockedApps)
                localApps?.forEach {
                    items.add(FlagSetting(it, pending.contains(it)))
                }
                Collections.sort(items, BlockStateComparator)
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

    override fun onBackPressed() {
        val intent = Intent(this, CleanNotifyActivity::class.java)
        startActivity(intent)
        finish()
    }

}
