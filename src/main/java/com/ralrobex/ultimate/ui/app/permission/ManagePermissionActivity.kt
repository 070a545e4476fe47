/*
 * Shows whether storage access is granted and lets the user request it. If access is already
 * granted at start, the enable button is hidden and the check mark is shown. Otherwise a
 * PermissionHelper registers its launchers with this activity, and its callback checks access
 * again. notifyPermissionChanged starts the request from outside this class. It posts a
 * PermissionResultTask to the main looper 500 ms after the result arrives.
 */
package com.ralrobex.ultimate.ui.app.permission

import actions.EnableClickListener
import android.os.Handler
import android.os.Looper
import android.view.View
import app.base.BaseBindingActivity
import app.click.listeners.MultiTargetClickListener
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.databinding.ActivityPermissionManageBinding
import handlers.PermissionResultTask

class ManagePermissionActivity : BaseBindingActivity<ActivityPermissionManageBinding>() {

    companion object {
        const val REQUEST_CODE = 0

        @JvmStatic
        fun notifyPermissionChanged(activity: ManagePermissionActivity) {
            // This does nothing while permissionHelper is null, which is always the case when
            // access was already granted in initialized(). Posting to the main looper runs the
            // task on the UI thread whatever thread delivers the result.
            activity.permissionHelper?.requestStorageAccess(activity) { result ->
                Handler(Looper.getMainLooper()).postDelayed(PermissionResultTask(activity, result), 500)
            }
        }
    }

    var permissionHelper: PermissionHelper? = null

    override fun onCloseRequested() {

    }

    override fun initialized() {
        binding.viewTitle.tvTitle.setText(R.string.core_permission_title)
        binding.viewTitle.imgBack.visibility = View.VISIBLE
        if (PermissionHelper.utils.isStorageAccessGranted(this)) {
            showEnabledState()
        } else {
            permissionHelper = PermissionHelper().apply {
                // The callback result is not used; access is checked again instead
                registerLaunchers(this@ManagePermissionActivity) { _ ->
                    if (PermissionHelper.utils.isStorageAccessGranted(this@ManagePermissionActivity)) {
                        showEnabledState()
                    }
                }
            }
            // The button is enabled explicitly with the request text, because showEnabledState is
            // what disables and hides it.
            binding.tvEnable.apply {
                isEnabled = true
                text = getString(R.string.core_permission_enable)
            }
        }
        binding.viewTitle.imgBack.setOnClickListener(MultiTargetClickListener(this, 1))
        binding.tvEnable.setOnClickListener(EnableClickListener(this, 2))
    }

    /**
     * Calling this again is harmless. GONE removes the button from layout as well as from sight,
     * so the check mark can take its place.
     */
    fun showEnabledState() {
        binding.tvEnable.apply {
            isEnabled = false
            visibility = View.GONE
        }
        binding.imgEnabled.visibility = View.VISIBLE
    }

}
