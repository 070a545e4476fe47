/*
 * Static helpers that build and compare JSON about screen geometry. Pixel values are divided by
 * the system display density, and write failures are reported and swallowed rather than thrown.
 * areJsonEqual compares two objects field by field and recurses into nested object arrays.
 * windowManager is shared static state: it must be set before putScreenSize can report a real
 * size, and while it is null both dimensions are written as 0.
 */
package app.ads;

import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import diagnostics.ErrorLog;
import app.datamatrix.BarcodeHelper.StringDecoder;
public final class JsonHelper {
    /**
     * Assigned from outside and read only by putScreenSize.
     */
    public static WindowManager windowManager;
    /**
     * The four keys that areJsonEqual compares as numbers.
     */
    public static final String[] keys = {StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * Read once from system resources when the class loads. For example, at density 2.75 a width
     * of 1080 px becomes about 392.7.
     */
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    public static void putStringSafely(JSONObject object, String value) {
        try {
            object.put(StringDecoder.decode(""), value);
        } catch (JSONException e) {
            StringDecoder.decode("");
            ErrorLog.report();
        }
    }

    public static void putSafely(JSONObject object, String key, Object val) {
        try {
            object.put(key, val);
        } catch (NullPointerException | JSONException e) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            ErrorLog.report();
        }
    }

    public static void putScreenSize(JSONObject json) {
        float scaledHeightPixels = 0.0f;
        float scaledWidthPixels = 0.0f;
        if (windowManager != null) {
            Point point = new Point(0, 0);
            // The real size covers the whole display, including the areas taken by system bars.
            windowManager.getDefaultDisplay().getRealSize(point);

            scaledWidthPixels = point.x / density;
            scaledHeightPixels = point.y / density;
        }

        try {
            json.put(StringDecoder.decode(""), scaledWidthPixels);
            json.put(StringDecoder.decode(""), scaledHeightPixels);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    // True when both arrays are null, or both are present with the same length.
    public static boolean sameLength(JSONArray obj1,
                                     JSONArray obj2) {
        if (obj1 == null && obj2 == null) {
            return true;
        } else if (obj1 == null || obj2 == null) {
            return false;
        }

        return obj1.length() == obj2.length();
    }

    // Compares the numeric keys, a string, a flag, a string array and a nested object array.
    public static boolean areJsonEqual(@NonNull JSONObject obj1, @Nullable JSONObject obj2) {
        if (obj1 == null && obj2 == null) {
            return true;
        } else if (obj1 == null || obj2 == null) {
            return false;
        }

        for (String key : keys) {
            // optDouble returns NaN for a missing key, and NaN never equals NaN, so a key that is
            // absent from both objects makes them unequal.
            if (obj1.optDouble(key) != obj2.optDouble(key)) {
                return false;
            }
        }

        if (!obj1.optString(StringDecoder.decode(""), "").equals(
                obj2.optString(StringDecoder.decode(""), "")) ||
                !Boolean.valueOf(obj1.optBoolean(StringDecoder.decode(""))).equals(
                        obj2.optBoolean(StringDecoder.decode("")))) {
            return false;
        }

        final JSONArray stringArray1 = obj1.optJSONArray(StringDecoder.decode(""));
        final JSONArray stringArray2 = obj2.optJSONArray(StringDecoder.decode(""));
        // The arrays are checked when either side has one. sameLength returns false when only one
        // exists, so the loop below always sees two non-null arrays of equal length.
        if (stringArray1 != null || stringArray2 != null) {
            if (!sameLength(stringArray1, stringArray2)) {
                return false;
            }

            for (int j = 0; j < stringArray1.length(); j++) {
                // Elements that are missing or not strings read as "".
                if (!stringArray1.optString(j, "").equals(
                        stringArray2.optString(j, ""))) {
                    return false;
                }
            }
        }

        final JSONArray objectArray1 = obj1.optJSONArray(StringDecoder.decode(""));
        final JSONArray objectArray2 = obj2.optJSONArray(StringDecoder.decode(""));
        if (objectArray1 != null || objectArray2 != null) {
            if (!sameLength(objectArray1, objectArray2)) {
                return false;
            }

            for (int j = 0; j < objectArray1.length(); j++) {
                // optJSONObject gives null for an element that is not an object. The recursive
                // call then returns true if both are null and false if only one is.
                if (!areJsonEqual(objectArray1.optJSONObject(j),
                        objectArray2.optJSONObject(j))) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Divides each edge by density. For example, left 300 at density 2.0 is stored as 150.0.
     */
    public static JSONObject createRectJson(int left, int top, int right, int bottom) {
        final JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), left / density);
            json.put(StringDecoder.decode(""), top / density);
            json.put(StringDecoder.decode(""), right / density);
            json.put(StringDecoder.decode(""), bottom / density);
        } catch (JSONException e) {
            StringDecoder.decode("");
            ErrorLog.report();
        }
        return json;
    }

    /**
     * Creates the array under its key on the first call and reuses it on later calls, so values
     * accumulate in order.
     */
    public static void appendToArray(JSONObject json, JSONObject valueToAppend) {
        try {
            JSONArray array = json.optJSONArray(StringDecoder.decode(""));
            if (array == null) {
                array = new JSONArray();
                json.put(StringDecoder.decode(""), array);
            }
            array.put(valueToAppend);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
