/*
 * Provides two JSON helpers. One copies a JSONArray into a list of strings. The other builds a
 * result object with a status, a message, and a nested value holding a code and four bound
 * coordinates, and returns it as JSON text.
 */
package com.anythink.expressad.foundation.util;

import app.datamatrix.BarcodeHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils2 {
    private static final String defaultValue = BarcodeHelper.decode("");

    /**
     * A null array gives null, not an empty list; optString converts each element to text.
     */
    public static ArrayList<String> toStringList(JSONArray arr) {
        if (arr != null) {
            int len = arr.length();
            ArrayList<String> list = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                list.add(arr.optString(i));
            }
            return list;
        }
        return null;
    }

    public static String buildResultJson(int code, int top, int left, int bottom, int right) {
        JSONObject obj = new JSONObject();
        try {
            try {
                // Status 0 is written first. The inner catch swallows any Exception, so a failing
                // put leaves a partly filled object that still says 0.
                obj.put(BarcodeHelper.decode(""), 0);
                obj.put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                JSONObject value = new JSONObject();
                value.put(BarcodeHelper.decode(""), code);
                JSONObject bounds = new JSONObject();
                bounds.put(BarcodeHelper.decode(""), top);
                bounds.put(BarcodeHelper.decode(""), left);
                bounds.put(BarcodeHelper.decode(""), bottom);
                bounds.put(BarcodeHelper.decode(""), right);
                value.put(BarcodeHelper.decode(""), bounds);
                obj.put(BarcodeHelper.decode(""), value);
            } catch (Exception ex) {
                ex.getMessage();
            }
        } catch (Throwable th) {
            // Reached only for throwables that are not Exceptions, such as Errors; it overwrites
            // the status with 1 and sets the message.
            th.getMessage();
            try {
                obj.put(BarcodeHelper.decode(""), 1);
                obj.put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            } catch (JSONException jex) {
                jex.getMessage();
            }
        }
        return obj.toString();
    }
}
