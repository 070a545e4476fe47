/*
 * Shows the scan result. It logs an entry event, posts TaskRunnable with argument 0 to the main
 * looper after 2000 ms, and shows the formatted junk size unless the configured source is a
 * non-channel source. The close and boost buttons get listeners with codes 2 and 3. navigateTo
 * starts a given class with an OperateSource extra and finishes.
 */
package com.ralrobex.ultimate.ui.splash.ex

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import app.base.BaseBindingActivity
import ui.clicks.NavClickListener
import ui.clicks.SecondaryClickListener
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.data.DeviceStatus
import com.ralrobex.ultimate.data.enums.OperateSource
import com.ralrobex.ultimate.databinding.ActivitySplashResultBinding
import com.ralrobex.ultimate.event.PhoneStatusAnalytics
import com.facebook.appevents.W_2
import channel.isNonChannelSource
import app.splash.TaskRunnable
import app.strings.StringTable
import app.util3.FormatUtils

class FirstScanResultActivity : BaseBindingActivity<ActivitySplashResultBinding>() {

    /**
     * Kept so onCloseRequested can drop the delayed task, and null until setupContent runs.
     */
    private var handler: Handler? = null

    override fun setupContent() {

        W_2.xzxsY(this)

        PhoneStatusAnalytics.instance.trackIn(StringTable.decode(""))

        handler = Handler(Looper.getMainLooper()).also {

            it.postDelayed(TaskRunnable(this, 0), 2000)
        }

        val showData = {

            binding.tvTipsSub.setText( FormatUtils.formatFileSize(
                DeviceStatus.instance.getJunkSize()
            ) )
            binding.tvTipsSub.visibility = View.VISIBLE
        }

        val hideData = {

            binding.tvTipsSub.visibility = View.GONE
        }

        // A non-channel source hides the subtitle, and any other source shows the junk size.
        if(ConfigGetter.get().src.isNonChannelSource()
        ) {
            hideData()
        }else {

            showData()
        }

        binding.tvClose.setOnClickListener(SecondaryClickListener(this, 2))
        binding.btnBoost.setOnClickListener(NavClickListener(this, 3))
    }

    fun navigateTo(c: Class<*>, source: OperateSource) {
        startActivity(
            with(Intent(this, c)) {
                // Enum values are Serializable, so this uses the Serializable putExtra overload.
                putExtra(StringTable.decode(""), source)
            }
        )
        finish()
    }

    override fun onCloseRequested() {
        // A null token removes every pending callback, so TaskRunnable cannot run after close. The
        // safe call skips this if setupContent never ran.
        handler?.removeCallbacksAndMessages(null)
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {

    }

    companion object

}
