package com.ralrobex.ultimate.core.ump

import android.app.Activity
import app.consent.Vg_2
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import oa.J4fluk_2

/**
 * The consent flow after a consent info update: shows the consent form when it is required,
 * then tells resultListener what happened and whether ads may be requested.
 */
class UMPClient {
    enum class Result { SHOW_FORM, FORM_ERROR, CONSENT_UPDATE, REQUEST_ERROR }

    var resultListener: (Result, Boolean, J4fluk_2?) -> Unit = UMPClientCallback
    var consentInformation: Vg_2.ConsentInfo? = null

    fun onConsentInfoUpdateSuccess(activity: Activity) {
        val information = consentInformation?.information ?: UserMessagingPlatform.getConsentInformation(activity)
        if (information.isConsentFormAvailable && information.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            resultListener(Result.SHOW_FORM, false, null)
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { error ->
                if (error != null) {
                    resultListener(Result.FORM_ERROR, true, J4fluk_2(error.errorCode, error.message))
                } else {
                    resultListener(Result.CONSENT_UPDATE, information.canRequestAds(), null)
                }
            }
        } else {
            resultListener(Result.CONSENT_UPDATE, information.canRequestAds(), null)
        }
    }

    fun onConsentInfoUpdateFailure(error: J4fluk_2) {
        resultListener(Result.REQUEST_ERROR, true, error)
    }
}
