package com.ralrobex.ultimate.event.http

import Wd.VRf_2
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import com.ralrobex.ultimate.UltimateCleanerProApp
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.event.EventImpl
import com.ralrobex.ultimate.event.EventType
import com.ralrobex.ultimate.event.PhoneStatusAnalytics
import com.ralrobex.ultimate.event.attr.AttrImpl
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import crypto.CryptoHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import device.security.DeviceSecurityChecks
import java.security.MessageDigest
import java.util.Locale
import java.util.TimeZone

class HeaderDataManager {
    private var androidId: String? = null
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    companion object {
        @JvmField
        val instance: HeaderDataManager = SingletonHolder.instance
    }

    /**
     * Initialize the header data manager with device information
     */
    fun init() {
        androidId = Settings.System.getString(UltimateCleanerProApp.appProvider.requireApp().contentResolver, VRf_2.CJD(""))

        // Generate environment code if needed
        if (ConfigGetter.get().environmentCode == -2) {
            val application = UltimateCleanerProApp.appProvider.requireApp()
            // Bit flags describing the device environment, -1 when the checks fail
            val envCode: Int = try {
                var code = if (DeviceSecurityChecks.isVpnConnected(application)) 1 else 0
                if (!DeviceSecurityChecks.isSimReady(application)) {
                    code += 2
                }
                if (DeviceSecurityChecks.hasSuBinary()) {
                    code += 4
                }
                if (DeviceSecurityChecks.isDeviceRooted(application)) {
                    code += 8
                }
                code
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
            VRf_2.CJD("")
            VRf_2.CJD("")

            if (envCode != 0 && !DeviceSecurityChecks.isSimReady(UltimateCleanerProApp.appProvider.requireApp())) {
                scope.launch {
                    val eventName = VRf_2.CJD("")
                    val systemService = UltimateCleanerProApp.appProvider.requireApp().getSystemService(VRf_2.CJD(""))
                    val connectivityManager = systemService as? ConnectivityManager
                    val info: NetworkInfo? = connectivityManager?.activeNetworkInfo
                    val networkInfoType: Any = info?.type ?: VRf_2.CJD("")
                    val networkInfoTypeName: String = info?.typeName ?: VRf_2.CJD("")

                    val event = PhoneStatusAnalytics.instance
                    event.reportAdEvent(
                        eventName,
                        EventType.D_I,
                        mapOf(VRf_2.CJD("") to networkInfoType, VRf_2.CJD("") to networkInfoTypeName),
                        null
                    )
                    EventImpl.instance.enqueueUploadTask()
                }
            }
            ConfigGetter.put { setEnvironmentCode(envCode) }
        }

        val currentUserId = ConfigGetter.get().userId
        if (currentUserId.isNullOrBlank()) {
            val info = androidId + Build.BRAND + Build.BOARD + Build.DEVICE
            val digest = MessageDigest.getInstance(VRf_2.CJD(""))
            val hashBytes = digest.digest(info.toByteArray(Charsets.UTF_8))
            // Hex string with two digits per byte
            val sb = StringBuilder(hashBytes.size * 2)
            for (byte in hashBytes) {
                var hex = Integer.toHexString(byte.toInt())
                if (byte < 16) {
                    hex = "0$hex"
                }
                sb.append(hex.substring(hex.length - 2))
            }
            val userId = sb.toString()
            ConfigGetter.put { setUserId(userId) }
            VRf_2.CJD("")
            VRf_2.CJD("")
        }
        fetchGaid()
    }

    /**
     * Build the encoded header JSON
     */
    fun buildHeaderJson(): String {
        // Screen resolution as width*height
        val wm = UltimateCleanerProApp.appProvider.requireApp().getSystemService(VRf_2.CJD("")) as WindowManager?
        val resolution: String? = if (wm != null) {
            val metric = DisplayMetrics()
            wm.defaultDisplay.getRealMetrics(metric)
            metric.widthPixels.toString() + "*" + metric.heightPixels
        } else {
            null
        }

        val headerMap = mapOf(
            VRf_2.CJD("") to VRf_2.CJD(""),
            VRf_2.CJD("") to ConfigGetter.get().gaid,
            VRf_2.CJD("") to androidId,
            VRf_2.CJD("") to Build.BRAND,
            VRf_2.CJD("") to (System.currentTimeMillis() / 1000).toString(),
            VRf_2.CJD("") to Build.VERSION.RELEASE,
            VRf_2.CJD("") to Locale.getDefault().toString(),
            VRf_2.CJD("") to Build.MODEL,
            VRf_2.CJD("") to TimeZone.getDefault().getOffset(System.currentTimeMillis()).toString(),
            VRf_2.CJD("") to ConfigGetter.get().src,
            VRf_2.CJD("") to resolution,
            VRf_2.CJD("") to ConfigGetter.get().subSrc,
            VRf_2.CJD("") to ConfigGetter.get().userId,
            VRf_2.CJD("") to VRf_2.CJD(""),
            VRf_2.CJD("") to VRf_2.CJD("")
        )
        val json = JSONObject(headerMap).toString()
        return CryptoHelper.encrypt(json, VRf_2.CJD(""))
    }

    /**
     * Fetch Google Advertising ID
     */
    fun fetchGaid() {
        val currentGaid = ConfigGetter.get().gaid
        if (!currentGaid.isNullOrBlank()) {
            AttrImpl.INSTANCE.uploadAttrData(1)
            return
        }
        VRf_2.CJD("")
        VRf_2.CJD("")

        var gaid: String? = ""
        scope.launch {
            try {
                val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(UltimateCleanerProApp.appProvider.requireApp())
                gaid = advertisingIdInfo.id

                if (gaid != null) {
                    UltimateCleanerProApp.appProvider.requireApp()
                }

                ConfigGetter.put {
                    setGaid(gaid)
                    setAdLimit(if (advertisingIdInfo.isLimitAdTrackingEnabled) 1 else 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (gaid.isNullOrBlank()) {
                VRf_2.CJD("")
                VRf_2.CJD("")
            } else {
                AttrImpl.INSTANCE.uploadAttrData(1)
            }
        }
    }

    /**
     * Singleton holder class
     */
    object SingletonHolder {
        val instance = HeaderDataManager()
    }
}
