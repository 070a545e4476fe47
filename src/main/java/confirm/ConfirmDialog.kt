package confirm

import android.app.Activity
import app.base.BaseBindingDialog
import com.ralrobex.ultimate.databinding.PopJunkPermissionBinding

// Asks for usage access before app caches are listed; yes runs [onConfirm].
class ConfirmDialog(activity: Activity, private val onConfirm: () -> Unit) :
    BaseBindingDialog<PopJunkPermissionBinding>(activity) {
    override fun initViews() {
        setCancelable(true)
        binding.btnYes.setOnClickListener {
            onConfirm()
            dismiss()
        }
        binding.btnNo.setOnClickListener { dismiss() }
    }
}
