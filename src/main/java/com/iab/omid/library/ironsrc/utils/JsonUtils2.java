/*
 * Helpers that write measurement values into org.json objects and compare such objects. Pixel
 * values are turned into dp with a shared density, which starts from the system display metrics
 * and is replaced by init; init also stores the WindowManager used for the screen size, and
 * without it the screen size is reported as 0 by 0. The put helpers catch the JSON exceptions and
 * log or print them instead of throwing. areJsonObjectsEqual compares two objects on a fixed set
 * of keys only: four numbers, a string, two booleans, an array of strings and an array of objects
 * compared by the same rules.
 */
package com.iab.omid.library.ironsrc.utils;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iab.omid.library.ironsrc.adsession.OutputDeviceStatus;
import com.iab.omid.library.ironsrc.internal.InternalSessionState;
import com.iab.omid.library.ironsrc.walking.session.SessionSnapshot;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils2 {

    /**
     * Immutable width and height pair, in dp when produced by getScreenSize.
     */
    public static class ScreenSize {
        public final float width;
        public final float height;

        public ScreenSize(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Keys of the four numeric fields checked by areNumericFieldsEqual; other numeric keys are
     * ignored by the comparison.
     */
    private static String[] numericKeys = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};

    private static WindowManager windowManager;
    /**
     * Shared by every conversion in this class; read from the system resources at class load and
     * overwritten by init.
     */
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    public static void init(Context context) {
        // A null context leaves both the density and the window manager as they were, so the
        // screen size stays 0 by 0 until init gets a context.
        if (context != null) {
            density = context.getResources().getDisplayMetrics().density;
            windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        }
    }

    public static float pxToDp(int px) {
        // Float division by the density, for example 300 px at density 2.0 gives 150.0 dp.
        return px / density;
    }

    private static ScreenSize getScreenSize(JSONObject json) {
        float width = 0;
        float height = 0;
        if (windowManager != null) {
            Point point = new Point(0, 0);
            // getRealSize fills in the full display size in pixels, including system decorations,
            // before the conversion to dp.
            windowManager.getDefaultDisplay().getRealSize(point);
            width = pxToDp(point.x);
            height = pxToDp(point.y);
        }
        return new ScreenSize(width, height);
    }

    public static JSONObject rectToJson(int left, int top, int right, int bottom) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), pxToDp(left));
            json.put(StringDecoder.decode(""), pxToDp(top));
            json.put(StringDecoder.decode(""), pxToDp(right));
            // Each of the four edges is converted on its own; if a put throws, the keys already
            // written stay and the object is still returned.
            json.put(StringDecoder.decode(""), pxToDp(bottom));
        } catch (JSONException e) {
            OmidLogger.logError(StringDecoder.decode(""), e);
        }
        return json;
    }

    public static void putOutputDeviceStatus(JSONObject json, OutputDeviceStatus status) {
        // Only NOT_DETECTED gives true; UNKNOWN and every other status give false.
        boolean isNotDetected = isNotDetected(status);
        try {
            json.put(StringDecoder.decode(""), isNotDetected);
        } catch (JSONException e) {
            OmidLogger.logError(StringDecoder.decode(""), e);
        }
    }

    /**
     * Stops at the first value that cannot be put.
     */
    public static void putSessionInfo(JSONObject json, SessionSnapshot sessionInfo) {
        InternalSessionState sessionState = sessionInfo.getSessionState();
        JSONArray reasons = new JSONArray();
        // Reasons are copied in the order the snapshot yields them.
        for (String reason : sessionInfo.getReasons()) {
            reasons.put(reason);
        }
        try {
            // The keys are written in a fixed order and a failure returns at once, so a later key
            // is never present without the earlier ones.
            json.put(StringDecoder.decode(""), reasons);
        } catch (JSONException e) {
            OmidLogger.logError(StringDecoder.decode(""), e);
            return;
        }
        try {
            json.put(StringDecoder.decode(""), sessionState.getIdentifier());
        } catch (JSONException e) {
            OmidLogger.logError(StringDecoder.decode(""), e);
            return;
        }
        try {
            json.put(StringDecoder.decode(""), sessionState.getStatus());
        } catch (JSONException e) {
            OmidLogger.logError(StringDecoder.decode(""), e);
            return;
        }
        try {
            json.put(StringDecoder.decode(""), sessionState.getDetails());
        } catch (JSONException e) {
            OmidLogger.logError(StringDecoder.decode(""), e);
        }
    }

    public static void putBoolean(JSONObject json, Boolean initial) {
        try {
            json.put(StringDecoder.decode(""), initial);
        } catch (JSONException e) {
            OmidLogger.logError(StringDecoder.decode(""), e);
        }
    }

    public static void putString(JSONObject json, String type) {
        try {
            json.put(StringDecoder.decode(""), type);
        } catch (JSONException e) {
            OmidLogger.logError(StringDecoder.decode(""), e);
        }
    }

    public static void putValue(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (NullPointerException | JSONException e) {
            OmidLogger.logError(StringDecoder.decode("") + key + StringDecoder.decode(""), e);
        }
    }

    public static void appendJsonObject(JSONObject jsonObject, JSONObject arrayObject) {
        try {
            JSONArray ruleArray = jsonObject.optJSONArray(StringDecoder.decode(""));
            // The array is created and stored on first use; since the object keeps that array,
            // appending to it afterwards also updates the object.
            if (ruleArray == null) {
                ruleArray = new JSONArray();
                jsonObject.put(StringDecoder.decode(""), ruleArray);
            }
            ruleArray.put(arrayObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static boolean isNotDetected(OutputDeviceStatus status) {
        switch (status) {
            case NOT_DETECTED:
                return true;
            default:
                return false;
        }
    }

    private static boolean areSameLength(JSONArray arr1, JSONArray arr2) {
        // Two missing arrays count as the same length; one missing and one present never do.
        if (arr1 == null && arr2 == null) {
            return true;
        }
        return (arr1 != null && arr2 != null && arr1.length() == arr2.length());
    }

    public static void putScreenSize(JSONObject json) {
        ScreenSize size = getScreenSize(json);
        try {
            json.put(StringDecoder.decode(""), size.width);
            json.put(StringDecoder.decode(""), size.height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putStringField(JSONObject jsonObject, String field) {
        try {
            jsonObject.put(StringDecoder.decode(""), field);
        } catch (JSONException e) {
            OmidLogger.logError(StringDecoder.decode(""), e);
        }
    }

    private static boolean areObjectArraysEqual(JSONObject objectA, JSONObject objectB) {
        JSONArray objectAOutputDevices = objectA.optJSONArray(StringDecoder.decode(""));
        JSONArray objectBOutputDevices = objectB.optJSONArray(StringDecoder.decode(""));
        if (objectAOutputDevices == null && objectBOutputDevices == null) {
            return true;
        }
        if (areSameLength(objectAOutputDevices, objectBOutputDevices)) {
            // Elements are compared pairwise by position, so the same objects in a different order
            // are unequal; optJSONObject gives null for a non-object element, and two nulls
            // compare as equal.
            for (int i = 0; i < objectAOutputDevices.length(); i++) {
                JSONObject a = objectAOutputDevices.optJSONObject(i);
                JSONObject b = objectBOutputDevices.optJSONObject(i);
                if (!areJsonObjectsEqual(a, b)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private static boolean areStringArraysEqual(JSONObject objectA, JSONObject objectB) {
        JSONArray objectAObstructions = objectA.optJSONArray(StringDecoder.decode(""));
        JSONArray objectBObstructions = objectB.optJSONArray(StringDecoder.decode(""));
        if (objectAObstructions == null && objectBObstructions == null) {
            return true;
        }
        if (areSameLength(objectAObstructions, objectBObstructions)) {
            for (int i = 0; i < objectAObstructions.length(); i++) {
                // With the "" fallback, a missing element compares as an empty string.
                String a = objectAObstructions.optString(i, "");
                String b = objectBObstructions.optString(i, "");
                if (!a.equals(b)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private static boolean isBooleanFieldEqual(JSONObject objectA, JSONObject objectB) {
        // optBoolean yields false for a missing key, so a missing field equals an explicit false.
        Boolean fieldA = Boolean.valueOf(objectA.optBoolean(StringDecoder.decode("")));
        Boolean fieldB = Boolean.valueOf(objectB.optBoolean(StringDecoder.decode("")));
        return fieldA.equals(fieldB);
    }

    private static boolean isSecondBooleanFieldEqual(JSONObject objectA, JSONObject objectB) {
        Boolean fieldA = Boolean.valueOf(objectA.optBoolean(StringDecoder.decode("")));
        Boolean fieldB = Boolean.valueOf(objectB.optBoolean(StringDecoder.decode("")));
        return fieldA.equals(fieldB);
    }

    private static boolean areNumericFieldsEqual(JSONObject objectA, JSONObject objectB) {
        for (String key : numericKeys) {
            if (objectA.optDouble(key) != objectB.optDouble(key)) {
                return false;
            }
        }
        return true;
    }

    private static boolean areStringFieldEqual(JSONObject objectA, JSONObject objectB) {
        // A missing key reads as "", so absent and empty strings compare equal.
        String fieldA = objectA.optString(StringDecoder.decode(""), "");
        String fieldB = objectB.optString(StringDecoder.decode(""), "");
        return fieldA.equals(fieldB);
    }

    public static boolean areJsonObjectsEqual(@NonNull JSONObject objectA, @Nullable JSONObject objectB) {
        // Both null count as equal and exactly one null as unequal.
        if (objectA == null && objectB == null) {
            return true;
        }
        if (objectA == null || objectB == null) {
            return false;
        }
        // Checks run in this order and stop at the first mismatch, so the array comparisons only
        // run when all scalar fields match.
        return areNumericFieldsEqual(objectA, objectB) && areStringFieldEqual(objectA, objectB) && isSecondBooleanFieldEqual(objectA, objectB) && isBooleanFieldEqual(objectA, objectB) && areStringArraysEqual(objectA, objectB) && areObjectArraysEqual(objectA, objectB);
    }

}
