/*
 * Collects a snapshot of device, app and SDK values when constructed, and serializes it on demand.
 * The constructor reads each value once from helper classes, the SDK config singleton and the
 * context. It splits a handler-supplied string into up to three parameters, and builds the
 * secondary JSON object last because that object reads fields set earlier. toJson copies the
 * fields into a fresh JSONObject, adds network details from the stats reporter when they exist,
 * and embeds the secondary object as encoded text. The fields are public and never refreshed, so
 * they hold values from the moment of construction.
 */
package com.anythink.expressad.foundation.util;

import app.datamatrix.BarcodeHelper;

import android.content.Context;

import com.anythink.core.api.IExHandler;
import com.anythink.core.common.model.NetworkDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    /**
     * Set at the end of the constructor; toJson calls toString on it.
     */
    public JSONObject extraJson;
    public String brand;
    public String osVersion;
    public String screenHeight;
    /**
     * Holds the network type code as decimal text.
     */
    public String sdkVersionCode;
    public String screenWidth;
    /**
     * Holds the value of SdkConfig.getAppId(), while appId holds getAppKey(); toJson writes each
     * as stored.
     */
    public String appKey;
    public String appId;
    public String customParam3;
    public String customParam2;
    public String customParam;
    /**
     * Holds the string form of the SDK config object.
     */
    public String timeZone;
    public String cpuAbi;
    public String coreBuild;
    public String coreVersion;
    public String userAgent;
    /**
     * Holds the screen density from ExpressUtils.getDensity.
     */
    public String ramSize;
    public String orientation;
    public int networkCode;
    public String deviceId;
    public String imsi;
    /**
     * Holds the network type text derived from the same network type reading.
     */
    public String density;

    public DeviceInfo(Context context) {
        extraInfo = BarcodeHelper.decode("");
        model = com.anythink.expressad.foundation.util.DeviceInfo2.getDeviceName();
        brand = com.anythink.expressad.foundation.util.DeviceInfo2.getBrand();
        deviceId = com.anythink.core.common.report2.DeviceUtils.getAdvertisingId(context);
        imsi = com.anythink.core.common.report2.DeviceUtils.getStoredKey();
        // The network type is read once, so the code and its text describe the same reading.
        int networkType = com.anythink.expressad.foundation.util.DeviceInfo2.getNetworkType();
        sdkVersionCode = String.valueOf(networkType);
        density = com.anythink.expressad.foundation.util.DeviceInfo2.getNetworkTypeText(context, networkType);
        osVersion = com.anythink.core.common.report2.DeviceUtils.getSystemInfo();
        appId = com.anythink.expressad.foundation.config.SdkConfig.getInstance().getAppKey();
        appKey = com.anythink.expressad.foundation.config.SdkConfig.getInstance().getAppId();
        screenWidth = String.valueOf(com.anythink.expressad.foundation.util.ExpressUtils.getScreenWidth(context));
        screenHeight = String.valueOf(com.anythink.expressad.foundation.util.ExpressUtils.getScreenHeight(context));
        ramSize = String.valueOf(com.anythink.expressad.foundation.util.ExpressUtils.getDensity(context));
        timeZone = com.anythink.expressad.foundation.config.SdkConfig.getInstance().getConfig().toString();
        userAgent = com.anythink.core.common.report2.DeviceUtils.getBrand();
        networkCode = com.anythink.core.common.ReceiverRegistry.getInstance().getEnabledState();
        // Configuration orientation 2 is ORIENTATION_LANDSCAPE; portrait and undefined both take
        // the second label.
        if (context.getResources().getConfiguration().orientation == 2) {
            orientation = BarcodeHelper.decode("");
        } else {
            orientation = BarcodeHelper.decode("");
        }
        IExHandler exHandler = com.anythink.core.common.constants.SdkCore.getStatsReporter().getExHandler();
        String str = BarcodeHelper.decode("");
        // A present handler fills in the base string; without one, a fixed string is used instead.
        if (exHandler != null) {
            str = exHandler.fillCDataParam(str);
        } else {
            str = BarcodeHelper.decode("");
        }
        // String.split never returns null, and missing parts become empty strings; a string with
        // no separator fills only customParam.
        String[] split = str.split(BarcodeHelper.decode(""));
        if (split != null) {
            customParam = split.length > 0 ? split[0] : "";
            customParam2 = split.length > 1 ? split[1] : "";
            customParam3 = split.length > 2 ? split[2] : "";
        }
        coreVersion = com.anythink.expressad.foundation.common.Constants.DefaultCo;
        coreBuild = com.anythink.expressad.foundation.common.Constants.DefaultCp;
        cpuAbi = com.anythink.expressad.foundation.util.DeviceInfo2.getCpuAbi();
        // Must run after the fields above are set, because it reads all three custom parameters
        // and deviceId.
        extraJson = buildExtraJson();
    }

    private static final String defaultText = BarcodeHelper.decode("");
    private static final String defaultNone = BarcodeHelper.decode("");
    public String extraInfo;
    public String model;

    /**
     * org.json drops a key whose value is null, so a null field is simply absent. On
     * JSONException, the keys added so far are returned.
     */
    private JSONObject buildExtraJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(BarcodeHelper.decode(""), "" + com.anythink.expressad.foundation.util.DeviceInfo2.getDefaultCode());
            jSONObject.put(BarcodeHelper.decode(""), "" + com.anythink.expressad.foundation.util.DeviceInfo2.getTotalMemoryMb());
            jSONObject.put(BarcodeHelper.decode(""), com.anythink.expressad.foundation.util.DeviceInfo2.getAvailableMemoryMb());
            jSONObject.put(BarcodeHelper.decode(""), com.anythink.expressad.foundation.util.DeviceInfo2.getSupportedAbiList());
            jSONObject.put(com.anythink.core.common.report2.Encoder.encode(BarcodeHelper.decode("")), customParam);
            jSONObject.put(com.anythink.core.common.report2.Encoder.encode(BarcodeHelper.decode("")), customParam2);
            jSONObject.put(BarcodeHelper.decode(""), customParam3);
            jSONObject.put(BarcodeHelper.decode(""), deviceId);
        } catch (JSONException unused) {
        }
        return jSONObject;
    }

    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(BarcodeHelper.decode(""), model);
            jSONObject.put(BarcodeHelper.decode(""), brand);
            jSONObject.put(BarcodeHelper.decode(""), sdkVersionCode);
            jSONObject.put(BarcodeHelper.decode(""), density);
            jSONObject.put(BarcodeHelper.decode(""), osVersion);
            // When the reporter has no network details, these four keys are omitted.
            NetworkDetails deviceInfo = com.anythink.core.common.constants.SdkCore.getStatsReporter().getDeviceInfo();
            if (deviceInfo != null) {
                jSONObject.put(BarcodeHelper.decode(""), deviceInfo.getName());
                jSONObject.put(BarcodeHelper.decode(""), deviceInfo.getVersion());
                // Prefixing with an empty string stores count and size as strings, not numbers.
                jSONObject.put(BarcodeHelper.decode(""), "" + deviceInfo.getCount());
                jSONObject.put(BarcodeHelper.decode(""), "" + deviceInfo.getSize());
            }
            jSONObject.put(BarcodeHelper.decode(""), userAgent);
            jSONObject.put(BarcodeHelper.decode(""), extraInfo);
            jSONObject.put(com.anythink.core.common.report2.Encoder.encode(BarcodeHelper.decode("")), customParam);
            jSONObject.put(BarcodeHelper.decode(""), deviceId);
            jSONObject.put(BarcodeHelper.decode(""), imsi);
            jSONObject.put(BarcodeHelper.decode(""), customParam3);
            jSONObject.put(BarcodeHelper.decode(""), appId);
            jSONObject.put(BarcodeHelper.decode(""), appKey);
            jSONObject.put(BarcodeHelper.decode(""), screenWidth);
            jSONObject.put(BarcodeHelper.decode(""), screenHeight);
            jSONObject.put(BarcodeHelper.decode(""), orientation);
            jSONObject.put(BarcodeHelper.decode(""), ramSize);
            jSONObject.put(BarcodeHelper.decode(""), coreVersion);
            jSONObject.put(BarcodeHelper.decode(""), coreBuild);
            jSONObject.put(BarcodeHelper.decode(""), timeZone);
            jSONObject.put(BarcodeHelper.decode(""), cpuAbi);
            jSONObject.put(BarcodeHelper.decode(""), networkCode);
            // The secondary object is serialized to text and then passed through
            // Base64Util.encode.
            jSONObject.put(BarcodeHelper.decode(""), Base64Util.encode(extraJson.toString()));
        } catch (JSONException e) {
            // The partly filled object is still returned after a JSONException.
            e.printStackTrace();
        }
        return jSONObject;
    }
}
