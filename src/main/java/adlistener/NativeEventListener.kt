package adlistener

import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener
import com.ralrobex.ultimate.core.ad.impl.adtype.view.topon.AtNativeView

/**
 * Hands a TopOn native ad's impression (with its revenue) and clicks to the view's ad callback.
 */
class NativeEventListener(private val view: AtNativeView) : ATNativeEventListener {
    override fun onAdImpressed(adView: ATNativeAdView?, info: ATAdInfo?) {
        if (info != null) {
            view.callback?.reportRevenue(info.publisherRevenue, info.currency, info.ecpmPrecision,
                info.networkName, info.topOnPlacementId)
        }
    }

    override fun onAdClicked(adView: ATNativeAdView?, info: ATAdInfo?) {
        view.callback?.onAdClicked()
    }

    override fun onAdVideoStart(adView: ATNativeAdView?) {
    }

    override fun onAdVideoEnd(adView: ATNativeAdView?) {
    }

    override fun onAdVideoProgress(adView: ATNativeAdView?, progress: Int) {
    }
}
