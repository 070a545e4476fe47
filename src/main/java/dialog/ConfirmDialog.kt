package dialog

import android.app.Activity
import app.base.BaseBindingDialog
import com.ralrobex.ultimate.databinding.PopGeneralBinding

// General two-button dialog: title, message, confirm and exit buttons reporting to [callback].
class ConfirmDialog(activity: Activity) : BaseBindingDialog<PopGeneralBinding>(activity) {
    interface DialogCallback {
        fun onConfirm()
        fun onCancel()
    }

    @JvmField
    var callback: DialogCallback? = null
    @JvmField
    var message: CharSequence? = null
    var dismissible = false
    private var titleRes = 0
    private var positiveText = 0
    private var negativeText = 0

    fun setTitleRes(res: Int) {
        titleRes = res
    }

    fun setButtons(positiveText: Int, negativeText: Int, onClickCallback: DialogCallback) {
        this.positiveText = positiveText
        this.negativeText = negativeText
        callback = onClickCallback
    }

    override fun initViews() {
        setCancelable(dismissible)
        if (titleRes != 0) binding.tvTitle.setText(titleRes)
        binding.tvMessage.text = message
        if (positiveText != 0) binding.btnDo.setText(positiveText)
        if (negativeText != 0) binding.btnExit.setText(negativeText)
        binding.btnDo.setOnClickListener { callback?.onConfirm() }
        binding.btnExit.setOnClickListener { callback?.onCancel() }
    }
}
