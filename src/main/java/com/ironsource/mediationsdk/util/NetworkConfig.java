/*
 * Parses one network's configuration JSON into names, a raw settings object, placement, source and
 * filter lists, and impression data, and leaves valid false when any read throws. The JSON
 * constructor passes default and configured impression settings through mergeJson before building
 * ImpressionData, and getImpressionDataForPlacement later fills a placement macro into a new
 * object built from that data. Static helpers convert between org.json values and plain Java maps
 * and lists, with toMap and unwrap recursing into each other.
 */
package com.ironsource.mediationsdk.util;

import app.datamatrix.BarcodeHelper;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.logger.IronLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkConfig {
    public String name;
    public String instanceName;
    public JSONObject rawJson;
    public String sourceName;
    public ArrayList<String> placements;
    public ArrayList<String> sources;
    public ArrayList<String> filters;
    /**
     * True for the name-only constructor; the JSON constructor sets it only after every read
     * succeeds.
     */
    public boolean valid;
    public ImpressionData impressionData;

    public NetworkConfig(String name) {
        this.name = name;
        this.instanceName = "";
        this.sourceName = "";
        this.placements = new ArrayList();
        this.sources = new ArrayList();
        this.filters = new ArrayList();
        this.valid = true;
        this.impressionData = null;
        this.rawJson = null;
    }

    public NetworkConfig(JSONObject config) {
        this(config, null);
    }

    /**
     * Fields are filled in order, and any exception logs and returns with valid false while
     * keeping what was assigned so far. For example, if the first read throws, every field stays
     * null, including the three lists.
     */
    public NetworkConfig(JSONObject config, JSONObject defaultImpressionData) {
        this.valid = false;

        try {
            if (config.has(BarcodeHelper.decode(""))) {
                this.name = config.getString(BarcodeHelper.decode(""));
            }
            if (config.has(BarcodeHelper.decode(""))) {
                this.instanceName = config.getString(BarcodeHelper.decode(""));
            } else if (config.has(BarcodeHelper.decode(""))) {
                // The second choice uses a nested object's JSON text as the instance name.
                this.instanceName = config.getJSONObject(BarcodeHelper.decode("")).toString();
            } else {
                this.instanceName = "";
            }
            if (config.has(BarcodeHelper.decode(""))) {
                this.rawJson = config.getJSONObject(BarcodeHelper.decode(""));
            }
            if (config.has(BarcodeHelper.decode(""))) {
                this.sourceName = config.getString(BarcodeHelper.decode(""));
            } else {
                // Without the key, sourceName takes a fixed default from the decoder.
                this.sourceName = BarcodeHelper.decode("");
            }
            // The lists are created before the optional lists object is read, so a config without
            // that object still has three empty lists.
            this.placements = new ArrayList();
            this.sources = new ArrayList();
            this.filters = new ArrayList();
            if (config.has(BarcodeHelper.decode(""))) {
                // optJSONObject gives null when the value is not an object; the has call then
                // throws, and the catch marks the config invalid.
                JSONObject lists = config.optJSONObject(BarcodeHelper.decode(""));
                JSONArray jsonList;
                if (lists.has(BarcodeHelper.decode(""))) {
                    jsonList = lists.getJSONArray(BarcodeHelper.decode(""));

                    // If getString fails on any entry, the whole parse ends through the catch.
                    for (int i = 0; i < jsonList.length(); i++) {
                        this.placements.add(jsonList.getString(i));
                    }
                }
                if (lists.has(BarcodeHelper.decode(""))) {
                    jsonList = lists.getJSONArray(BarcodeHelper.decode(""));

                    for (int i = 0; i < jsonList.length(); i++) {
                        this.sources.add(jsonList.getString(i));
                    }
                }
                if (lists.has(BarcodeHelper.decode(""))) {
                    jsonList = lists.getJSONArray(BarcodeHelper.decode(""));

                    for (int i = 0; i < jsonList.length(); i++) {
                        this.filters.add(jsonList.getString(i));
                    }
                }
            }

            JSONObject impressionConfig = null;
            if (config.has(BarcodeHelper.decode(""))) {
                impressionConfig = config.optJSONObject(BarcodeHelper.decode(""));
            }

            // The second argument wins on shared keys: defaults {a:1,b:2} with config {b:3} merge
            // to {a:1,b:3}. With neither present, ImpressionData gets an empty object.
            JSONObject merged = mergeJson(defaultImpressionData, impressionConfig);
            impressionData = new ImpressionData(merged);

        } catch (Exception e) {
            IronLog.INTERNAL.error(BarcodeHelper.decode("") + e.getMessage());
            return;
        }

        this.valid = true;
    }

    /**
     * Converts a value into something JSONObject.put accepts, or returns null when no rule applies
     * or conversion throws. JSON containers, JSONObject.NULL, boxed primitives and strings pass
     * through unchanged, collections and arrays become JSONArray, maps become JSONObject, and
     * enums become their toString text.
     */
    public static Object toJsonValue(Object value) {
        if (value == null) {
            return null;
        } else if (!(value instanceof JSONArray) && !(value instanceof JSONObject)) {
            if (value.equals(JSONObject.NULL)) {
                return value;
            }
            JSONArray array;
            try {
                if (value instanceof Collection) {
                    array = new JSONArray((Collection) value);
                    return array;
                } else if (value.getClass().isArray()) {
                    array = new JSONArray(Arrays.asList(value));
                    return array;
                } else if (value instanceof Map) {
                    JSONObject json = new JSONObject((Map) value);
                    return json;
                } else if (!(value instanceof Boolean) &&
                        !(value instanceof Byte) &&
                        !(value instanceof Character) &&
                        !(value instanceof Double) &&
                        !(value instanceof Float) &&
                        !(value instanceof Integer) &&
                        !(value instanceof Long) &&
                        !(value instanceof Short) &&
                        !(value instanceof String)) {
                    if (value instanceof Enum) {
                        return value.toString();
                    } else if (!value.getClass().getPackage().getName().startsWith(BarcodeHelper.decode(""))) {
                        return null;
                    } else {
                        String jsonStr = value.toString();
                        return jsonStr;
                    }
                } else {
                    return value;
                }
            } catch (Exception e) {
                return null;
            }
        } else {
            return value;
        }
    }

    /**
     * Turns org.json values into plain Java recursively: objects become maps through toMap, arrays
     * become ArrayLists of unwrapped elements, and anything else, including JSONObject.NULL, is
     * returned unchanged.
     */
    public static Object unwrap(Object json) {
        if (json instanceof JSONObject) {
            return toMap((JSONObject) json);
        } else {
            if (json instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) json;
                json = new ArrayList(jsonArray.length());

                for (int i = 0; i < jsonArray.length(); ++i) {
                    try {
                        ((ArrayList) json).add(unwrap(jsonArray.get(i)));
                    } catch (JSONException jsonException) {
                        // A failing element is logged and skipped, so the list can be shorter than
                        // the array.
                        IronLog.INTERNAL.error(String.format(BarcodeHelper.decode(""), jsonException.getMessage()));
                    }
                }
            }

            return json;
        }
    }

    /**
     * Null gives an empty map, and each value goes through unwrap, so nested objects and arrays
     * become maps and lists at every depth.
     */
    public static final Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap();
        if (json == null) {
            return map;
        } else {

            Iterator keys = json.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();

                try {
                    map.put(key, unwrap(json.get(key)));
                } catch (JSONException jsonException) {
                    IronLog.INTERNAL.error(String.format(BarcodeHelper.decode(""), key, jsonException.getMessage()));
                }
            }

            return map;
        }
    }

    /**
     * Null gives an empty object, and each value passes through toJsonValue. Because
     * JSONObject.put with a null value removes the key, entries that convert to null are left out.
     */
    public static final JSONObject toJsonObject(Map<String, Object> map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            Iterator iterator = map.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();

                try {
                    json.put((String) entry.getKey(), toJsonValue(entry.getValue()));
                } catch (JSONException exception) {
                    IronLog.INTERNAL.error(String.format(BarcodeHelper.decode(""), entry.getKey(), entry.getValue()));
                }
            }
        }

        return json;
    }

    /**
     * Copies the keys of the first two arguments into a new object in turn, so values from the
     * second replace those from the first; null arguments are skipped. Nested values are placed by
     * reference, so they stay shared with the inputs.
     */
    public static final JSONObject mergeJson(JSONObject... jsons) {
        JSONObject merged = new JSONObject();

        for (int i = 0; i < 2; i++) {
            JSONObject json = jsons[i];
            if (json != null) {
                Iterator keys = json.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();

                    try {
                        merged.put(key, json.get(key));
                    } catch (JSONException jsonException) {
                        IronLog.INTERNAL.error(jsonException.getMessage());
                    }

                }
            }
        }

        return merged;
    }

    /**
     * True only for text that parses as a JSON object, so valid array text such as [1] returns
     * false.
     */
    public static boolean isValidJson(String json) {
        try {
            new JSONObject(json);
            return true;
        } catch (JSONException exception) {
            return false;
        }
    }

    public String getName() {
        return this.name;
    }

    public String getInstanceName() {
        return this.instanceName;
    }

    public JSONObject getRawJson() {
        return this.rawJson;
    }

    public String getSourceName() {
        return this.sourceName;
    }

    /**
     * The getters return the stored lists themselves, so changes made by callers alter this
     * config.
     */
    public List<String> getPlacements() {
        return this.placements;
    }

    public List<String> getSources() {
        return this.sources;
    }

    public List<String> getFilters() {
        return this.filters;
    }

    public boolean isValid() {
        return this.valid;
    }

    /**
     * Returns null after the name-only constructor or when parsing stopped before impression data
     * was built. Otherwise the macro replacement runs on a new ImpressionData built from the
     * stored one, not on the stored instance.
     */
    public ImpressionData getImpressionDataForPlacement(String placementName) {
        if (this.impressionData != null) {
            ImpressionData specificPlacementData = new ImpressionData(this.impressionData);
            specificPlacementData.replaceMacroForPlacementWithValue(BarcodeHelper.decode(""), placementName);
            return specificPlacementData;
        }
        return null;
    }
}
