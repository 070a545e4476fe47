package com.ralrobex.ultimate.event.http

import androidx.annotation.NonNull
import com.ralrobex.ultimate.event.PhoneStatusAnalytics
import D4sD.eNkv_2
import fm.SXt7_2
import J.G1F_2
import kotlinx.coroutines.withContext
import oL.NKzC3_2
import oL.W2_2
import oL.duSk_2
import oL.h_2
import oL.olw_2
import org.json.JSONObject
import java.nio.charset.Charset

class HttpManager {

    val client: W2_2

    init {
        val builder = W2_2.SXt7_2()
        builder.h = xrI2N.A_2.A(Wd.VRf_2.CJD(""))
        builder.E = xrI2N.A_2.A(Wd.VRf_2.CJD(""))
        builder.duSk = xrI2N.A_2.A(Wd.VRf_2.CJD(""))
        builder.J4fluk = false
        this.client = W2_2(builder)
    }

    fun logError(event: Int, msg: String?) {
        val errorParams = mapOf(
                Wd.VRf_2.CJD("") to event,
                Wd.VRf_2.CJD("") to (msg ?: "")
        )
        PhoneStatusAnalytics.instance.trackEvent(Wd.VRf_2.CJD(""), errorParams)
    }

    suspend fun post(@NonNull url: String, body: String, mineType: String): Result {
        if (!url.startsWith(Wd.VRf_2.CJD(""), false)) {
            return Result(false)
        }

        val bodyBytes = body.toByteArray()
        val len = bodyBytes.size
        xrI2N.A_2.VRf(bodyBytes.size, 0, len)

        val media = NKzC3_2(null, len, bodyBytes, 0)

        val httpBuilder = h_2.SXt7_2()

        // Rewrite the URL scheme prefix before parsing
        var newUrl = url
        if (url.startsWith(Wd.VRf_2.CJD(""), true)) {
            newUrl = Wd.VRf_2.CJD("") + url.substring(3)
        } else if (url.startsWith(Wd.VRf_2.CJD(""), true)) {
            newUrl = Wd.VRf_2.CJD("") + url.substring(4)
        }
        val urlBuilder = olw_2.SXt7_2()
        urlBuilder.VRf(null, newUrl)
        httpBuilder.G1F(urlBuilder.SXt7())

        httpBuilder.VRf.SXt7(Wd.VRf_2.CJD(""), mineType)

        httpBuilder.VRf(Wd.VRf_2.CJD(""), media)

        val request = httpBuilder.SXt7()

        val call = G1F_2(client, request, false)
        try {
            val response = withContext(eNkv_2.A) {
                call.execute()
            } as duSk_2

            var result: String? = null
            val RESPONSE_BODY_LEN = response.cTy
            if (RESPONSE_BODY_LEN != null) {
                // Read the response body as text, using the charset of its content type when present
                RESPONSE_BODY_LEN.G1F().use {
                    val charset: Charset =
                            RESPONSE_BODY_LEN.B()?.SXt7(SXt7_2.A)
                                    ?: SXt7_2.A
                    result = it.readString(xrI2N.A_2.NKzC3(it, charset))
                }
            }
            val RESPONSE_DURATION = response.E_3
            val success: Boolean = RESPONSE_DURATION in 200..299
            if (success) {
                logResponse(RESPONSE_DURATION, result)
            } else {
                logError(RESPONSE_DURATION, response.W)
            }
            return Result(success, result)
        } catch (e: Throwable) {
            logError(0, e.message)
        }
        return Result()
    }

    data class Result(val success: Boolean = false, val body: String? = null)

    fun logResponse(event: Int, body: String?) {
        var msg = ""
        var responseCode = 0
        try {
            val json = JSONObject(body)
            responseCode = json.optInt(Wd.VRf_2.CJD(""))
            msg = json.optString(Wd.VRf_2.CJD(""))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val requestParams = mapOf(
                Wd.VRf_2.CJD("") to event,
                Wd.VRf_2.CJD("") to responseCode,
                Wd.VRf_2.CJD("") to msg
        )
        PhoneStatusAnalytics.instance.trackEvent(Wd.VRf_2.CJD(""), requestParams)
    }

    companion object {
        @JvmField
        val instance: HttpManager = Holder.instance
    }

    object Holder {
        @JvmField
        val instance: HttpManager = HttpManager()
    }
}
