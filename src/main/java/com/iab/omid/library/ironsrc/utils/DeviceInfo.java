/*
 * Describes the device as JSON: a name built from Build.MANUFACTURER and Build.MODEL, the SDK
 * level as text and a fixed OS name. getDeviceInfoJson calls the three getters and stores each
 * result with JsonUtils2.putValue, so a failed put is logged and the remaining keys are still
 * added.
 */
package com.iab.omid.library.ironsrc.utils;

import text.TextBuilders;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.os.Build;

import org.json.JSONObject;

public final class DeviceInfo {

    public static String getDeviceName() {
        final StringBuilder deviceInfo = new StringBuilder();
        TextBuilders.append(deviceInfo, Build.MANUFACTURER, "");
        deviceInfo.append(Build.MODEL);
        return deviceInfo.toString();
    }

    public static String getOsName() {
        return StringDecoder.decode("");
    }

    public static String getSdkVersion() {
        // SDK_INT as decimal text, for example 33 becomes "33".
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    public static JSONObject getDeviceInfoJson() {
        JSONObject deviceInfo = new JSONObject();
        String deviceName = getDeviceName();
        JsonUtils2.putValue(deviceInfo, StringDecoder.decode(""), deviceName);
        String sdkVersion = getSdkVersion();
        JsonUtils2.putValue(deviceInfo, StringDecoder.decode(""), sdkVersion);
        final String osName = getOsName();
        JsonUtils2.putValue(deviceInfo, StringDecoder.decode(""), osName);
        return deviceInfo;
    }

}
