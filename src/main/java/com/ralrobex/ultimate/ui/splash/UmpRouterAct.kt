/*
 * Waits for UmpClientImpl().request to call back, then, once the activity is resumed, builds a new
 * Intent from the launch intent. A class-name extra sets the target component. An ActionType extra
 * and a boolean extra are copied, and operateSource, fromNotification and a true flag are added.
 * The target starts with FLAG_ACTIVITY_CLEAR_TASK, and the router then finishes.
 */
package com.ralrobex.ultimate.ui.splash

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingActivity
import com.ralrobex.ultimate.data.enums.ActionType
import com.ralrobex.ultimate.databinding.ActivityUmpRouterBinding
import com.ralrobex.ultimate.utils.UmpClientImpl
import app.strings.StringTable
class UmpRouterAct : BaseBindingActivity<ActivityUmpRouterBinding>() {

    override fun setupContent() {
        UmpClientImpl().request(this) {
            // launchWhenResumed holds the routing until the activity is resumed, so startActivity
            // is not called while it is stopped.
            lifecycleScope.launchWhenResumed {
                intent?.let {
                    // Forward the original launch extras to the requested target screen
                    val target = Intent().apply {
                        // Without this extra no component is set, and the resulting start failure
                        // is caught and printed below.
                        intent.getStringExtra(StringTable.decode(""))?.let {
                            setClassName(this@UmpRouterAct, it)
                        }
                        intent.getSerializableExtra(StringTable.decode(""))?.let {
                            putExtra(StringTable.decode(""), it as ActionType)
                        }
                        putExtra(
                            StringTable.decode(""),
                            intent.getBooleanExtra(StringTable.decode(""), false)
                        )
                        putExtra(StringTable.decode(""), operateSource)
                        putExtra(StringTable.decode(""), fromNotification)
                        putExtra(StringTable.decode(""), true)
                        // CLEAR_TASK clears the existing task when the target starts, so back does
                        // not return to earlier screens.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }
                    try {

                        startActivity(target)

                    } catch (e: Exception) {

                        e.printStackTrace()

                    }

                }
                // Runs after the start attempt and also when there is no launch intent, so the
                // router closes after the callback in either case.
                finish()
            }
        }
    }

    override fun onCloseRequested() {
    }
}
