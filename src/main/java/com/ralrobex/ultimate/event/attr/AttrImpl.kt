/*
 * Uploads install-attribution data once per channel and records the outcome.
 * connectInstallReferrer reads the Play install referrer into the shared referrer field, then
 * calls uploadAttrData(0); uploadAttrData can also be called with 1. Each upload builds a device
 * map and an encrypted referrer payload, then posts them on an IO coroutine. From the response it
 * stores src and subSrc when none are saved, and saveAndUploadStatus sets the matching config
 * flag, after which that channel's uploads return early.
 */
package com.ralrobex.ultimate.event.attr

import android.content.Context
import android.os.Build
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.event.EventImpl
import com.ralrobex.ultimate.event.EventType
import com.ralrobex.ultimate.event.PhoneStatusAnalytics
import com.ralrobex.ultimate.event.http.HttpManager
import crypto.CryptoHelper
import app.datamatrix.BarcodeHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import sign.SignHelper
import java.util.Locale

internal class AttrImpl {

    /**
     * Parsed response; src and subSrc come from config rather than the response, so a blank value
     * means nothing has been saved yet.
     */
    private data class ChannelData(
        val attrToken: String,
        val attrSign: String,
        val src: String,
        val subSrc: String,
        val attrStatus: Int
    )

    companion object {
        /**
         * One shared instance, so every caller shares the referrer field and the coroutine scope.
         */
        @JvmField
        val INSTANCE = Instances.attrInstance
    }

    private object Instances {
        val attrInstance = AttrImpl()
    }

    /**
     * Set only by a successful referrer query; it stays empty if uploadAttrData runs first or the
     * query throws.
     */
    private var referrer = ""
    /**
     * Assigned in connectInstallReferrer before the listener that reads it is registered.
     */
    private lateinit var installReferrerClient: InstallReferrerClient
    /**
     * Posts run on the IO dispatcher, so uploadAttrData returns before any response arrives.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * gaid carries the sign passed to uploadAttrData. Sign 1 counts as done only when the response
     * parsed and attrStatus is 200. Sign 0 is marked done whatever the response held, even when it
     * did not parse. Any other sign, or sign 1 with a status such as 500, sets no flag, so a later
     * call posts again.
     */
    private suspend fun saveAndUploadStatus(gaid: Int, channelData: ChannelData?) {
        if (1 == gaid && channelData != null && channelData.attrStatus == 200) {
            ConfigGetter.put {
                setGpAttrStatus(true)
            }

            PhoneStatusAnalytics.instance.reportAdEvent(BarcodeHelper.decode(""), EventType.D_I, null, null)
            EventImpl.instance.enqueueUploadTask()
        } else if (gaid == 0) {
            ConfigGetter.put {
                setFbAttrStatus(true)
            }
            PhoneStatusAnalytics.instance.reportAdEvent(BarcodeHelper.decode(""), EventType.D_I, null, null)
            EventImpl.instance.enqueueUploadTask()
        }
    }

    /**
     * Returns at once when the sign-0 flag is set. Only response code 0 reads the referrer and
     * uploads; other codes and disconnects do nothing and leave the flag unset.
     */
    fun connectInstallReferrer(context: Context) {
        val fbAttrStatus = ConfigGetter.get().fbAttrStatus
        if (fbAttrStatus) {
            return
        }
        val referrerClient = InstallReferrerClient.newBuilder(context).build()
        installReferrerClient = referrerClient
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // 0: connection set up successfully
                if (responseCode == 0) {
                    try {
                        // A failure is only printed; the upload below still runs with the referrer
                        // held before.
                        referrer = installReferrerClient.installReferrer.installReferrer
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }

                    installReferrerClient.endConnection()

                    uploadAttrData(0)
                }
            }

            override fun onInstallReferrerServiceDisconnected() {
            }
        })
    }

    /**
     * sign 1 is gated by gpAttrStatus and any other value by fbAttrStatus; sign also chooses
     * between two decoded URLs.
     */
    fun uploadAttrData(sign: Int) {
        val uploaded = if (1 == sign) {
            ConfigGetter.get().gpAttrStatus
        } else {
            ConfigGetter.get().fbAttrStatus
        }
        if (uploaded) {
            return
        }

        val pkg = BarcodeHelper.decode("")
        val channel = BarcodeHelper.decode("")
        val url = if (1 == sign) {
            BarcodeHelper.decode("")
        } else {
            BarcodeHelper.decode("")
        }

        // Device fields keyed by decoded names; gaid is sent under two keys and adLimit as a
        // string.
        val dataJson = mapOf(
            BarcodeHelper.decode("") to ConfigGetter.get().userId,
            BarcodeHelper.decode("") to Build.VERSION.RELEASE,
            BarcodeHelper.decode("") to Locale.getDefault().toString(),
            BarcodeHelper.decode("") to "${BarcodeHelper.decode("")}${Build.ID}",
            BarcodeHelper.decode("") to BarcodeHelper.decode(""),
            BarcodeHelper.decode("") to ConfigGetter.get().gaid,
            BarcodeHelper.decode("") to Build.MODEL,
            BarcodeHelper.decode("") to ConfigGetter.get().gaid,
            BarcodeHelper.decode("") to BarcodeHelper.decode(""),
            BarcodeHelper.decode("") to ConfigGetter.get().adLimit.toString(),
        )

        val dataJsonEncrypted = CryptoHelper.encrypt(JSONObject(dataJson).toString(), BarcodeHelper.decode(""))

        // The signature is the sign result with decoded parts, the current time in milliseconds
        // and the environment code appended in this order.
        val signValue = SignHelper.sign(BarcodeHelper.decode(""), BarcodeHelper.decode("")).run {
            plus(BarcodeHelper.decode(""))
        }.run {
            plus(System.currentTimeMillis())
        }.run {
            plus(BarcodeHelper.decode(""))
        }.run {
            plus(ConfigGetter.get().environmentCode)
        }

        val reqData = JSONObject()
        reqData.put(BarcodeHelper.decode(""), referrer)
        val encryptedJson = CryptoHelper.encrypt(reqData.toString(), BarcodeHelper.decode(""))
        scope.launch {
            val response = HttpManager.instance.post(
                signValue,
                encryptedJson,
                dataJsonEncrypted
            )
            if (response.success) {
                // A non-JSON body or a missing key yields null instead of throwing.
                val data: ChannelData? = runCatching {
                    val dataRes = JSONObject(response.body)
                    val attrToken = dataRes.getString(BarcodeHelper.decode(""))
                    val attrSign = dataRes.getString(BarcodeHelper.decode(""))
                    val attrStatus = dataRes.getInt(BarcodeHelper.decode(""))
                    val subSrc = ConfigGetter.get().subSrc
                    val src = ConfigGetter.get().src
                    ChannelData(
                        attrToken,
                        attrSign,
                        src,
                        subSrc,
                        attrStatus
                    )
                }.getOrNull()
                if (data != null) {
                    // Response tokens fill src and subSrc only when the stored value is blank and
                    // the token is not, so saved values are never overwritten.
                    if (data.src.isBlank()) {
                        if (!data.attrToken.isBlank()) {
                            ConfigGetter.put {
                                data.attrToken.let { setSrc(it) }
                            }
                        }
                    }
                    if (data.subSrc.isBlank()) {
                        if (!data.attrSign.isBlank()) {
                            ConfigGetter.put {
                                data.attrSign.let { setSubSrc(it) }
                            }
                        }
                    }
                }
                // Called even when data is null, which still completes sign 0.
                saveAndUploadStatus(sign, data)
            } else {
                // A failed post reports the event and enqueues the upload but sets no flag, so the
                // next call posts again.
                PhoneStatusAnalytics.instance.reportAdEvent(BarcodeHelper.decode(""), EventType.D_I, null, null)
                EventImpl.instance.enqueueUploadTask()
            }
        }
    }
}
