/*
 * Converts pixel values to density units and fills JSON objects with geometry, screen size and
 * node data. Density is first read from the system resources; a(Context) replaces it and also sets
 * a WindowManager, and without that call the screen size reads as zero. Each write helper catches
 * JSONException and either passes it to c.a or prints it, so callers never see the exception.
 * b(JSONObject, JSONObject) compares two such objects one group of fields at a time, and recurses
 * into their child arrays.
 */
package com.iab.omid.library.bytedance2.d;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class b_2 {
    private static WindowManager b;
    /**
     * The four keys whose numeric values c() compares between two objects.
     */
    private static String[] c_3 = new String[]{BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode("")};
    /**
     * Pixels per density unit; a(int) divides by it.
     */
    public static float a;

 static {
        a = Resources.getSystem().getDisplayMetrics().density;
    }

    public static float a(int value) {
        // Example: 300 px at density 2.0 gives 150.0. Float division means a density of 0 would
        // give Infinity, or NaN for a value of 0.
        return (float) value / a;
    }

    public static JSONObject a(int x, int y, int width, int height){
        JSONObject object = new JSONObject();

        try{
            object.put(BarcodeHelper.decode(""), a(x));
            object.put(BarcodeHelper.decode(""), a(y));
            object.put(BarcodeHelper.decode(""), a(width));
            object.put(BarcodeHelper.decode(""), a(height));
            //Если ошибка - пишет в логгер
        }catch (JSONException e){

                c.a(BarcodeHelper.decode(""), e);

        }
        return object;
    }

    /**
     * A null context leaves the earlier density and window manager unchanged.
     */
    public static void a(Context context){
        if (context != null){
            b_2.a = context.getResources().getDisplayMetrics().density;
            b_2.b = (WindowManager) context.getSystemService(BarcodeHelper.decode(""));
        }

    }

    //Добавляет размер экрана
    public static void a(JSONObject object){
        // Width and height come from b(JSONObject) and are 0 when no window manager has been set.
        a_2 size = b(object);

        try {
            object.put(BarcodeHelper.decode(""), size.a);
            object.put(BarcodeHelper.decode(""), size.b);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Добавляет информацию об узле
    public static void a(JSONObject object, com.iab.omid.library.bytedance2.walking.a_2.a_3 node){
        // The node's string list is copied into a new JSON array. That array is stored along with
        // three values read from the object returned by node.a().
        com.iab.omid.library.bytedance2.b.c info = node.a();
        JSONArray array = new JSONArray();
        Iterator iterator = node.b().iterator();

        while (iterator.hasNext()) {
            String value = (String)iterator.next();
            array.put(value);
        }

        try {
            object.put(BarcodeHelper.decode(""), array);
            object.put(BarcodeHelper.decode(""), info.b());
            object.put(BarcodeHelper.decode(""), info.c());
            object.put(BarcodeHelper.decode(""), info.d());
        } catch (JSONException e) {
            c.a(BarcodeHelper.decode(""), e);
        }
    }

    public static void a(JSONObject object, Boolean value) {
        try {
            object.put(BarcodeHelper.decode(""), value);
        } catch (JSONException e) {
            c.a(BarcodeHelper.decode(""), e);
        }
    }


    public static void a(JSONObject object, String value) {
        try {
            object.put(BarcodeHelper.decode(""), value);
        } catch (JSONException e) {
            c.a(BarcodeHelper.decode(""), e);
        }
    }

    public static void a(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            c.a(BarcodeHelper.decode("") + key + BarcodeHelper.decode(""), e);
        }
    }

    public static void a(JSONObject object, JSONObject child) {
        try {
            // Reuses the array already stored under the key, or creates and stores an empty one on
            // first use, so repeated calls add children in order.
            JSONArray array = object.optJSONArray(BarcodeHelper.decode(""));
            if (array == null) {
                array = new JSONArray();
                object.put(BarcodeHelper.decode(""), array);
            }

            array.put(child);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static boolean a(JSONArray first, JSONArray second) {
        // True only when both arrays are null, or both are non-null with equal length. The callers
        // check the contents.
        if (first == null && second == null) {
            return true;
        } else {
            return first == null || second == null ? false : first.length() == second.length();
        }
    }

    //Размер экрана в dp
    private static a_2 b(JSONObject object) {
        float width = 0.0F;
        float height = 0.0F;
        if (b != null) {
            Point point = new Point(0, 0);
            // getRealSize reports the full display size in pixels, including areas used by system
            // decorations, before the conversion to density units.
            b.getDefaultDisplay().getRealSize(point);

            width = a(point.x);
            height = a(point.y);
        }

        return new a_2(width, height);
    }

    public static void b(JSONObject object, String value) {
        try {
            object.put(BarcodeHelper.decode(""), value);
        } catch (JSONException e) {
            c.a(BarcodeHelper.decode(""), e);
        }
    }

    //Сравнивает два объекта по набору полей
    public static boolean b(@NonNull JSONObject first, @Nullable JSONObject second) {
        // Two nulls count as equal, and a single null as unequal. Otherwise the numeric keys, a
        // string, a boolean, a string array and a child array must all match. They are checked in
        // that order, and the check stops at the first mismatch.
        if (first == null && second == null) {
            return true;
        } else {
            return first != null && second != null
                    && c(first, second) && e(first, second) && d(first, second)
                    && f(first, second) && g(first, second);
        }
    }

    private static boolean c(JSONObject first, JSONObject second) {
        String[] keys = c_3;
        int count = keys.length;

        for (int index = 0; index < count; ++index) {
            String key = keys[index];
            if (first.optDouble(key) != second.optDouble(key)) {
                return false;
            }
        }

        return true;
    }

    private static boolean d(JSONObject first, JSONObject second) {
        // A missing key reads as false through optBoolean on each side.
        return Boolean.valueOf(first.optBoolean(BarcodeHelper.decode(""))) == Boolean.valueOf(second.optBoolean(BarcodeHelper.decode("")));
    }

    private static boolean e(JSONObject first, JSONObject second) {
        // A missing key reads as an empty string on both sides.
        return first.optString(BarcodeHelper.decode(""), "").equals(second.optString(BarcodeHelper.decode(""), ""));
    }

    private static boolean f(JSONObject first, JSONObject second) {
        JSONArray firstArray = first.optJSONArray(BarcodeHelper.decode(""));
        JSONArray secondArray = second.optJSONArray(BarcodeHelper.decode(""));
        if (firstArray == null && secondArray == null) {
            return true;
        } else if (!a(firstArray, secondArray)) {
            return false;
        } else {
            for(int index = 0; index < firstArray.length(); ++index) {
                if (!firstArray.optString(index, "").equals(secondArray.optString(index, ""))) {
                    return false;
                }
            }

            return true;
        }
    }

    private static boolean g(JSONObject first, JSONObject second) {
        JSONArray firstArray = first.optJSONArray(BarcodeHelper.decode(""));
        JSONArray secondArray = second.optJSONArray(BarcodeHelper.decode(""));
        if (firstArray == null && secondArray == null) {
            return true;
        } else if (!a(firstArray, secondArray)) {
            return false;
        } else {
            for(int index = 0; index < firstArray.length(); ++index) {
                JSONObject firstItem = firstArray.optJSONObject(index);
                JSONObject secondItem = secondArray.optJSONObject(index);
                // Each pair of children goes back through b(JSONObject, JSONObject), so nesting is
                // compared to any depth. Entries that are not objects on both sides give null
                // twice and count as equal.
                if (!b(firstItem, secondItem)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Immutable width and height pair, in density units when built by b(JSONObject).
     */
    public static class a_2 {
        public final float a;
        public final float b;

        public a_2(float width, float height) {
            this.a = width;
            this.b = height;
        }
    }
}
