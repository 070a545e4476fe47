/*
 * Presents an AdMob native ad as a full-screen interstitial. bindActivity starts an AdLoader and
 * hands the loaded native ad to a separate listener, while clicks and load failures go to the
 * callback. show then inflates the held nativeView into the given layout and launches a dedicated
 * activity with it. prepare releases the previously held native ad.
 */
package com.ralrobex.ultimate.core.ad.impl.adtype.`in`.admob

import ads.core.AdHolder
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.datamatrix.BarcodeHelper.StringDecoder
import com.ralrobex.ultimate.core.ad.impl.adtype.view.admob.AdmobNativeView
import com.ralrobex.ultimate.ui.ad.NativeAdAct
import com.ralrobex.ultimate.utils.throwable.AdThrowable
import com.ralrobex.ultimate.utils.throwable.CustomThrowable
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdOptions
import loader.AdSourceManager

class AdmobNativeInterstitialAd : AdHolder() {
    /**
     * While this is null, show consumes the ad source and reports onAdResult(true) instead of
     * displaying anything.
     */
    @JvmField
    var nativeView: AdmobNativeView? = null

    override fun prepare() {
        // Media views are removed before the old ad is destroyed, but the field itself stays set.
        nativeView?.let {
            it.mediaView?.removeAllViews()
            it.nativeAd.destroy()
        }
    }

    override fun show(activity: Any, adLayout: Int) {
        if (activity is FragmentActivity) {
            // A host that has not reached STARTED cannot show the ad, so the result is reported at
            // once and the source is not consumed.
            if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                callback?.onAdResult(true)
            } else {
                val view = nativeView
                if (view != null) {
                    val nativeView = view.inflateAndBind(adLayout)
                    // After a successful launch the callback is cleared rather than given a
                    // result.
                    if (NativeAdAct.launcher.launchWithView(activity, nativeView)) {
                        callback?.clear()
                    } else {
                        AdSourceManager.instance.consume(config.code)
                        callback?.onAdResult(true)
                    }
                } else {
                    AdSourceManager.instance.consume(config.code)
                    callback?.onAdResult(true)
                }
            }
        } else callback?.onError(CustomThrowable(StringDecoder.decodeString("")))
    }

    override fun bindActivity(activity: Activity?) {
        if (activity == null) {
            return
        }
        // The load start time is passed to the native-ad listener along with the ad unit id.
        val st = System.currentTimeMillis()
        val adUnitId = config.text
        AdLoader.Builder(activity.applicationContext, adUnitId)
            .forNativeAd(AdmobNativeLoadListener(this, activity, adUnitId, st))
            .withAdListener(object : AdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    callback?.onAdClicked()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    callback?.onError(AdThrowable(error.message, error.code))
                }
            })
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
