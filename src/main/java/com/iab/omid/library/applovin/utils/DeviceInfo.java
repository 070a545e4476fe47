/*
 * Builds a device description: the manufacturer and model, the SDK level as text, and a decoded
 * platform name. getDeviceInfoJson puts all three into one JSONObject through JsonUtils2.putValue,
 * under decoded keys.
 */
package com.iab.omid.library.applovin.utils;

import text.TextBuilders;

import app.datamatrix.BarcodeHelper;

import android.os.Build;

import org.json.JSONObject;

public final class DeviceInfo {

    /**
     * The manufacturer goes in through TextBuilders.appendPair, then Build.MODEL is appended.
     */
    public static String getDeviceModel() {
        StringBuilder builder = new StringBuilder();

        TextBuilders.appendPair(builder, Build.MANUFACTURER, "");

        return builder.append(Build.MODEL).toString();
    }

    public static String getPlatformName() {
        return BarcodeHelper.decode("");
    }

    public static String getOsVersion() {
        // The SDK level as a decimal string, for example 33 becomes "33".
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    public static JSONObject getDeviceInfoJson() {
        JSONObject json = new JSONObject();

        JsonUtils2.putValue(json, BarcodeHelper.decode(""), getDeviceModel());
        JsonUtils2.putValue(json, BarcodeHelper.decode(""), getOsVersion());
        JsonUtils2.putValue(json, BarcodeHelper.decode(""), getPlatformName());

        return json;
    }
}
