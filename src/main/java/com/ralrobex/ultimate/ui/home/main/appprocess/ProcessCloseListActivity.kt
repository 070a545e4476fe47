package com.ralrobex.ultimate.ui.home.main.appprocess

import android.app.ActivityManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingActivity
import app.datamatrix.BarcodeHelper
import app.process.close.CloseProcessTask
import app.process.close.OpenPermissionGuide
import app.process.close.ProcessViewModel
import app.process.close.RunningAppAdapter
import app.process.close.RunningAppInfo
import app.ui.click.ActivityClickListener
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.core.ad.impl.AdManager
import com.ralrobex.ultimate.data.enums.ActionType
import com.ralrobex.ultimate.data.enums.AdScene
import com.ralrobex.ultimate.databinding.ActivityAppProcessBinding
import com.ralrobex.ultimate.ui.home.ex.result.ResultPageActivity
import com.ralrobex.ultimate.utils.UsagePermissionUtils
import kotlinx.coroutines.launch

// Running apps: lists the user apps the device reports as running and stops them, one or all, then shows the result page.
class ProcessCloseListActivity : BaseBindingActivity<ActivityAppProcessBinding>() {
    private val apps = ArrayList<RunningAppInfo>()
    private val adapter = RunningAppAdapter(apps)

    override fun setupContent() {
        val viewModel = ViewModelProvider(this)[ProcessViewModel::class.java]
        binding.viewTitle.tvTitle.setText(R.string.process_close_title)
        binding.viewTitle.imgBack.visibility = View.VISIBLE
        binding.viewTitle.imgBack.setOnClickListener(ActivityClickListener(this, 2))
        binding.rvAppList.adapter = adapter
        adapter.clickListener = { app ->
            stop(app)
            val index = apps.indexOf(app)
            if (index != -1) {
                apps.removeAt(index)
                adapter.notifyItemRemoved(index)
            }
        }
        viewModel.sizeData.observe(this) { size ->
            binding.tvRamStat.text = getString(R.string.process_ram_stat, size.width, size.height)
            val percent = if (size.height > 0f) (size.width * 100 / size.height).toInt() else 0
            binding.tvRamUsed.text = getString(R.string.process_ram_used, percent)
            binding.progressRam.progress = percent
        }
        viewModel.appsData.observe(this) { list ->
            apps.clear()
            apps.addAll(list)
            adapter.notifyDataSetChanged()
        }
        binding.btnOk.setOnClickListener { stopAll() }
        lifecycleScope.launch { viewModel.loadRunningApps(this@ProcessCloseListActivity) }
        if (!UsagePermissionUtils.hasUsageStatsPermission(this)) {
            startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
            Handler(Looper.getMainLooper()).postDelayed(OpenPermissionGuide(this), 500L)
        }
    }

    private fun stop(app: RunningAppInfo) {
        getSystemService(ActivityManager::class.java)?.killBackgroundProcesses(app.packageName)
    }

    private fun stopAll() {
        apps.forEach { stop(it) }
        val count = apps.size
        apps.clear()
        adapter.notifyItemRangeRemoved(0, count)
        binding.btnOk.isEnabled = false
        binding.layoutAnim.root.visibility = View.VISIBLE
        AdManager.instance.requestAd(this, getAdScene(this), 0, CloseProcessTask(this) { openResult() })
    }

    private fun openResult() {
        startActivity(Intent(this, ResultPageActivity::class.java).putExtras(Bundle().apply {
            putSerializable(BarcodeHelper.decode(""), ActionType.PROCESS_CLOSE)
            putSerializable(BarcodeHelper.decode(""), operateSource)
            putString(BarcodeHelper.decode(""), this@ProcessCloseListActivity.toString())
        }))
        finish()
    }

    override fun onCloseRequested() {
    }

    companion object {
        @JvmStatic
        fun getAdScene(activity: ProcessCloseListActivity): AdScene = AdScene.SCENE_FUNCTION_PROCESS
    }
}
