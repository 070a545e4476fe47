/*
 * Shows a permission guide screen chosen from two intent extras: a permission type read as a
 * Serializable and an optional app name. When the type is absent it defaults to OVERLAY. Usage
 * access gets its own text and animation. Other types show a generic animated prompt when no app
 * name is given, or a card with a tip naming the app otherwise. The animation container becomes
 * visible only when the Lottie loader reports INIT. A tap anywhere on the root view goes to
 * PermissionClickListener.
 */
package com.ralrobex.ultimate.ui.app.permission

import android.view.View
import app.base.BaseBindingActivity
import app.datamatrix.BarcodeHelper.StringDecoder
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.data.LottieStatus
import com.ralrobex.ultimate.databinding.ActivityPermissionGuideBinding
import com.ralrobex.ultimate.general.ex.loadLottieWithListener
import com.ralrobex.ultimate.ui.app.permission.data.PermissionType
import handlers.PermissionClickListener

class GuidePermissionActivity : BaseBindingActivity<ActivityPermissionGuideBinding>() {

    companion object {
        const val STATUS_ANIMATED = 0
    }

    override fun onCloseRequested() {

    }

    override fun initialized() {
        val appName = intent.getStringExtra(StringDecoder.decode(""))
        // A missing extra falls back to OVERLAY. An extra of some other Serializable type would
        // make this cast throw ClassCastException.
        val permissionType = intent.getSerializableExtra(StringDecoder.decode(""))
            as PermissionType? ?: PermissionType.OVERLAY
        if (PermissionType.USAGE_ACCESS == permissionType) {
            binding.tvPermission.text = getString(R.string.core_permission_access)
            // layoutAnim keeps its layout-defined visibility until INIT arrives; every other
            // status is ignored.
            binding.imgAnim.loadLottieWithListener(R.raw.guide_per_access) { status ->
                when (status) {
                    LottieStatus.INIT -> {
                        binding.layoutAnim.visibility = View.VISIBLE
                    }

                    else -> {

                    }
                }
            }
        } else {
            // Without an app name the generic permission animation is shown
            if (appName.isNullOrBlank()) {
                binding.tvPermission.text = getString(
                    R.string.core_permission_common,
                    when (permissionType) {
                        // Only YELLOW gets its own name; every other type, including the OVERLAY
                        // default, uses the floating-window text.
                        PermissionType.YELLOW -> {
                            getString(R.string.core_permission_yellow)
                        }

                        else -> {
                            getString(R.string.core_permission_float)
                        }
                    },
                    getString(R.string.core_permission_settings)
                )
                binding.imgAnim.loadLottieWithListener(R.raw.guide_permission) { status ->
                    when (status) {
                        LottieStatus.INIT -> {
                            binding.layoutAnim.visibility = View.VISIBLE
                        }

                        else -> {

                        }
                    }
                }
            } else {
                // No animation is loaded in this branch, so layoutAnim is never made visible here.
                binding.viewCard.visibility = View.VISIBLE
                binding.tvPermissionTip.text =
                    getString(R.string.core_permission_tip, appName)
            }
        }
        binding.layoutRoot.setOnClickListener(PermissionClickListener(this, 0))
    }

}
