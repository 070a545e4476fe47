/*
 * Runs when the Pangle native ad has loaded: it reports onAdResult(false) to the parent's
 * callback, then fires the shared holder's callback.
 */
package com.ralrobex.ultimate.core.ad.impl.adtype.`in`.pangle

import com.ralrobex.ultimate.ui.ad.NativeAdHolder

internal class PangleNativeOnAdLoadedLambda(private val parent: PangleNativeIntersititalAd) : () -> Unit {
    override fun invoke() {
        parent.callback?.onAdResult(false)
        NativeAdHolder.instance.invokeCallback()
    }
}
