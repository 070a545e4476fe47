/*
 * Dialog that asks the user to rate the app, with the close and rate buttons routed to
 * ClickDispatcher with codes 6 and 5. show() checks the stored rateStatus flag and the stored show
 * day, and saves today's day before it displays the dialog. showWithoutCheck skips those checks.
 * handleRate reads the rating bar and opens either FeedbackAppActivity or an intent built from
 * decoded strings. It then dismisses the dialog, stores rateStatus as true and calls onRated.
 * Every path reports an event to PhoneStatusAnalytics before acting.
 */
package com.ralrobex.ultimate.ui.popup.rateus

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.base.BaseBindingDialog
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.databinding.PopRateUsBinding
import com.ralrobex.ultimate.event.PhoneStatusAnalytics
import com.ralrobex.ultimate.ui.about.FeedbackAppActivity
import ads.ClickDispatcher
import java.util.Calendar
import app.datamatrix.BarcodeHelper

class RateUsPop(@JvmField val activity: Activity, @JvmField val onRated: () -> Unit) :
    BaseBindingDialog<PopRateUsBinding>(activity) {

    override fun initViews() {
        binding.imgClose.setOnClickListener(ClickDispatcher(this, 6))
        binding.btnRate.setOnClickListener(ClickDispatcher(this, 5))
    }

    // Shown at most once per day until the user has rated
    override fun show() {
        if (activity.isFinishing) return
        if (!ConfigGetter.get().rateStatus) {
            // Only the day of the month is stored, a value from 1 to 31.
            val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            if (ConfigGetter.get().rateShowDate == day) return
            // The day is saved before super.show(), so a second call on the same day returns at
            // the check above.
            ConfigGetter.put { setRateShowDate(day) }
            PhoneStatusAnalytics.instance.reportInEvent(
                BarcodeHelper.decode(""),
                mapOf(BarcodeHelper.decode("") to BarcodeHelper.decode("")))
            super.show()
        }
    }

    /**
     * This shows the dialog regardless of rateStatus or the saved day, and leaves the saved day
     * unchanged.
     */
    fun showWithoutCheck() {
        if (activity.isFinishing) return
        PhoneStatusAnalytics.instance.reportInEvent(
            BarcodeHelper.decode(""),
            mapOf(BarcodeHelper.decode("") to BarcodeHelper.decode("")))
        super.show()
    }

    companion object {
        fun handleRate(dialog: RateUsPop) {
            PhoneStatusAnalytics.instance.reportInEvent(
                BarcodeHelper.decode(""),
                mapOf(
                    BarcodeHelper.decode("") to if (dialog.binding.ratingBar.rating < 5.0f) BarcodeHelper.decode(
                        "")
                    else BarcodeHelper.decode("")))
            // A rating of 4.5 opens the feedback screen, while exactly 5.0 takes the else branch.
            if (dialog.binding.ratingBar.rating < 5.0f) {
                dialog.activity.startActivity(
                    Intent(
                        dialog.activity, FeedbackAppActivity::class.java
                    )
                )
            } else {
                dialog.activity.startActivity(
                    Intent(BarcodeHelper.decode("")).setData(Uri.parse(
                        BarcodeHelper.decode("")
                    )))
            }
            dialog.dismiss()
            // Once rateStatus reads true, show() displays nothing.
            ConfigGetter.put { setRateStatus(true) }
            dialog.onRated()
        }
    }
}
