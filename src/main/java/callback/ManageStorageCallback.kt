package callback

import android.annotation.SuppressLint
import android.os.Build
import android.os.Environment
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ralrobex.ultimate.ui.home.main.newjunk.NewJunkCleanerAct

// Results of the settings screens opened from the junk cleaner: 0 usage access, 1 all-files access.
class ManageStorageCallback(private val activity: NewJunkCleanerAct, private val kind: Int) :
    ActivityResultCallback<ActivityResult> {
    @SuppressLint("NotifyDataSetChanged")
    override fun onActivityResult(result: ActivityResult) {
        if (kind == 0) {
            activity.junkAdapter?.notifyDataSetChanged()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
            activity.startCleanAnimation(-1L)
            activity.executeDeleteTask()
        }
    }
}
