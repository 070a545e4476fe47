/*
 * Runs when loading completes: it reports onAdResult(false) to the ad's callback, then fires the
 * shared native-ad holder's callback.
 */
package com.ralrobex.ultimate.core.ad.impl.adtype.`in`.admob

import com.ralrobex.ultimate.ui.ad.NativeAdHolder

internal class AdmobNativeInterstitialLoadLambda(private val ad: AdmobNativeInterstitialAd) : () -> Unit {
    override fun invoke() {
        ad.callback?.onAdResult(false)
        NativeAdHolder.instance.invokeCallback()
    }
}
