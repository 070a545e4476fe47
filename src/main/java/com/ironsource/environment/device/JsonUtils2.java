/*
 * Prepares collected data for JSON. toHashMap copies a concurrent map into a HashMap and gives
 * JSONObject, JSONArray and Map values new one-level copies, so adding or removing their top-level
 * members later does not change the result. stringifyLists rewrites List values of a JSONObject in
 * place as joined strings. DeviceInfoCollector uses the first in toJson and
 * EnvironmentInfoProvider uses the second.
 */
package com.ironsource.environment.device;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils2 {
    static {
        new JsonUtils2();
    }

    public static HashMap<String, Object> toHashMap(ConcurrentHashMap<String, Object> values) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        // Iterators over a ConcurrentHashMap are weakly consistent, so entries put during the copy
        // may or may not appear, but no ConcurrentModificationException is thrown.
        Iterator<Map.Entry<String, Object>> iterator = values.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            if (entry.getValue() instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) entry.getValue();
                JSONObject newJSONObject = new JSONObject();

                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // opt copies each member by reference, so nested objects and arrays remain
                    // shared with the source.
                    newJSONObject.put(key, jsonObject.opt(key));
                }

                map.put(entry.getKey(), newJSONObject);
            } else if (entry.getValue() instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) entry.getValue();
                JSONArray newJsonArray = new JSONArray();

                for (int i = 0; i < jsonArray.length(); i++) {
                    newJsonArray.put(jsonArray.opt(i));
                }

                map.put(entry.getKey(), newJsonArray);
            } else if (entry.getValue() instanceof Map) {
                Map<String, Object> element = (Map<String, Object>) entry.getValue();
                Map<String, Object> newElement = new HashMap<>();

                Iterator<String> keys = element.keySet().iterator();
                while (keys.hasNext()) {
                    String key = keys.next();
                    newElement.put(key, element.get(key));
                }

                map.put(entry.getKey(), newElement);
            } else {
                // Values of any other type, such as Strings, Integers and Floats, are stored as
                // the same object.
                map.put(entry.getKey(), entry.getValue());
            }
        }

        return map;
    }

    /**
     * Changes the given object and returns it; a null argument comes back as null. For example, a
     * value that is a List of "a" and "b" becomes one String with both items joined by the decoded
     * separator.
     */
    public static JSONObject stringifyLists(JSONObject value) throws JSONException {
        if (jsonObjectValid(value)) {
            Iterator<String> keys = value.keys();

            while (keys.hasNext()) {
                String currentKey = keys.next();
                Object currentObject = value.opt(currentKey);

                // Only List values are rewritten; org.json JSONArray values are not List
                // instances, so they stay unchanged.
                if (currentObject instanceof List) {
                    String json = TextUtils.join(BarcodeHelper.decode("lg=="), (List<String>) currentObject);
                    value.put(currentKey, json);
                }
            }
        }

        return value;
    }

    private static boolean jsonObjectValid(JSONObject value) {
        return null != value;
    }
}
