/*
 * Null-tolerant helpers for org.json data. The opt...Path readers share getNestedObject, which
 * walks every key but the last through nested objects; they then read the last key from the object
 * reached and log the key and result through DebugLog. The other helpers trim, build, merge, test
 * or flatten arrays and objects without descending into them.
 */
package com.ralnevan.insight.util;

import app.datamatrix.BarcodeHelper;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonUtils2 {

    /**
     * @param jsonObject 完整输入。如果为 null ，直接返回 default 值
     * @param paths      除最后一个外均为嵌套 JSONObject 的 key，最后一个为要读取的 key
     * @return <p><b>若path存在：</b>转换数据为int类型</p>
     * <p><b>若path不存在：</b>返回defaultValue。</p>
     */
    public static int optIntPath(@Nullable JSONObject jsonObject, int defaultValue, String... paths) {
        JSONObject object = getNestedObject(jsonObject, paths);
        if (object == null) {
            return defaultValue;
        }
        // paths must hold at least one key: for an empty array getNestedObject returns the input
        // unchanged and this index would be -1.
        String lastKey = paths[paths.length - 1];
        // optInt also falls back to defaultValue when the value exists but cannot be coerced to a
        // number; a string such as "42" is coerced to 42.
        int result = object.optInt(lastKey, defaultValue);
        DebugLog.logDebug(BarcodeHelper.decode(""), BarcodeHelper.decode("") + lastKey + BarcodeHelper.decode("") + result);
        return result;
    }

    public static JSONArray trimArray(int offsetFront, int offsetEnd, JSONArray src) {
        int end = offsetFront + offsetEnd;
        // With no more than offsetFront + offsetEnd items, the same src instance is returned
        // rather than a new array.
        if (src.length() <= end) {
            return src;
        }
        JSONArray target = new JSONArray();
        int i = 0;
        while (i < offsetFront) {
            target.put(src.opt(i));
            i++;
        }
        // Copies the last offsetEnd items in order. Example: length 10, offsetFront 2, offsetEnd 3
        // gives end 5; the first loop copies indexes 0 and 1, this one copies 10-3=7, then 8 and
        // 9, so the result holds items 0, 1, 7, 8, 9.
        while (offsetFront < end) {
            target.put(src.opt(src.length() - (end - offsetFront)));
            offsetFront++;
        }
        return target;
    }

    /**
     * @param jsonObject 完整输入。如果为 null ，直接返回 null
     * @param paths      除最后一个外均为嵌套 JSONObject 的 key，最后一个为要读取的 key
     * @return 转换数据为JsonArray类型
     */
    @Nullable
    public static JSONArray optJSONArrayPath(@Nullable JSONObject jsonObject, String... paths) {
        JSONObject object = getNestedObject(jsonObject, paths);
        if (object == null) {
            return null;
        }
        String lastKey = paths[paths.length - 1];
        // optJSONArray returns null when the key is missing or holds something other than an
        // array.
        JSONArray result = object.optJSONArray(lastKey);
        DebugLog.logDebug(BarcodeHelper.decode(""), BarcodeHelper.decode("") + lastKey + BarcodeHelper.decode("") + result);
        return result;
    }

    /**
     * 将数组转为JSONArray
     *
     * @param array 输入的元素数组
     */
    @Nullable
    public static JSONArray toJsonArray(@Nullable String[] array) {
        if (array == null) {
            return null;
        }
        JSONArray result = new JSONArray();
        for (String ele : array) {
            result.put(ele);
        }
        return result;
    }

    public static void mergeMissing(JSONObject target, JSONObject src) {
        Iterator<String> iterator = src.keys();
        try {
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Keys already in target keep their value even when src holds a different one; an
                // exception ends the loop silently, leaving a partial merge.
                if (!target.has(key)) {
                    target.put(key, src.opt(key));
                }
            }
        } catch (Throwable ignore) {
        }
    }

    public static boolean isEmptyArray(JSONArray array) {
        return array == null || array.length() == 0;
    }

    public static boolean isEmptyObject(JSONObject object) {
        return object == null || object.length() == 0;
    }

    public static boolean isEmptyField(JSONObject header, String identifier) {
        // Also true when the field exists but is not an array, since optJSONArray then yields
        // null.
        return isEmptyObject(header) || isEmptyArray(header.optJSONArray(identifier));
    }

    @Nullable
    public static String optStringPath(@Nullable JSONObject jsonObject, String... paths) {
        JSONObject object = getNestedObject(jsonObject, paths);
        if (object == null) {
            return null;
        }
        String lastKey = paths[paths.length - 1];
        // optString gives an empty string for a missing key, so a null return here only means a
        // path segment above it was missing.
        String result = object.optString(lastKey);
        DebugLog.logDebug(BarcodeHelper.decode(""), BarcodeHelper.decode("") + lastKey + BarcodeHelper.decode("") + result);
        return result;
    }

    public static HashMap<String, Object> toMap(JSONObject jsonObject) {
        HashMap<String, Object> map = new HashMap<>();
        if (jsonObject == null) {
            return map;
        }
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String str = iterator.next();
            // Values go in as org.json holds them, so nested objects and arrays stay JSONObject
            // and JSONArray values.
            map.put(str, jsonObject.opt(str));
        }
        return map;
    }

    @Nullable
    public static JSONObject getNestedObject(@Nullable JSONObject jsonObject, String... paths) {
        // A fresh RuntimeException is passed so the debug log carries the stack of the call that
        // supplied null.
        if (jsonObject == null) {
            DebugLog.logDebug(BarcodeHelper.decode(""), BarcodeHelper.decode(""), new RuntimeException());
            return null;
        }
        // 依次进入除最后一个 key 以外的嵌套对象
        for (int i = 0; i < paths.length - 1; i++) {
            // optJSONObject returns null when a segment is missing or not an object, and either
            // case ends the walk. Example: paths a, b, c enters a, then b, and returns b's object,
            // leaving c for the caller.
            jsonObject = jsonObject.optJSONObject(paths[i]);
            if (jsonObject == null) {
                DebugLog.logDebug(BarcodeHelper.decode(""), BarcodeHelper.decode("") + paths[i]);
                return null;
            }
        }
        return jsonObject;
    }

}
