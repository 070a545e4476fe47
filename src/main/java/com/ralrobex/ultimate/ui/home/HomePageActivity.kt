/*
 * Runs the home screen. On every resume it chooses between a default status and a tips status
 * based on whether the configured src is empty, and it may open a rating popup driven by a shared
 * counter on DeviceStatus. setupContent styles the title bar and attaches a click listener to each
 * tool entry. The popup reference is written on resume and read by onCloseRequested, which
 * dismisses it. Pressing back hands control to FirstPageActivity and finishes this task's
 * activities.
 */
package com.ralrobex.ultimate.ui.home

import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import app.base.BaseBindingActivity
import app.click.listeners.MultiTargetClickListener as BatteryClickListener
import app.ui.click.ActivityClickListener as AnimClickListener
import app.ui.click.ActionClickListener as AppsClickListener
import app.ui.click.NavigationClickListener as PermissionClickListener
import app.ui.click.FlowClickListener as SettingsClickListener
import androidx.core.content.ContextCompat
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.data.DeviceStatus
import com.ralrobex.ultimate.data.enums.OperateSource
import com.ralrobex.ultimate.databinding.ActivityHomeBinding
import com.ralrobex.ultimate.event.PhoneStatusAnalytics
import com.ralrobex.ultimate.general.ex.loadLottie
import com.ralrobex.ultimate.ui.popup.rateus.RateUsPop
import com.ralrobex.ultimate.ui.splash.FirstPageActivity
import com.facebook.appevents.W_2
import ui.clicks.SecondaryClickListener as JunkClickListener
import ui.clicks.MainClickListener as NotifyClickListener
import ui.clicks.NavClickListener as PhotoClickListener
import ads.ClickDispatcher as LargeFileClickListener
import process.ProcessClickListener
import speaker.SpeakerClickListener
import app.strings.StringTable
import android.text.TextUtils as StringHelper
import app.util3.FormatUtils
import java.util.concurrent.TimeUnit

class HomePageActivity : BaseBindingActivity<ActivityHomeBinding>() {
    companion object{
        const val DEFAULT_CODE = 0
    }
    /**
     * 15 minutes, i.e. 900,000 ms. It is passed to FormatUtils.isExpired together with the last
     * junk use time, and the result chooses tip visibility and animation.
     */
    val junkCheckIntervalMillis = TimeUnit.MINUTES.toMillis(15L)

    override fun onLifecycleEvent(event: Lifecycle.Event) {
        super.onLifecycleEvent(event)
        if (event == Lifecycle.Event.ON_RESUME) {
            fun showTipsStatus() {
                val isNeedClean =
                    FormatUtils.isExpired(ConfigGetter.get().junkLastUseTime, junkCheckIntervalMillis)
                binding.tvTips.visibility = if (isNeedClean) View.VISIBLE else View.GONE
                // The text is set even when the tip is GONE, so it is already current if the next
                // resume makes it visible.
                binding.tvTips.text =
                    FormatUtils.formatFileSize(DeviceStatus.instance.getIntervalA())
                binding.imgAnim.loadLottie(if (isNeedClean) R.raw.status_stop else R.raw.status_run)
            }

            fun showDefaultStatus() {
                binding.tvTips.visibility = View.GONE
                binding.imgAnim.loadLottie(R.raw.status_stop)
            }
            // TextUtils.isEmpty is true for both null and "", so a missing src also leads to the
            // default status with the stop animation.
            if (StringHelper.isEmpty(ConfigGetter.get().src)){
                showDefaultStatus()
            }else{
                showTipsStatus()
            }

            // offer the rating popup once the counter reaches two, then reset it
            val first = DeviceStatus.instance
            if (first.counter > 1){
                // A new popup is built on each qualifying resume and stored in ratePop so that
                // onCloseRequested can dismiss it; its trailing callback does nothing.
                ratePop = RateUsPop(this){

                }
                ratePop?.show()
                // After the reset, the counter must again exceed 1 before another popup is shown.
                first.counter = 0
            }
        }
    }

    override fun setupContent() {
        W_2.xzxsY(this)

        PhoneStatusAnalytics.instance.trackIn(StringTable.lookup(""))
        binding.viewTitle.imgPermission.isVisible = true
        binding.viewTitle.imgSettings.isVisible = true
        binding.viewTitle.root.setBackgroundColor(ContextCompat.getColor(this, R.color.setting_white))
        binding.viewTitle.tvTitle.setTextColor(ContextCompat.getColor(this, R.color.black))

        binding.layoutList.layoutJunk.setOnClickListener(JunkClickListener(this, 0))
        binding.imgAnim.setOnClickListener(AnimClickListener(this, 1))
        binding.viewTitle.imgPermission.setOnClickListener(PermissionClickListener(this, 1))
        binding.viewTitle.imgSettings.setOnClickListener(SettingsClickListener(this, 1))
        binding.layoutMoreTool.cardApps.setOnClickListener(AppsClickListener(this, 1))
        binding.layoutList.layoutProcess.setOnClickListener(ProcessClickListener(this, 1))
        binding.layoutList.layoutBatteryinfo.setOnClickListener(BatteryClickListener(this, 2))
        binding.layoutMoreTool.cardSpeaker.setOnClickListener(SpeakerClickListener(this, 3))
        binding.layoutMoreTool.cardLargeFile.setOnClickListener(LargeFileClickListener(this, 2))
        binding.layoutMoreTool.cardNotify.setOnClickListener(NotifyClickListener(this, 0))
        binding.layoutList.layoutPhoto.setOnClickListener(PhotoClickListener(this, 0))
    }

    override fun onBackPressed() {
        // The next activity is started before the finish calls, while this activity is still
        // alive. super.onBackPressed is not called, so the default back handling is replaced
        // entirely.
        startActivity(Intent(this, FirstPageActivity::class.java))
        moveTaskToBack(true)
        // finishAffinity closes every activity in this task that shares the affinity, not only
        // this one.
        finishAffinity()
    }

    fun startTargetActivity(clazz: Class<*>) {
        // Every launch from this method carries OperateSource.MAIN as an extra, so the target can
        // tell it was opened from the home screen.
        startActivity(Intent(this, clazz).putExtra(StringTable.lookup(""), OperateSource.MAIN))
    }


    /**
     * It stays null until the rating popup is first shown, and the ?. calls make dismissal do
     * nothing in that case.
     */
    private var ratePop: RateUsPop? = null
    override fun onCloseRequested() {
        ratePop?.dismiss()
    }


}
