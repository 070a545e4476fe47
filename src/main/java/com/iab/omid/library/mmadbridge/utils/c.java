/*
 * Converts pixel values and the screen size to density-independent units and writes them, with
 * output-device and other flags, into JSON objects under decoded keys, while h() compares two such
 * objects field by field. The density c_3 starts from the system resources, and a(Context)
 * replaces it and stores the WindowManager in a_5, so a(Context) must run first or the screen size
 * comes out as zero. Every writer catches JSONException and reports it through d.a or
 * printStackTrace instead of throwing.
 */
package com.iab.omid.library.mmadbridge.utils;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iab.omid.library.mmadbridge.adsession.OutputDeviceStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c {
    /**
     * Pixels per density-independent unit; public and mutable, and overwritten by a(Context) with
     * that context's own density.
     */
    public static float c_3 = Resources.getSystem().getDisplayMetrics().density;

    /* Keys whose numeric values are compared in f(). */
    private static String[] b = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * Stays null until a(Context) receives a non-null context; while null, a(JSONObject) reports a
     * 0 by 0 screen.
     */
    private static WindowManager a_5;

    /**
     * Immutable pair in density-independent units, with field a holding the width and field b the
     * height.
     */
    public static class b_2 {
        public final float a;

        public final float b;

        public b_2(float width, float height) {
            this.a = width;
            this.b = height;
        }
    }

    /* Converts pixels to density-independent units. */
    public static float a(int i) {
        // Float division: 300 pixels at density 2.0 give 150.0, and 301 pixels give 150.5.
        return i / c_3;
    }

    private static b_2 a(JSONObject json) {
        float height;
        float width = 0.0f;
        if (a_5 != null) {
            Point point = new Point(0, 0);
            // getRealSize reports the full physical display, including system bars, and both sides
            // are then converted with a(int).
            a_5.getDefaultDisplay().getRealSize(point);
            width = a(point.x);
            height = a(point.y);
        } else {
            height = 0.0f;
        }
        return new b_2(width, height);
    }

    /**
     * Converts four pixel values with a(int) and puts them under four decoded keys; if one put
     * fails, the later keys are skipped and the partly filled object is still returned.
     */
    public static JSONObject a(int i, int i2, int i3, int i4) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), a(i));
            json.put(StringDecoder.decode(""), a(i2));
            json.put(StringDecoder.decode(""), a(i3));
            json.put(StringDecoder.decode(""), a(i4));
        } catch (JSONException e) {
            d.a(StringDecoder.decode(""), e);
        }
        return json;
    }

    public static void a(Context context) {
        // A null context is ignored, which leaves the earlier density and WindowManager in place.
        if (context != null) {
            c_3 = context.getResources().getDisplayMetrics().density;
            a_5 = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        }
    }

    public static void a(JSONObject json, OutputDeviceStatus outputDeviceStatus) {
        // This call sits outside the try, so a null status throws NullPointerException from the
        // enum switch; only NOT_DETECTED stores true, and every other status stores false.
        boolean notDetected = a(outputDeviceStatus);
        try {
            json.put(StringDecoder.decode(""), notDetected);
        } catch (JSONException e) {
            d.a(StringDecoder.decode(""), e);
        }
    }

    /**
     * Copies the strings from info.b() into a new JSONArray, then adds three values read from the
     * object that info.a() returns; a failing put skips the keys after it.
     */
    public static void a(JSONObject json, com.iab.omid.library.mmadbridge.walking.a_2.a_3 info) {
        com.iab.omid.library.mmadbridge.internal.e_2 details = info.a();
        JSONArray array = new JSONArray();
        for (String s : info.b()) {
            array.put(s);
        }
        try {
            json.put(StringDecoder.decode(""), array);
            json.put(StringDecoder.decode(""), details.d());
            json.put(StringDecoder.decode(""), details.b());
            json.put(StringDecoder.decode(""), details.a());
        } catch (JSONException e) {
            d.a(StringDecoder.decode(""), e);
        }
    }

    /**
     * Writes under one fixed decoded key; with a null value, JSONObject.put removes that key
     * instead of storing null.
     */
    public static void a(JSONObject json, Boolean bool) {
        try {
            json.put(StringDecoder.decode(""), bool);
        } catch (JSONException e) {
            d.a(StringDecoder.decode(""), e);
        }
    }

    public static void a(JSONObject json, String str) {
        try {
            json.put(StringDecoder.decode(""), str);
        } catch (JSONException e) {
            d.a(StringDecoder.decode(""), e);
        }
    }

    /**
     * Generic writer for caller-supplied keys: NullPointerException and JSONException are both
     * caught and reported with the key embedded in the message rather than thrown.
     */
    public static void a(JSONObject json, String str, Object obj) {
        try {
            json.put(str, obj);
        } catch (NullPointerException | JSONException e) {
            d.a(StringDecoder.decode("") + str + StringDecoder.decode(""), e);
        }
    }

    /* Appends the child object to the parent's array, creating the array when absent. */
    public static void a(JSONObject json, JSONObject child) {
        try {
            // optJSONArray returns null both when the key is missing and when it holds a
            // non-array, and in either case a new array is put in its place.
            JSONArray array = json.optJSONArray(StringDecoder.decode(""));
            if (array == null) {
                array = new JSONArray();
                json.put(StringDecoder.decode(""), array);
            }
            // The array is attached to the parent before the child is added, and the child still
            // shows up in the parent because the same array instance is held there.
            array.put(child);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static boolean a(OutputDeviceStatus outputDeviceStatus) {
        switch (outputDeviceStatus) {
            case NOT_DETECTED:
                return true;
            default:
                return false;
        }
    }

    /* True when both arrays are null, or both exist with the same length. */
    private static boolean a(JSONArray array, JSONArray array2) {
        if (array == null && array2 == null) {
            return true;
        }
        if (array == null || array2 == null || array.length() != array2.length()) {
            return false;
        }
        return true;
    }

    /**
     * Adds the screen width and height from a(JSONObject) to json; both stay 0 until a(Context)
     * has supplied a WindowManager.
     */
    public static void b(JSONObject json) {
        b_2 size = a(json);
        try {
            json.put(StringDecoder.decode(""), size.a);
            json.put(StringDecoder.decode(""), size.b);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void b(JSONObject json, String str) {
        try {
            json.put(StringDecoder.decode(""), str);
        } catch (JSONException e) {
            d.a(StringDecoder.decode(""), e);
        }
    }

    /* Compares the nested object arrays element by element. */
    private static boolean b(JSONObject json, JSONObject other) {
        JSONArray array = json.optJSONArray(StringDecoder.decode(""));
        JSONArray array2 = other.optJSONArray(StringDecoder.decode(""));
        if (array == null && array2 == null) {
            return true;
        }
        // Past the both-null check, a() fails when only one array exists or the lengths differ, so
        // inside the loop both arrays are non-null and equally long.
        if (!a(array, array2)) {
            return false;
        }
        for (int i = 0; i < array.length(); i++) {
            // Each pair of elements is compared recursively with h(); optJSONObject gives null for
            // a non-object entry, and two nulls count as equal.
            if (!h(array.optJSONObject(i), array2.optJSONObject(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares the string arrays under a decoded key position by position, with the same both-null
     * and length rules as b().
     */
    private static boolean c(JSONObject json, JSONObject other) {
        JSONArray array = json.optJSONArray(StringDecoder.decode(""));
        JSONArray array2 = other.optJSONArray(StringDecoder.decode(""));
        if (array == null && array2 == null) {
            return true;
        }
        if (!a(array, array2)) {
            return false;
        }
        for (int i = 0; i < array.length(); i++) {
            if (!array.optString(i, "").equals(array2.optString(i, ""))) {
                return false;
            }
        }
        return true;
    }

    private static boolean d(JSONObject json, JSONObject other) {
        // optBoolean reads a missing key as false, so a key absent on one side matches an explicit
        // false on the other; e() below follows the same rule.
        return Boolean.valueOf(json.optBoolean(StringDecoder.decode(""))).equals(Boolean.valueOf(other.optBoolean(StringDecoder.decode(""))));
    }

    private static boolean e(JSONObject json, JSONObject other) {
        return Boolean.valueOf(json.optBoolean(StringDecoder.decode(""))).equals(Boolean.valueOf(other.optBoolean(StringDecoder.decode(""))));
    }

    private static boolean f(JSONObject json, JSONObject other) {
        for (String str : b) {
            if (json.optDouble(str) != other.optDouble(str)) {
                return false;
            }
        }
        return true;
    }

    private static boolean g(JSONObject json, JSONObject other) {
        return json.optString(StringDecoder.decode(""), "").equals(other.optString(StringDecoder.decode(""), ""));
    }

    public static boolean h(@NonNull JSONObject json, @Nullable JSONObject other) {
        if (json == null && other == null) {
            return true;
        }
        if (json == null || other == null) {
            return false;
        }
        if (!f(json, other) || !g(json, other)) {
            return false;
        }
        if (!e(json, other) || !d(json, other)) {
            return false;
        }
        if (!c(json, other) || !b(json, other)) {
            return false;
        }
        return true;
    }
}
