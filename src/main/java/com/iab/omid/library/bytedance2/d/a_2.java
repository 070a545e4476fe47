/*
 * Collects device facts as strings and as a JSON object. a() joins the manufacturer and the model,
 * and b() gives the SDK level as text. d() stores the results of a(), b() and c() under three
 * keys. JSON errors are handled inside b_2 rather than thrown.
 */
package com.iab.omid.library.bytedance2.d;

import text.TextBuilders;

import app.datamatrix.BarcodeHelper;

import android.os.Build;

import org.json.JSONObject;

/**
 * Собирает информацию об устройстве:
 * Производитель, модель.
 * Версия операционной системы Android
 */
public final class a_2 {
    public static String a() {
        StringBuilder builder = new StringBuilder();
        TextBuilders.appendPair(builder, Build.MANUFACTURER, "");
        builder.append(Build.MODEL);
        return builder.toString();}

    public static String b() {
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    public static String c() {
        return BarcodeHelper.decode("");
    }

    public static JSONObject d() {
        JSONObject object = new JSONObject();
        b_2.a(object, BarcodeHelper.decode(""), a());
        b_2.a(object, BarcodeHelper.decode(""), b());
        b_2.a(object, BarcodeHelper.decode(""), c());
        return object;
    }
}
