/*
 * Builds a TopOn native ad view from a layout resource and hands it to the SDK for rendering and
 * click tracking. A caller creates AtNativeView with a loaded NativeAd and calls renderLayout.
 * That call inflates the layout into one ATNativeAdView and finds the slots by id. It then fills
 * the text and moves the icon, media and logo views from the ad material into their containers.
 * The filled views are gathered into a single ATNativePrepareInfo, a NativeEventListener is
 * attached, and renderAdContainer then prepare register everything with the SDK.
 */
package com.ralrobex.ultimate.core.ad.impl.adtype.view.topon

import adlistener.NativeEventListener
import records.SerialRecord
import app.datamatrix.BarcodeHelper.StringDecoder
import widget.WeightedPicker
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeImageView
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.nativead.api.NativeAd
import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.core.ad.impl.callback.AdInnerCallback

class AtNativeView(
    val context: Context,
    val nativeAd: NativeAd,
    val adConfig: SerialRecord,
    var callback: AdInnerCallback?,
    val listenerProvider: () -> Unit = {},
) {

    // One instance per AtNativeView; each renderLayout call overwrites its fields and passes it to
    // prepare.
    val prepareInfo: ATNativePrepareInfo = ATNativePrepareInfo()
    lateinit var inflatedView: View
    // Never cleared, so every renderLayout call on the same instance appends the CTA (and possibly
    // the media view) again.
    val clickViews = ArrayList<View>()
    var titleView: AppCompatTextView? = null
    var descView: AppCompatTextView? = null
    var ctaView: AppCompatTextView? = null
    var iconContainer: FrameLayout? = null
    var mediaContainer: FrameLayout? = null
    var closeButton: AppCompatImageView? = null
    // Created once; renderLayout empties it before adding the new layout, so it holds one inflated
    // layout at a time.
    val nativeAdView = ATNativeAdView(context)
    var logoContainer: FrameLayout? = null

    fun renderLayout(layoutRes: Int): View {
        // With a null root, the layout_* attributes on the layout's root element are ignored until
        // it is added below.
        inflatedView = LayoutInflater.from(context.applicationContext).inflate(layoutRes, null,false)
        nativeAdView.removeAllViews()
        nativeAdView.addView(inflatedView)

        // Any id missing from the layout gives null, and every later step uses ?. so that slot is
        // simply skipped.
        iconContainer = nativeAdView.findViewById(R.id.native_app_icon_parent)
        titleView = nativeAdView.findViewById(R.id.native_app_name)
        descView = nativeAdView.findViewById(R.id.native_app_content)
        ctaView = nativeAdView.findViewById(R.id.native_app_install)
        mediaContainer = nativeAdView.findViewById(R.id.native_media_parent)
        closeButton = nativeAdView.findViewById(R.id.native_close)
        logoContainer = nativeAdView.findViewById(R.id.native_logo_parent)

        val materialData = nativeAd.adMaterial

        // 2. 设置文本
        prepareInfo.titleView = titleView?.apply { text = materialData.title }
        prepareInfo.descView = descView?.apply { text = materialData.descriptionText }
        // When the CTA exists it always joins the clickable views, before its text is set.
        prepareInfo.ctaView = ctaView?.also { clickViews.add(it) }?.apply { text = materialData.callToActionText }

        prepareInfo.iconView = materialData.adIconView?.also { icon ->
            iconContainer?.apply {
                removeAllViews()
                (icon.parent as ViewGroup?)?.removeView(icon)
                addView(icon)
            }
        }

        // Falls back to an image view loading mainImageUrl, so mainImageView is never null.
        val mediaView = materialData.adMediaView ?: ATNativeImageView(context).apply {
            setImage(materialData.mainImageUrl)
        }
        prepareInfo.mainImageView = mediaView.also { media ->
            mediaContainer?.apply {
                removeAllViews()
                (media.parent as ViewGroup?)?.removeView(media)
                addView(media)
            }
        }

        prepareInfo.adLogoView = materialData.adLogoView?.also { logo ->
            logoContainer?.apply {
                removeAllViews()
                (logo.parent as ViewGroup?)?.removeView(logo)
                addView(logo)
            }
        }

        // the media view only joins the clickable views when the picker hits for this config
        if(WeightedPicker.isChanceHit(adConfig)){
            clickViews += mediaView
            StringDecoder.decode("")
            StringDecoder.decode("")
        }else{
            StringDecoder.decode("")
            StringDecoder.decode("")
        }


        prepareInfo.clickViewList = clickViews
        prepareInfo.closeView = closeButton // 关闭按钮绑定到此View

        // 4. 设置事件监听器（原生广告多类型事件）
        nativeAd.setNativeEventListener(NativeEventListener(this))
        nativeAd.renderAdContainer(nativeAdView, inflatedView)
        nativeAd.prepare(nativeAdView, prepareInfo)
        return nativeAdView
    }

}
