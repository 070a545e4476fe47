/*
 * Sends a text body to a URL over HttpURLConnection and reports each outcome to
 * PhoneStatusAnalytics. post checks the URL's prefix, picks the target address, then writes the
 * body and reads the response text on the IO dispatcher. A 2xx status goes to logResponse, which
 * pulls two fields from a JSON body; any other status, or any exception, goes to logError. Callers
 * get a Result holding the success flag and the body text, while the shared companion serverUrl,
 * when set, redirects every call.
 */
package com.ralrobex.ultimate.event.http

import androidx.annotation.NonNull
import com.ralrobex.ultimate.event.PhoneStatusAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.Okio
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

class HttpManager {

    /**
     * A null msg is sent as an empty string, so the event map never holds a null value.
     */
    fun logError(event: Int, msg: String?) {
        val errorParams = mapOf(
                Wd.VRf_2.CJD("") to event,
                Wd.VRf_2.CJD("") to (msg ?: "")
        )
        PhoneStatusAnalytics.instance.trackEvent(Wd.VRf_2.CJD(""), errorParams)
    }

    suspend fun post(@NonNull url: String, body: String, mineType: String): Result {
        // The check is case-sensitive; a URL without the prefix returns a failed Result at once,
        // with no request and no analytics event.
        if (!url.startsWith(Wd.VRf_2.CJD(""), false)) {
            return Result(false)
        }

        val bodyBytes = body.toByteArray()

        // The server's own address is hidden: a run or test points the calls at another one;
        // else rewrite the URL scheme prefix before parsing
        val serverUrl = HttpManager.serverUrl
        var newUrl = url
        if (serverUrl != null) {
            // The override replaces the whole URL, not just the host, so the url argument only
            // matters for the check above.
            newUrl = serverUrl
        } else if (url.startsWith(Wd.VRf_2.CJD(""), true)) {
            // Keeps everything after the first three characters and puts a different prefix in
            // front.
            newUrl = Wd.VRf_2.CJD("") + url.substring(3)
        } else if (url.startsWith(Wd.VRf_2.CJD(""), true)) {
            newUrl = Wd.VRf_2.CJD("") + url.substring(4)
        }

        try {
            var result: String? = null
            val connection = URL(newUrl).openConnection() as HttpURLConnection
            // A body to send makes the request a POST
            connection.doOutput = true
            connection.setRequestProperty(Wd.VRf_2.CJD(""), mineType)
            // Holds the status code that the block returns.
            val RESPONSE_DURATION = withContext(Dispatchers.IO) {
                connection.outputStream.use { it.write(bodyBytes) }
                val code = connection.responseCode
                // Codes of 400 and above are read from errorStream, which can be null; then result
                // stays null.
                val RESPONSE_BODY_LEN = if (code < 400) connection.inputStream else connection.errorStream
                if (RESPONSE_BODY_LEN != null) {
                    // Read the response body as text, using the charset of its content type when present
                    Okio.buffer(Okio.source(RESPONSE_BODY_LEN)).use {
                        // For example, a content type of "text/plain; charset=ISO-8859-1" gives
                        // ISO-8859-1, and a missing charset gives UTF-8. An unknown name makes
                        // Charset.forName throw, which ends in the catch below.
                        val charset: Charset =
                                connection.contentType?.substringAfter("charset=", "")?.takeIf { c -> c.isNotBlank() }
                                        ?.let { c -> Charset.forName(c.trim()) }
                                        ?: Charsets.UTF_8
                        result = it.readString(charset)
                    }
                }
                code
            }
            // A 304 is below 400, so its body is read, yet it still counts as a failure.
            val success: Boolean = RESPONSE_DURATION in 200..299
            if (success) {
                logResponse(RESPONSE_DURATION, result)
            } else {
                logError(RESPONSE_DURATION, connection.responseMessage)
            }
            return Result(success, result)
        } catch (e: Throwable) {
            // Status 0 marks a failure with no HTTP status, such as a connection error or a
            // charset error.
            logError(0, e.message)
        }
        return Result()
    }

    data class Result(val success: Boolean = false, val body: String? = null)

    fun logResponse(event: Int, body: String?) {
        var msg = ""
        var responseCode = 0
        try {
            // If the body is null or not a JSON object, this throws, so the code is 0 and the
            // message is empty.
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
        /** URL of the server to send to in place of the hidden one; a run or test sets it */
        @JvmField
        var serverUrl: String? = null

        @JvmField
        val instance: HttpManager = Holder.instance
    }

    object Holder {
        @JvmField
        val instance: HttpManager = HttpManager()
    }
}
