/*
 * Assembles the JSON payload of device, app and SDK state that reports carry. buildBaseInfo fills
 * fixed fields from DeviceInfo, AdUtils and SdkCore, including user id and custom data only when
 * they are set. buildExtendInfo adds identifier fields, gating one of them on a flag parsed from
 * the stored AdConfig, and gives an optional IExHandler the chance to add fields of its own.
 * buildReportData starts from the base object, adds the app id, then copies every extend key over
 * it. Each stage swallows exceptions, so a failure yields a partly filled object rather than an
 * error.
 */
package com.anythink.core.common.report2;

import MapKeyResolver.CallHelper;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.IExHandler;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.config.AdConfig;
import com.anythink.core.config.AdRequestStore;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportDataBuilder {

    /**
     * Keys used by buildBaseInfo and buildExtendInfo. The value stored under each is decided
     * there, not by the constant's name: TAG_DEVICE_ID, for example, receives
     * DeviceInfo.getOsVersion().
     */
    public static final String TAG_DEVICE_VERSION = BarcodeHelper.decode("");
    public static final String TAG_DEVICE_ID = BarcodeHelper.decode("");
    public static final String TAG_OS_VERSION = BarcodeHelper.decode("");
    public static final String TAG_DEVICE_MODEL = BarcodeHelper.decode("");
    public static final String TAG_DEVICE_BRAND = BarcodeHelper.decode("");
    public static final String TAG_NETWORK_TYPE = BarcodeHelper.decode("");
    public static final String TAG_MAC_ADDRESS = BarcodeHelper.decode("");
    public static final String TAG_IMEI = BarcodeHelper.decode("");
    public static final String TAG_ANDROID_ID = BarcodeHelper.decode("");
    public static final String TAG_SCREEN_DENSITY = BarcodeHelper.decode("");
    public static final String TAG_SCREEN_WIDTH = BarcodeHelper.decode("");
    public static final String TAG_SCREEN_HEIGHT = BarcodeHelper.decode("");
    public static final String TAG_LANGUAGE = BarcodeHelper.decode("");
    public static final String TAG_TIMEZONE = BarcodeHelper.decode("");
    public static final String TAG_APP_VERSION_CODE = BarcodeHelper.decode("");
    public static final String TAG_APP_PACKAGE = BarcodeHelper.decode("");
    public static final String TAG_APP_NAME = BarcodeHelper.decode("");
    public static final String TAG_SDK_VERSION = BarcodeHelper.decode("");
    public static final String TAG_CARRIER = BarcodeHelper.decode("");
    public static final String TAG_PLATFORM = BarcodeHelper.decode("");

    public static final String TAG_USER_AGENT = BarcodeHelper.decode("");

    public static final String TAG_ADVERTISING_ID = BarcodeHelper.decode("");

    public static final String TAG_USER_ID = BarcodeHelper.decode("");

    public static final String TAG_CUSTOM_DATA = BarcodeHelper.decode("");

    public static final String TAG_PERMISSION_STATE = BarcodeHelper.decode("");

    public static final String TAG_CONSENT_STATE = BarcodeHelper.decode("");

    public static final String TAG_LOCALE_REGION = BarcodeHelper.decode("");


    public static JSONObject buildReportData() {

        // Both helpers run before the try, and they catch their own exceptions, so each always
        // hands back an object, possibly empty.
        JSONObject json = buildBaseInfo();
        JSONObject extendInfo = buildExtendInfo();
        try {
            json.put(BarcodeHelper.decode(""), SdkCore.getInstance().getAppId());
            // Extend keys are copied after the base keys and the app id, so a key present in both
            // ends up with the extend value.
            Iterator<String> keys = extendInfo.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                json.put(next, extendInfo.opt(next));
            }
        } catch (JSONException e) {
        }
        return json;
    }

    private static JSONObject buildBaseInfo() {
        JSONObject json = new JSONObject();
        Context context = SdkCore.getInstance().getContext();
        try {
            // The literal 1 written here and under TAG_PLATFORM is fixed and does not depend on
            // the device.
            json.put(TAG_DEVICE_VERSION, 1);
            json.put(TAG_DEVICE_ID, DeviceInfo.getOsVersion());
            json.put(TAG_OS_VERSION, DeviceInfo.getSdkVersion());
            json.put(TAG_DEVICE_MODEL, DeviceInfo.getPackageName(context));
            json.put(TAG_DEVICE_BRAND, DeviceInfo.getVersionName(context));
            json.put(TAG_NETWORK_TYPE, DeviceInfo.getVersionCode(context));
            json.put(TAG_MAC_ADDRESS, DeviceInfo.getBrand());
            json.put(TAG_IMEI, DeviceInfo.getModel());
            json.put(TAG_ANDROID_ID, DeviceInfo.getScreenSize(context));
            // The network type code is stored as a string, while the version and platform markers
            // stay numeric.
            json.put(TAG_SCREEN_DENSITY, String.valueOf(DeviceInfo.getNetworkTypeCode(context)));
            json.put(TAG_SCREEN_WIDTH, DeviceInfo.getMnc(context));
            json.put(TAG_SCREEN_HEIGHT, DeviceInfo.getMcc(context));
            json.put(TAG_LANGUAGE, DeviceInfo.getLanguage(context));
            json.put(TAG_TIMEZONE, DeviceInfo.getTimeZone());
            json.put(TAG_APP_VERSION_CODE, AdUtils.getFallbackText());
            json.put(TAG_APP_PACKAGE, DeviceInfo.getTargetVersionName(context));
            json.put(TAG_SDK_VERSION, DeviceInfo.getSystemInfo());
            json.put(TAG_CARRIER, DeviceInfo.getOrientation(context));
            json.put(TAG_PLATFORM, 1);
            // The user id and custom data keys are omitted entirely when empty, rather than sent
            // as "".
            if (!TextUtils.isEmpty(SdkCore.getInstance().getCustomUserId())) {
                json.put(TAG_USER_ID, SdkCore.getInstance().getCustomUserId());
            }
            if (!TextUtils.isEmpty(SdkCore.getInstance().getCustomData())) {
                json.put(TAG_CUSTOM_DATA, SdkCore.getInstance().getCustomData());
            }
            // Device id and session token come from SdkCore rather than DeviceInfo, and they are
            // written even when empty.
            json.put(TAG_PERMISSION_STATE, SdkCore.getInstance().getDeviceId());
            json.put(TAG_CONSENT_STATE, SdkCore.getInstance().getSessionToken());

        } catch (Exception e) {
        }
        return json;
    }


    private static JSONObject buildExtendInfo() {
        Context context = SdkCore.getInstance().getContext();
        JSONObject json = new JSONObject();
        // Defaults to true, so a missing config, an empty app id string or an unparsable one all
        // leave the gated field filled.
        boolean allowed = true;
        AdConfig adConfig = CallHelper.getConfig(AdRequestStore.getInstance(context));
        try {
            String appId = adConfig != null ? adConfig.getAppId() : "";
            if (!TextUtils.isEmpty(appId)) {
                try {
                    // The config's app id string is parsed as JSON. The field counts as allowed
                    // when the decoded key is absent or null, or when its int value is exactly 1.
                    JSONObject parsed = new JSONObject(appId);
                    allowed = parsed.isNull(BarcodeHelper.decode("")) || parsed.optInt(BarcodeHelper.decode("")) == 1;
                } catch (Exception e) {
                }
            }
            // When not allowed, the key is still written, but with "" in place of the advertising
            // id.
            json.put(TAG_USER_AGENT, allowed ? DeviceInfo.getAdvertisingId(context) : "");
            json.put(TAG_ADVERTISING_ID, DeviceInfo.getStoredKey());
            IExHandler exHandler = SdkCore.getInstance().getExHandler();
            // The handler may write extra fields into the same object before the entry below is
            // added. Each branch then writes one decoded entry.
            if (exHandler != null) {
                exHandler.fillRequestData(json, adConfig);
                json.put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            } else {
                json.put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            }
            String installerPackageName = DeviceInfo.getInstallerPackageName2(context);
            // An empty or null installer package name is normalised to "", so the key is always
            // present.
            json.put(TAG_LOCALE_REGION, TextUtils.isEmpty(installerPackageName) ? "" : installerPackageName);
        } catch (Exception e) {
        }
        return json;
    }
}
