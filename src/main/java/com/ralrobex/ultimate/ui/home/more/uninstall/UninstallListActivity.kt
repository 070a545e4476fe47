/*
 * Lists installed apps with an estimated size so the user can pick ones to uninstall. setupContent
 * sets up the title bar and attaches an UninstallAdapter whose listener is an UninstallLauncher
 * holding this activity. It registers a result launcher whose callback is an
 * UninstallResultHandler, then loads package names in a coroutine. It fills the adapter with
 * CacheKey entries sorted by AppItemComparator.DEFAULT, or shows the empty image if there are
 * none. The public JvmFields let classes that are given this activity reach the adapter, the
 * launcher and the uninstall state.
 */
package com.ralrobex.ultimate.ui.home.more.uninstall

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import applist.UninstallAdapter
import app.base.BaseBindingActivity
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.UltimateCleanerProApp
import com.ralrobex.ultimate.data.AppInfoGetter
import com.ralrobex.ultimate.databinding.ActivityUninstallBinding
import comparators.AppItemComparator
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityContract
import java.io.File
import kotlinx.coroutines.launch
import app.keys.CacheKey
import ui.clicks.NavClickListener
import app.uninstall.flow.UninstallLauncher
import app.uninstall.flow.UninstallResultHandler

class UninstallListActivity : BaseBindingActivity<ActivityUninstallBinding>() {

    @JvmField
    var adapter: UninstallAdapter? = null
    @JvmField
    var uninstallLauncher: ActivityResultLauncher<Intent>? = null
    @JvmField
    var pendingPackageName: String = ""
    @JvmField
    var uninstalling = false

    override fun setupContent() {
        binding.viewTitle.apply {
            tvTitle.text = getString(R.string.uninstalled)
            imgBack.visibility = View.VISIBLE
        }

        adapter = UninstallAdapter().apply {
            listener = UninstallLauncher(this@UninstallListActivity)
        }
        binding.rvApps.adapter = adapter
        // The launcher is kept in a field so code holding this activity can start the uninstall
        // screen, and the result is delivered to UninstallResultHandler.
        uninstallLauncher = registerForActivityResult(
            StartActivityContract(),
            UninstallResultHandler(this)
        )

        lifecycleScope.launch {
            // A null or empty result goes to the else branch and shows the empty image.
            val packageNames = AppInfoGetter.instance.get(
                this@UninstallListActivity,
                true
            )
            if (!packageNames.isNullOrEmpty()) {
                adapter?.apply {
                    // Clearing first keeps a repeated load from duplicating entries.
                    items.clear()
                    packageNames.forEach { packageName ->
                        val context = UltimateCleanerProApp.appProvider.requireApp()
                        // App size is estimated from its data directory and APK; 0 when unavailable
                        val size =
                            try {
                                // This throws if the package is no longer installed, and the catch
                                // below handles it. For example, 1,000 bytes of data and 5,000
                                // bytes of APK give a size of 6,000.
                                val applicationInfo = context.packageManager.getApplicationInfo(
                                    packageName,
                                    PackageManager.GET_META_DATA
                                )
                                val dataSize = File(applicationInfo.dataDir).length()
                                val sourceSize = File(applicationInfo.sourceDir).length()
                                dataSize + sourceSize
                            } catch (e: Exception) {
                                // DEFAULT_FLAG is 0, so a package whose info can't be read still
                                // appears, with size 0.
                                DEFAULT_FLAG.toLong()
                            }
                        items.add(CacheKey(packageName, size))
                    }
                    // Sorting happens once, after every entry is added and before the adapter is
                    // notified.
                    items.sortWith(AppItemComparator.DEFAULT)
                    notifyItemRangeChanged(DEFAULT_FLAG, items.size)
                }
            } else {
                binding.imgEmpty.visibility = View.VISIBLE
            }
            // The progress bar is hidden in both branches.
            binding.pbLoading.visibility = View.GONE
        }

        binding.viewTitle.imgBack.setOnClickListener(NavClickListener(this, 2))
    }

    /**
     * This does nothing, so a close request is ignored here.
     */
    override fun onCloseRequested() {
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
