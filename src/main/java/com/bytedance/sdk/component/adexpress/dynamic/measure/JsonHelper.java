/*
 * Static helpers that combine node style JSON with the per-type template defaults held by
 * AdTemplateManager. Each lookup fetches the type's schema and then a defaults object inside it,
 * returning early when either is missing. applyDefaults fills a style in place, while mergeStyle
 * and mergeAll build new objects.
 */
package com.bytedance.sdk.component.adexpress.dynamic.measure;

import MapKeyResolver.TextJoiner;

import app.datamatrix.BarcodeHelper;

import com.bytedance.sdk.component.adexpress.AdTemplateManager;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    /**
     * Keys already in the overlay are kept; only absent ones are copied from the defaults.
     */
    public static void applyDefaults(String type, JSONObject overlay) {
        JSONObject schema = AdTemplateManager.getTemplateJson(type);
        if (schema == null) {
            return;
        }
        if (overlay == null) {
            overlay = new JSONObject();
        }
        JSONObject defaults = schema.optJSONObject(BarcodeHelper.decode(""));
        if (defaults == null) {
            return;
        }
        copyMissingKeys(defaults, overlay);
    }

    public static String decodeString(String encoded) {
        return TextJoiner.join("", new StringBuilder(), encoded);
    }

    /**
     * Precedence runs overlay, then defaults, then observed, each overriding the last: a key set
     * to 10, 12 and 14 across them ends as 14. Returns null only when the type has no schema.
     */
    public static JSONObject mergeStyle(String type, JSONObject observed, JSONObject overlay) {
        JSONObject schema = AdTemplateManager.getTemplateJson(type);
        if (schema == null) {
            return null;
        }
        if (observed == null) {
            observed = new JSONObject();
        }
        JSONObject defaults = schema.optJSONObject(BarcodeHelper.decode(""));

        return mergeAll(overlay, defaults, observed);
    }

    /**
     * Copies are shallow, so nested objects and arrays are shared between source and target.
     */
    private static void copyMissingKeys(JSONObject source, JSONObject target) {
        if (target == null) {
            target = new JSONObject();
        }
        if (source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!target.has(key)) {
                try {
                    target.put(key, source.opt(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Null sources are skipped, and later sources overwrite earlier keys in a new object.
     */
    public static JSONObject mergeAll(JSONObject... sources) {
        JSONObject result = new JSONObject();
        for (JSONObject source : sources) {
            if (source != null) {
                Iterator<String> keys = source.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    try {
                        result.put(key, source.opt(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * optString yields an empty string for a missing entry, so null here means only that the
     * schema or its defaults are missing.
     */
    public static String getDefaultString(String type) {
        JSONObject schema = AdTemplateManager.getTemplateJson(type);
        if (schema == null) {
            return null;
        }
        JSONObject defaults = schema.optJSONObject(BarcodeHelper.decode(""));
        if (defaults == null) {
            return null;
        }
        return defaults.optString(BarcodeHelper.decode(""));
    }

    public static String getFieldString(String type, String field) {
        JSONObject schema = AdTemplateManager.getTemplateJson(type);
        if (schema == null) {
            return null;
        }
        JSONObject defaults = schema.optJSONObject(BarcodeHelper.decode(""));
        if (defaults == null) {
            return null;
        }
        return defaults.optString(field);
    }

    /**
     * Only the first element is read, and its nested object is returned rather than the element
     * itself.
     */
    public static JSONObject firstObject(JSONArray array) {
        if (array != null && array.length() > 0) {
            JSONObject observed = array.optJSONObject(0);
            return observed == null ? null : observed.optJSONObject(BarcodeHelper.decode(""));
        } else {
            return null;
        }
    }
}
