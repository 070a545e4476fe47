package action

import android.view.View
import app.util3.FormatUtils
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.ui.home.more.largefile.LargeFilesCleanActivity
import com.ralrobex.ultimate.ui.home.more.largefile.LargeFilesCleanCallback
import dialog.ConfirmDialog

// Delete button of a list screen; kind 2: large files, asks before the chosen files are deleted.
class DeleteClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = target as LargeFilesCleanActivity
        ConfirmDialog(activity).apply {
            setTitleRes(R.string.cleaning_delete_title)
            message = activity.getString(R.string.cleaning_delete_message, FormatUtils.formatFileSize(activity.startTime))
            dismissible = true
            setButtons(R.string.cleaning_delete, android.R.string.cancel, LargeFilesCleanCallback(activity, this))
            show()
        }
    }
}
