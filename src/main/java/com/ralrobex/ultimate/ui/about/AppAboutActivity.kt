/*
 * Builds the about screen: it shows a back arrow, the settings-about title and a formatted version
 * line, then turns the privacy and terms texts into clickable spans tinted with the theme's
 * primary colour. Each span resolves a link through LinkConfig and opens AboutWebActivity with it.
 * Clicks on the back arrow and on the launch logo go to listener objects built from this activity
 * and the code 0.
 */
package com.ralrobex.ultimate.ui.about

import android.annotation.SuppressLint
import android.view.View
import app.base.BaseBindingActivity
import com.google.android.material.color.MaterialColors
import app.ui.click.ActivityClickListener
import app.ui.click.NavigationClickListener
import app.datamatrix.BarcodeHelper.StringDecoder
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.databinding.ActivityAppAboutBinding
import com.ralrobex.ultimate.general.ex.setClickableText
import com.ralrobex.ultimate.ui.website.AboutWebActivity
import config.LinkConfig
import links.WebLinks as WebLinkType

class AppAboutActivity : BaseBindingActivity<ActivityAppAboutBinding>() {

    companion object {
        const val REQUEST_CODE = 0
    }

    @JvmField
    var count: Int = 0

    override fun onCloseRequested() {

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initialized() {
        binding.viewTitle.imgBack.visibility = View.VISIBLE
        binding.viewTitle.tvTitle.text = getString(R.string.settings_about)
        binding.tvVersion.text = getString(R.string.core_app_version, StringDecoder.decode(""))
        binding.viewTitle.imgBack.setOnClickListener(ActivityClickListener(this, 0))
        // Resolved from the current theme; if the theme does not define the attribute, the
        // fallback of 0 is a fully transparent colour, so both link spans would be invisible.
        val colorPrimary = MaterialColors.getColor(this, R.attr.colorPrimary, 0)
        // Both links open the in-app web page for the matching document
        binding.tvPrivacy.setClickableText(R.string.guide_tip_privacy, colorPrimary) {
            val webType = LinkConfig.getLink(StringDecoder.decode(""), WebLinkType.PRIVACY)
            AboutWebActivity.LAUNCHER.start(this@AppAboutActivity, webType)
        }
        binding.tvTerms.setClickableText(R.string.guide_tip_terms, colorPrimary) {
            val webType = LinkConfig.getLink(StringDecoder.decode(""), WebLinkType.TERMS)
            AboutWebActivity.LAUNCHER.start(this@AppAboutActivity, webType)
        }
        binding.imgLaunchLogo.setOnClickListener(NavigationClickListener(this, 0))
    }

}
