/*
 * Gathers device facts from android.os.Build (a maker-and-model string, the SDK level as text and
 * a label from b()), and d() stores them under decoded keys in a fresh JSON object through
 * c.a(json, key, value).
 */
package com.iab.omid.library.mmadbridge.utils;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.os.Build;

import org.json.JSONObject;

import text.TextBuilders;

public final class b_2 {
    public static String a() {
        StringBuilder sb = new StringBuilder();
        TextBuilders.appendPair(sb, Build.MANUFACTURER, "");
        sb.append(Build.MODEL);
        return sb.toString();
    }

    public static String b() {
        return StringDecoder.decode("");
    }

    public static String c() {
        // SDK_INT is an int, so it becomes its decimal text; an SDK level of 33 yields the string
        // 33.
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    /* Collects the device values into one JSON object. */
    public static JSONObject d() {
        JSONObject json = new JSONObject();
        String deviceName = a();
        c.a(json, StringDecoder.decode(""), deviceName);
        String sdkVersion = c();
        c.a(json, StringDecoder.decode(""), sdkVersion);
        String label = b();
        c.a(json, StringDecoder.decode(""), label);
        return json;
    }
}
