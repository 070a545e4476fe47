/*
 * Wraps a parameter map in a JSON envelope, Base64-encodes the text and inserts it into a format
 * pattern; a JSON error prints the trace and yields an empty string.
 */
package com.ironsource.sdk.a;

import app.datamatrix.BarcodeHelper;

import android.util.Base64;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class c implements com.ironsource.a.d {
    @Override
    public final String a(Map<String, Object> data) {
        String str;
        try {
            str = new JSONObject().put(BarcodeHelper.decode(""), BarcodeHelper.decode("")).put(BarcodeHelper.decode(""), new JSONObject(data)).toString();
            // Flag 2 is Base64.NO_WRAP, so the output has no line breaks; getBytes uses the
            // platform default charset.
            return String.format(BarcodeHelper.decode(""), BarcodeHelper.decode(""), Base64.encodeToString(str.getBytes(), 2));
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
