/*
 * Shows the About screen by building rows typed FEEDBACK and ABOUT, plus optional SETTINGS and
 * RATE rows, and handing them to AboutAdapter with an inner click listener that logs an event and
 * opens the matching screen or the rating popup. When it gets ON_RESUME it shows how many calendar
 * days have passed since install, counting the install day as day one. The fields items, adapter
 * and rateUsPop are filled during setup and click handling, and the popup callback uses them to
 * drop the rate row.
 */
package com.ralrobex.ultimate.ui.home.about

import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import app.base.BaseBindingActivity
import click.OnItemClickListener as ItemClickListener
import click.BackClickListener
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.core.firebase.AdRuleConfig
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.databinding.ActivityHomeAboutBinding
import com.ralrobex.ultimate.event.PhoneStatusAnalytics
import com.ralrobex.ultimate.ui.about.AppAboutActivity
import com.ralrobex.ultimate.ui.about.FeedbackAppActivity
import com.ralrobex.ultimate.ui.app.setting.SettingsChooseActivity
import com.ralrobex.ultimate.ui.home.about.adapter.data.HomeAboutSettingsType
import com.ralrobex.ultimate.ui.popup.rateus.RateUsPop
import com.ralrobex.ultimate.utils.ChannelUtils
import model.AboutItem
import about.AboutAdapter
import app.datamatrix.BarcodeHelper.StringDecoder
import app.util3.FormatUtils
import java.util.concurrent.TimeUnit

/**
 * 关于界面
 */
class HomeAboutActivity : BaseBindingActivity<ActivityHomeAboutBinding>() {

    /**
     * Created in setupContent; the rate popup callback uses it to announce the removed row.
     */
    private var adapter: AboutAdapter? = null
    /**
     * Refers to the same list object passed to AboutAdapter, so index lookups and removals here
     * match the adapter's row positions.
     */
    private var items: ArrayList<AboutItem>? = null
    /**
     * Holds the most recently created rating popup so onCloseRequested can dismiss it.
     */
    private var rateUsPop: RateUsPop? = null
    /**
     * Only ON_RESUME does anything, so the day count is refreshed each time the screen comes back
     * to the front.
     */
    override fun onStateChanged(eventType: Lifecycle.Event?) {
        if (Lifecycle.Event.ON_RESUME == eventType) {
            val createTime = ConfigGetter.get().appInstallTime
            val dayTime = FormatUtils.startOfDay(System.currentTimeMillis())
            val createDayTime = FormatUtils.startOfDay(createTime)
            // Both times are cut to the start of their day before dividing, so partial days are
            // ignored; installed earlier today gives 0 / 86400000 + 1 = 1, and installed yesterday
            // gives 86400000 / 86400000 + 1 = 2.
            val days: Long = (dayTime - createDayTime) / TimeUnit.DAYS.toMillis(1) + 1
            binding.tvProtectDays.text = days.toString()
        }
    }

    /**
     * Builds the row list in a fixed order: FEEDBACK, ABOUT, then SETTINGS and RATE only when
     * their conditions hold.
     */
    override fun setupContent() {
        val tmp = mutableListOf(
            AboutItem(
                R.drawable.uninst,
                R.string.common_share,
                HomeAboutSettingsType.FEEDBACK
            ),
            AboutItem(
                R.drawable.help,
                R.string.about,
                HomeAboutSettingsType.ABOUT
            )
        )
        // Channel users are checked against the primary rule and everyone else against the
        // secondary rule; the settings row appears only if that rule is completed.
        val isAdEnable: Boolean = if (ChannelUtils.isChannelUser) {
            AdRuleConfig.instance.primaryRule.completed
        } else {
            AdRuleConfig.instance.secondaryRule.completed
        }
        if (isAdEnable) {
            tmp.add(
                AboutItem(
                    R.drawable.page_icon_applock,
                    R.string.settings_setup,
                    HomeAboutSettingsType.SETTINGS
                )
            )
        }
        // The rate row is added only while no rating has been recorded in rateStatus.
        if (!ConfigGetter.get().rateStatus) {
            tmp.add(
                AboutItem(
                    R.drawable.five_earn,
                    R.string.five_banner_num,
                    HomeAboutSettingsType.RATE
                )
            )
        }
        items = tmp as ArrayList<AboutItem>
        adapter = AboutAdapter(tmp).apply {
            listener = HomeAboutItemClickListenerImpl()
        }
        binding.rvAboutList.adapter = adapter
        binding.viewTitle.imgBack.visibility = View.VISIBLE
        binding.viewTitle.tvTitle.setText(R.string.about)
        binding.viewTitle.imgBack.setOnClickListener(BackClickListener(this, DEFAULT_VALUE))
    }

    /**
     * Dismisses the last rating popup if one was created; it does nothing when no popup was
     * created.
     */
    override fun onCloseRequested() {
        rateUsPop?.dismiss()
    }

    inner class HomeAboutItemClickListenerImpl : ItemClickListener {
        override fun onItemClick(type: HomeAboutSettingsType?) {
            // A null row type is ignored, so no event is logged and nothing opens.
            if (type == null) {
                return
            }
            // Every handled branch records a tracking event before it opens its screen or popup.
            when (type) {
                HomeAboutSettingsType.FEEDBACK -> {
                    PhoneStatusAnalytics.instance.trackIn(StringDecoder.decode(""))
                    startActivity(Intent(this@HomeAboutActivity, FeedbackAppActivity::class.java))
                }
                HomeAboutSettingsType.ABOUT -> {
                    PhoneStatusAnalytics.instance.trackIn(StringDecoder.decode(""))
                    val aboutIntent = Intent(this@HomeAboutActivity, AppAboutActivity::class.java)
                    startActivity(aboutIntent)
                }
                HomeAboutSettingsType.RATE -> {
                    PhoneStatusAnalytics.instance.trackIn(StringDecoder.decode(""))
                    // The callback checks rateStatus again and removes the rate row only if a
                    // rating is now recorded; if it is not, the list stays unchanged.
                    rateUsPop = RateUsPop(this@HomeAboutActivity) {
                        if (items != null) {
                            val rateUsIsShow = ConfigGetter.get().rateStatus
                            if (rateUsIsShow) {
                                // The probe item carries only the RATE type with zero resources,
                                // so finding the row depends on how AboutItem compares items.
                                val rateUsIndex = items!!.indexOf(
                                    AboutItem(
                                        0,
                                        0, HomeAboutSettingsType.RATE
                                    )
                                )
                                items!!.removeAt(rateUsIndex)
                                // After the removal is announced, the remaining rows are rebound
                                // so positions after the removed index are refreshed.
                                if (adapter != null) {
                                    (adapter as AboutAdapter).notifyItemRemoved(rateUsIndex)
                                    (adapter as AboutAdapter).notifyItemRangeChanged(
                                        0,
                                        items!!.size
                                    )
                                }
                            }
                        }
                    }
                    // Shown right after creation; rateUsPop was just assigned, so the non-null
                    // assertion holds.
                    rateUsPop!!.showWithoutCheck()
                }
                HomeAboutSettingsType.SETTINGS -> {
                    PhoneStatusAnalytics.instance.trackIn(StringDecoder.decode(""))
                    val settingsIntent = Intent(this@HomeAboutActivity, SettingsChooseActivity::class.java)
                    startActivity(settingsIntent)
                }
                else -> {
                }
            }
        }
    }

    companion object {
        /**
         * Passed to BackClickListener by the title bar's back button.
         */
        const val DEFAULT_VALUE: Int = 0
    }
}
