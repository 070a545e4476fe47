/*
 * Puts storage access in front of the picture-compression screen. On creation it reads an
 * ActionType extra, which defaults to COMPRESS_PICTURE. If access is already granted, it opens
 * CompressPictureActivity at once. Otherwise it registers permission launchers whose success
 * callback opens that screen. The grant button then requests access through initEvent, which can
 * also open a guide screen for the storage permission. Back navigation goes to the home page
 * instead of the previous screen.
 */
package com.ralrobex.ultimate.ui.home.more.compress.permission

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.BaseBindingActivity
import app.datamatrix.BarcodeHelper
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.data.enums.ActionType
import com.ralrobex.ultimate.databinding.ActivityPermissionBinding
import com.ralrobex.ultimate.ui.app.permission.GuidePermissionActivity
import com.ralrobex.ultimate.ui.app.permission.PermissionHelper
import com.ralrobex.ultimate.ui.app.permission.data.PermissionType
import com.ralrobex.ultimate.ui.home.HomePageActivity
import com.ralrobex.ultimate.ui.home.more.compress.CompressPictureActivity
import com.facebook.appevents.W_2

class MediaPermissionActivity : BaseBindingActivity<ActivityPermissionBinding>(){

    /**
     * This is set only when access was missing at creation. While it is null, initEvent does
     * nothing, so the grant button has no effect after a start where access was already granted.
     */
    private var permissionHelper: PermissionHelper? = null

    override fun onCloseRequested() {

    }

    override fun setupContent() {
        binding.viewTitle.tvTitle.text = getString(R.string.notification)
        binding.viewTitle.imgBack.visibility = View.VISIBLE
        binding.viewTitle.imgBack.setOnClickListener { onCloseRequested() }

        binding.btnGrant.setOnClickListener {
            initEvent(this)
        }
    }

    /**
     * Starts HomePageActivity and finishes this activity, so the system back action lands on the
     * home page rather than on whatever opened this screen.
     */
    override fun onBackPressed() {
        val intent = Intent(this, HomePageActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to COMPRESS_PICTURE. The cast throws if the extra holds some
        // other Serializable type.
        val type = (intent.getSerializableExtra(BarcodeHelper.decode(""))
            ?: ActionType.COMPRESS_PICTURE) as ActionType

        val p = PermissionHelper.utils
        if (p.isStorageAccessGranted(this)) {
            goToCompressPage(type)
        } else {
            // The callback receives the request outcome. Only success moves on, and a failure
            // leaves the user on this screen to try the button again.
            permissionHelper = PermissionHelper().also {
                it.registerLaunchers(this) { isSuccess ->
                    if (isSuccess) goToCompressPage(type)
                }
            }
        }
    }


    private fun goToCompressPage(type: ActionType) {
        // Only COMPRESS_PICTURE leads anywhere. Every other type yields null and nothing is
        // started. In neither case is this activity finished.
        val intent = when (type) {
            ActionType.COMPRESS_PICTURE -> Intent(this, CompressPictureActivity::class.java)
                .putExtra(BarcodeHelper.decode(""), this.getOperateSource())
                .putExtra(BarcodeHelper.decode(""), this.fromNotification)

            else -> null
        }
        intent?.let { startActivity(it) }
    }

    companion object {
        private const val requestCode = 0

        @JvmStatic
        fun initEvent(activity: MediaPermissionActivity) {
            // The argument given to this lambda is forwarded to GuidePermissionActivity together
            // with PermissionType.STORAGE.
            activity.permissionHelper?.requestStorageAccess(activity) {
                W_2.Sbp8V {
                    val intent = Intent(activity, GuidePermissionActivity::class.java)
                        .putExtra(BarcodeHelper.decode(""), it)
                        .putExtra(BarcodeHelper.decode(""), PermissionType.STORAGE)
                    activity.startActivity(intent)
                }
            }
        }
    }
}
