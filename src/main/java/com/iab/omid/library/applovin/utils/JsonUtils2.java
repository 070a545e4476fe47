package com.iab.omid.library.applovin.utils;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iab.omid.library.applovin.adsession.OutputDeviceStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils2 {

    private static String[] numericKeys = {BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode("")};
    public static float density = Resources.getSystem().getDisplayMetrics().density;
    private static WindowManager windowManager;

    private static DisplaySize getDisplaySize(JSONObject screenInfo) {
        float w = 0, h = 0;
        if (windowManager != null) {
            Point size = new Point(0, 0);
            windowManager.getDefaultDisplay().getRealSize(size);
            w = toDp(size.x);
            h = toDp(size.y);
        }
        return new DisplaySize(w, h);
    }

    public static class DisplaySize {
        public final float width;
        public final float height;

        public DisplaySize(final float width, final float height) {
            this.width = width;
            this.height = height;
        }
    }

    public static float toDp(int pixels) {
        return pixels / density;
    }

    public static JSONObject createRectJson(int left, int top, int width, int height) {

        JSONObject rect = new JSONObject();
        try {
            rect.put(BarcodeHelper.decode(""), toDp(left));
            rect.put(BarcodeHelper.decode(""), toDp(top));
            rect.put(BarcodeHelper.decode(""), toDp(width));
            rect.put(BarcodeHelper.decode(""), toDp(height));
        } catch (JSONException e) {
            Logger2.debugLogError(BarcodeHelper.decode(""), e);
        }
        return rect;
    }

    public static void init(Context context) {

        if (context != null) {
            Resources res = context.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            density = dm.density;

            windowManager = (WindowManager) context.getSystemService(BarcodeHelper.decode(""));
        }
    }

    public static void putOutputDeviceStatus(JSONObject data, OutputDeviceStatus outputDeviceStatus) {
        boolean isNotDetected = isNotDetected(outputDeviceStatus);
        try {
            data.put(BarcodeHelper.decode(""), isNotDetected);
        } catch (JSONException e) {
            Logger2.debugLogError(BarcodeHelper.decode(""), e);
        }
    }

    public static void putTrackingData(JSONObject trackingData, com.iab.omid.library.applovin.walking.a_2.a_3 viewTrackingData) {
        com.iab.omid.library.applovin.internal.e_2 viewState = viewTrackingData.a();
        JSONArray obstructionsArray = new JSONArray();
        for (String obstruction : viewTrackingData.b()) {
            obstructionsArray.put(obstruction);
        }
        try {
            trackingData.put(BarcodeHelper.decode(""), obstructionsArray);
            trackingData.put(BarcodeHelper.decode(""), viewState.d());
            trackingData.put(BarcodeHelper.decode(""), viewState.b());
            trackingData.put(BarcodeHelper.decode(""), viewState.a());
        } catch (JSONException e) {
            Logger2.debugLogError(BarcodeHelper.decode(""), e);
        }
    }

    public static void putBooleanValue(JSONObject object, Boolean value) {
        try {
            object.put(BarcodeHelper.decode(""), value);
        } catch (JSONException e) {
            Logger2.debugLogError(BarcodeHelper.decode(""), e);
        }
    }

    public static void putStringValue(JSONObject object, String value) {
        try {
            object.put(BarcodeHelper.decode(""), value);
        } catch (JSONException e) {
            Logger2.debugLogError(BarcodeHelper.decode(""), e);
        }
    }

    public static void putValue(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (NullPointerException | JSONException e) {
            Logger2.debugLogError(BarcodeHelper.decode("") + key + BarcodeHelper.decode(""), e);
        }
    }

    public static void appendObject(JSONObject container, JSONObject object) {
        try {
            JSONArray array = container.optJSONArray(BarcodeHelper.decode(""));
            if (array == null) {
                array = new JSONArray();
                container.put(BarcodeHelper.decode(""), array);
            }
            array.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static boolean isNotDetected(OutputDeviceStatus outputDeviceStatus) {
        switch (outputDeviceStatus) {
            case NOT_DETECTED:
                return true;
            case UNKNOWN:
            default:
                return false;
        }
    }

    private static boolean areArrayLengthsEqual(@Nullable JSONArray a,
                                                @Nullable JSONArray b) {
        if (a == null && b == null) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }

        return a.length() == b.length();
    }

    public static void putDisplaySize(JSONObject deviceInfo) {
        DisplaySize displaySize = getDisplaySize(deviceInfo);
        try {
            deviceInfo.put(BarcodeHelper.decode(""), displaySize.width);
            deviceInfo.put(BarcodeHelper.decode(""), displaySize.height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putSecondaryString(JSONObject display, String secondaryDisplays) {
        try {
            display.put(BarcodeHelper.decode(""), secondaryDisplays);
        } catch (JSONException e) {
            Logger2.debugLogError(BarcodeHelper.decode(""), e);
        }
    }

    /**
     * Tells if two JSONObjects have equal jsonArrays at the specified key.
     *
     * <p>This returns true if both JSONObjects have no item or both
     * have a jsonArray item at the key. However, if both arrays are of different lengths or have
     * different items within, it returns false.
     *
     * @param a first JSONObject
     * @param b other JSONObject
     */
    private static boolean areJsonArraysEqual(JSONObject a, JSONObject b) {
        final JSONArray jsonArrA = a.optJSONArray(BarcodeHelper.decode(""));
        final JSONArray jsonArrB = b.optJSONArray(BarcodeHelper.decode(""));
        if (jsonArrA == null && jsonArrB == null) {
            return true;
        }
        if (!areArrayLengthsEqual(jsonArrA, jsonArrB)) {
            return false;
        }
        for (int i = 0; i < jsonArrA.length(); i++) {
            if (!areJsonObjectsEqual(jsonArrA.optJSONObject(i), jsonArrB.optJSONObject(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tells if two JSONObjects have equal string arrays at the specified key.
     *
     * <p>This returns true if both JSONObjects have no item or both
     * have a string array item at the key. However, if both arrays are of different lengths or have
     * different items within, it returns false.
     *
     * @param a first JSONObject
     * @param b other JSONObject
     */
    private static boolean areStringArraysEqual(JSONObject a, JSONObject b) {
        final JSONArray strArrA = a.optJSONArray(BarcodeHelper.decode(""));
        final JSONArray strArrB = b.optJSONArray(BarcodeHelper.decode(""));
        if (strArrA == null && strArrB == null) {
            return true;
        }
        if (!areArrayLengthsEqual(strArrA, strArrB)) {
            return false;
        }

        for (int i = 0; i < strArrA.length(); i++) {
            if (!strArrA.optString(i, "").equals(strArrB.optString(i, ""))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tells if two JSONObjects have equal boolean at the specified key.
     *
     * <p>This returns true if both JSONObjects have no item or both
     * have equal values at the key.
     *
     * @param a first JSONObject
     * @param b other JSONObject
     */
    private static boolean isFirstFlagEqual(JSONObject a, JSONObject b) {
        return Boolean.valueOf(a.optBoolean(BarcodeHelper.decode("")))
                .equals(b.optBoolean(BarcodeHelper.decode("")));

    }

    /**
     * Tells if two JSONObjects have equal boolean at the specified key.
     *
     * <p>This returns true if both JSONObjects have no item or both
     * have equal values at the key.
     *
     * @param a first JSONObject
     * @param b other JSONObject
     */
    private static boolean isSecondFlagEqual(JSONObject a, JSONObject b) {
        return Boolean.valueOf(a.optBoolean(BarcodeHelper.decode("")))
                .equals(b.optBoolean(BarcodeHelper.decode("")));

    }

    /**
     * Tells if two JSONObjects have equal values for the specified numeric keys.
     *
     * <p>This returns true if both items are the same number (int/double)
     * for all specified keys.
     *
     * @param a first JSONObject
     * @param b other JSONObject
     */
    private static boolean areNumericsEqual(JSONObject a, JSONObject b) {
        for (String key : numericKeys) {
            if (a.optDouble(key) != b.optDouble(key)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tells if two JSONObjects have equal strings at the specified key.
     *
     * <p>This returns true if both JSONObjects have no item or both
     * have equal strings at the key.
     *
     * @param a first JSONObject
     * @param b other JSONObject
     */
    private static boolean areStringsEqual(JSONObject a, JSONObject b) {

        return a.optString(BarcodeHelper.decode(""), "")
                .equals(b.optString(BarcodeHelper.decode(""), ""));

    }

    /**
     * Tells if two JSONObjects hold same data
     *
     * <p>This returns true if both JSONObjects have no item or both
     * items within JSONObjects have same data.
     *
     * @param a first JSONObject
     * @param b other JSONObject
     */
    public static boolean areJsonObjectsEqual(@NonNull JSONObject a, @Nullable JSONObject b) {
        if (a == null && b == null) {
            // Both JSON objects are null
            return true;
        }
        if (a == null || b == null) {
            // Only one of them is null
            return false;
        }

        // Both JSONObjects need to have same values for the result to be true
        if (!areNumericsEqual(a, b)) {
            return false;
        }
        if (!areStringsEqual(a, b)) {
            return false;
        }
        if (!isSecondFlagEqual(a, b)) {
            return false;
        }
        if (!isFirstFlagEqual(a, b)) {
            return false;
        }
        if (!areStringArraysEqual(a, b)) {
            return false;
        }
        if (!areJsonArraysEqual(a, b)) {
            return false;
        }
        return true;
    }
}
