package com.ralrobex.ultimate.ui.home

import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import app.base.BaseBindingActivity
import battery.BatteryClickListener
import click.AnimClickListener
import click.AppsClickListener
import click.PermissionClickListener
import click.SettingsClickListener
import color.ColorResolver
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
import homeclick.JunkClickListener
import homeclick.NotifyClickListener
import homeclick.PhotoClickListener
import largefile.LargeFileClickListener
import process.ProcessClickListener
import speaker.SpeakerClickListener
import app.strings.StringTable
import text.StringHelper
import util.formatFileSize
import util.isExpired
import java.util.concurrent.TimeUnit

class HomePageActivity : BaseBindingActivity<ActivityHomeBinding>() {
    companion object{
        const val DEFAULT_CODE = 0
    }
    val junkCheckIntervalMillis = TimeUnit.MINUTES.toMillis(15L)

    override fun onLifecycleEvent(event: Lifecycle.Event) {
        super.onLifecycleEvent(event)
        if (event == Lifecycle.Event.ON_RESUME) {
            fun showTipsStatus() {
                val isNeedClean =
                    ConfigGetter.get().junkLastUseTime.isExpired(junkCheckIntervalMillis)
                binding.tvTips.visibility = if (isNeedClean) View.VISIBLE else View.GONE
                binding.tvTips.text =
                    DeviceStatus.instance.intervalA.formatFileSize()
                binding.imgAnim.loadLottie(if (isNeedClean) R.raw.status_stop else R.raw.status_run)
            }

            fun showDefaultStatus() {
                binding.tvTips.visibility = View.GONE
                binding.imgAnim.loadLottie(R.raw.status_stop)
            }
            if (StringHelper.isEmpty(ConfigGetter.get().src)){
                showDefaultStatus()
            }else{
                showTipsStatus()
            }

            // offer the rating popup once the counter reaches two, then reset it
            val first = DeviceStatus.instance
            if (first.first > 1){
                ratePop = RateUsPop(this){

                }
                ratePop?.show()
                first.first = 0
            }
        }
    }

    override fun setupContent() {
        W_2.xzxsY(this)

        PhoneStatusAnalytics.instance.trackIn(StringTable.lookup(""))
        binding.viewTitle.imgPermission.isVisible = true
        binding.viewTitle.imgSettings.isVisible = true
        binding.viewTitle.root.setBackgroundColor(ColorResolver.resolve(this, R.color.setting_white))
        binding.viewTitle.tvTitle.setTextColor(ColorResolver.resolve(this, R.color.black))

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
        startActivity(Intent(this, FirstPageActivity::class.java))
        moveTaskToBack(true)
        finishAffinity()
    }

    fun startTargetActivity(clazz: Class<*>) {
        startActivity(Intent(this, clazz).putExtra(StringTable.lookup(""), OperateSource.MAIN))
    }


    private var ratePop: RateUsPop? = null
    override fun onCloseRequested() {
        ratePop?.dismiss()
    }


}
