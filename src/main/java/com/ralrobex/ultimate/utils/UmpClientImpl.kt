/*
 * Starts a consent-information update for an activity, reports analytics events along the way, and
 * calls onDone once ads may be requested. request logs a start event, then builds a UMPClient
 * whose resultListener turns each Result into an event. It then stores the consent information on
 * that client and queues the update on the requester's executor, forwarding success and failure to
 * umpClient. Every event name depends on whether the caller is FirstPageActivity.
 */
package com.ralrobex.ultimate.utils

import Wd.VRf_2
import android.app.Activity
import com.ralrobex.ultimate.core.ump.UMPClient
import com.ralrobex.ultimate.event.PhoneStatusAnalytics
import com.ralrobex.ultimate.ui.splash.FirstPageActivity
import app.consent.Fxm3Lv_2
import app.consent.Vg_2
import oa.G1F_2
import oa.J4fluk_2
import java.util.concurrent.TimeUnit

class UmpClientImpl {

    /**
     * Set when the instance is built, so the reported elapsed time counts from construction, not
     * from the request call.
     */
    private val startTime = System.currentTimeMillis()

    fun request(activity: Activity, onDone: () -> Unit) {
        PhoneStatusAnalytics.reportBackgroundEvent(PhoneStatusAnalytics.instance,
            if (activity is FirstPageActivity) VRf_2.CJD("") else VRf_2.CJD("")
        )
        val umpClient = UMPClient().apply {
            resultListener = { result: UMPClient.Result, canRequestAds: Boolean, info: J4fluk_2? ->
                when (result) {
                    UMPClient.Result.SHOW_FORM -> {
                        PhoneStatusAnalytics.reportBackgroundEvent(PhoneStatusAnalytics.instance,
                            if (activity is FirstPageActivity) VRf_2.CJD("") else VRf_2.CJD("")
                        )
                    }
                    // Error results attach the error's fields, falling back to an empty string and
                    // -1 when info is null.
                    UMPClient.Result.FORM_ERROR -> {
                        PhoneStatusAnalytics.reportBackgroundEvent(PhoneStatusAnalytics.instance,
                            if (activity is FirstPageActivity) VRf_2.CJD("") else VRf_2.CJD(""),
                            mapOf(VRf_2.CJD("") to (info?.A ?: ""), VRf_2.CJD("") to (info?.SXt7 ?: -1))
                        )
                    }
                    UMPClient.Result.CONSENT_UPDATE -> {
                        PhoneStatusAnalytics.reportBackgroundEvent(PhoneStatusAnalytics.instance,
                            if (activity is FirstPageActivity) VRf_2.CJD("") else VRf_2.CJD("")
                        )
                    }
                    UMPClient.Result.REQUEST_ERROR -> {
                        PhoneStatusAnalytics.reportBackgroundEvent(PhoneStatusAnalytics.instance,
                            if (activity is FirstPageActivity) VRf_2.CJD("") else VRf_2.CJD(""),
                            mapOf(VRf_2.CJD("") to (info?.A ?: ""), VRf_2.CJD("") to (info?.SXt7 ?: -1))
                        )
                    }
                }
                if (canRequestAds) {
                    PhoneStatusAnalytics.reportBackgroundEvent(PhoneStatusAnalytics.instance,
                        if (activity is FirstPageActivity) VRf_2.CJD("") else VRf_2.CJD(""),
                        mapOf(VRf_2.CJD("") to (System.currentTimeMillis() - startTime).let {
                            // Elapsed time above 10 seconds is sent as a fixed string instead of a
                            // number; otherwise it is whole seconds, e.g. 3,700 ms gives 3.
                            if (it > TimeUnit.SECONDS.toMillis(10)) VRf_2.CJD("") else it / 1000
                        })
                    )
                    // onDone runs only on listener calls that report canRequestAds; any other
                    // result leaves the caller waiting.
                    onDone()
                }
            }
        }
        val params = G1F_2(G1F_2.SXt7_2())
        val consentInformation = Vg_2.LwcRF(activity.applicationContext).CJD()
        umpClient.consentInformation = consentInformation
        // With null consent information nothing is requested, so onDone is never reached from this
        // call.
        if (consentInformation != null) {
            // 请求更新同意信息，结果通过监听回调给 umpClient
            synchronized(consentInformation.VRf) {
                consentInformation.B = true
            }
            val requester = consentInformation.A
            // The update runs on the requester's executor, so request returns before any result
            // arrives.
            requester.VRf.execute(
                Fxm3Lv_2(
                    requester,
                    activity,
                    params,
                    { umpClient.onConsentInfoUpdateSuccess(activity) },
                    { formError -> umpClient.onConsentInfoUpdateFailure(formError) }
                )
            )
        }
    }
}
