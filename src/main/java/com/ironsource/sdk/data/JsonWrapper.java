/*
 * Wraps an org.json JSONObject and offers accessors that catch JSONException and return null or
 * false instead. A string that fails to parse gives an empty object, so lookups on it simply miss.
 * convertJsonValue and toList call each other to turn nested objects and arrays into HashMap and
 * ArrayList trees, with JSON null mapped to Java null.
 */
package com.ironsource.sdk.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a JSONObject with accessors that do not throw.
 */
public class JsonWrapper {

    public JSONObject json;

    /**
     * The recursion goes as deep as the JSON is nested. Scalars such as strings and numbers are
     * returned unchanged.
     */
    public final Object convertJsonValue(Object val) throws JSONException {

        if (val == JSONObject.NULL) {
            return null;
        }

        if (val instanceof JSONObject) {
            JSONObject jObj = (JSONObject) val;
            HashMap map = new HashMap();
            Iterator<String> keys = jObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, convertJsonValue(jObj.get(key)));
            }
            val = map;
        } else if (val instanceof JSONArray) {
            val = toList((JSONArray) val);
        }

        return val;
    }

    public JsonWrapper() {
        json = new JSONObject();
    }

    public JsonWrapper(String jsonString) {
        try {
            json = new JSONObject(jsonString);
        } catch (Exception e) {
            json = new JSONObject();
        }
    }

    public final int getInt(String key, int defaultVal) {
        return json.optInt(key, 0);
    }

    public final List toList(JSONArray jArr) throws JSONException {

        List list = new ArrayList();

        for (int i = 0; i < jArr.length(); i++) {
            list.add(convertJsonValue(jArr.get(i)));
        }

        return list;
    }

    public final void putString(String key, String value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
        }
    }

    public final void putObject(String key, JSONObject value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
        }
    }

    public final boolean has(String key) {
        return json.has(key);
    }

    public final boolean isNull(String key) {
        return json.isNull(key);
    }

    /**
     * A key holding JSON null returns the JSONObject.NULL sentinel, not Java null; only a missing
     * key gives null here.
     */
    public final Object get(String key) {
        try {
            return json.get(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public final String getString(String key) {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public final boolean getBoolean(String key) {
        try {
            return json.getBoolean(key);
        } catch (JSONException e) {
            // false is also returned for a missing key or a value that can't be read as a boolean,
            // so callers can't tell those cases from a stored false.
            return false;
        }
    }

    @Override
    public String toString() {
        return json != null ? json.toString() : "";
    }

}
