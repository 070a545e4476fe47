package com.ralrobex.ultimate.core.ad.impl.adtype.view.admob

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.ralrobex.ultimate.R
import records.SerialRecord
import widget.WeightedPicker

/**
 * Puts a loaded AdMob native ad into the app's ad layout (the full-screen one when none is given).
 */
class AdmobNativeView(
    val context: Context,
    @JvmField val nativeAd: NativeAd,
    val adConfig: SerialRecord,
    val onClose: () -> Unit,
) {
    @JvmField
    var mediaView: MediaView? = null

    fun inflateAndBind(layoutRes: Int): View {
        val adView = NativeAdView(context)
        val content = LayoutInflater.from(context.applicationContext)
            .inflate(if (layoutRes != 0) layoutRes else R.layout.ad_interstitial, adView, false)
        adView.addView(content)

        content.find<TextView>(R.id.native_app_name, R.id.tv_ad_title)?.let {
            it.text = nativeAd.headline
            adView.setHeadlineView(it)
        }
        content.find<TextView>(R.id.native_app_content, R.id.tv_ad_text)?.let {
            it.text = nativeAd.body
            adView.setBodyView(it)
        }
        content.find<TextView>(R.id.native_app_install, R.id.tv_ad_call)?.let {
            it.text = nativeAd.callToAction
            adView.setCallToActionView(it)
        }
        val media = MediaView(context)
        mediaView = media
        content.find<ViewGroup>(R.id.native_media_parent, R.id.fl_ad_body)?.apply {
            removeAllViews()
            addView(media)
        }
        // the media view only counts as a click view when the picker hits for this config
        if (WeightedPicker.isChanceHit(adConfig)) {
            adView.setMediaView(media)
        }
        content.find<View>(R.id.native_close, R.id.img_ad_close)?.setOnClickListener { onClose() }
        adView.setNativeAd(nativeAd)
        return adView
    }

    private fun <T : View> View.find(id: Int, otherId: Int): T? = findViewById(id) ?: findViewById(otherId)
}
