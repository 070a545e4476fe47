package com.ralrobex.ultimate.core.ad.impl.adtype.view.pangle

import ads.PangleAdListener
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.core.ad.impl.callback.AdInnerCallback
import records.SerialRecord
import widget.WeightedPicker

/**
 * Puts a loaded Pangle native ad into the app's ad layout (the full-screen one when none is given).
 */
class PangleNativeView(
    val context: Context,
    val nativeAd: PAGNativeAd,
    val adConfig: SerialRecord,
    @JvmField var callback: AdInnerCallback?,
    val onClose: () -> Unit,
) {
    @JvmField
    var mediaContainer: ViewGroup? = null

    @JvmField
    val clickAction = PangleAdListener(this)

    fun inflateAndBind(layoutRes: Int): View {
        val container = FrameLayout(context)
        val content = LayoutInflater.from(context.applicationContext)
            .inflate(if (layoutRes != 0) layoutRes else R.layout.ad_interstitial, container, false)
        container.addView(content)
        val data = nativeAd.nativeAdData
        val clickViews = ArrayList<View>()

        content.find<TextView>(R.id.native_app_name, R.id.tv_ad_title)?.text = data.title
        content.find<TextView>(R.id.native_app_content, R.id.tv_ad_text)?.text = data.description
        content.find<TextView>(R.id.native_app_install, R.id.tv_ad_call)?.let {
            it.text = data.buttonText
            clickViews.add(it)
        }
        mediaContainer = content.find(R.id.native_media_parent, R.id.fl_ad_body)
        // the media only counts as a click view when the picker hits for this config
        if (WeightedPicker.isChanceHit(adConfig)) {
            mediaContainer?.let { clickViews.add(it) }
        }
        content.find<View>(R.id.native_close, R.id.img_ad_close)?.setOnClickListener { onClose() }
        nativeAd.registerViewForInteraction(container, clickViews, null, null, clickAction)
        return container
    }

    private fun <T : View> View.find(id: Int, otherId: Int): T? = findViewById(id) ?: findViewById(otherId)
}
