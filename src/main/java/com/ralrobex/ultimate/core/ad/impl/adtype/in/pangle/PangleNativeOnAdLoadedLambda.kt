package com.ralrobex.ultimate.core.ad.impl.adtype.`in`.pangle

import com.ralrobex.ultimate.ui.ad.NativeAdHolder

internal class PangleNativeOnAdLoadedLambda(private val parent: PangleNativeAd) : () -> Unit {
    override fun invoke() {
        parent.callback?.finish(false)
        NativeAdHolder.instance.invokeCallback()
    }
}
