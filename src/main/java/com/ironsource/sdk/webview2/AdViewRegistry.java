/*
 * Keeps a lazily created, process-wide registry of ad views keyed by ad id in a synchronized map.
 * Static helpers alongside it read a size, an id and a flag out of JSON metadata.
 */
package com.ironsource.sdk.webview2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.ironsource.sdk.webview2.e_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdViewRegistry {
    public static final String EMPTY = "";
    public static AdViewRegistry instance;
    /**
     * Single put and get calls are atomic, but getAdView's containsKey-then-get pair is not one
     * atomic step.
     */
    public Map<String, e_2> adViews = Collections.synchronizedMap(new HashMap<>());

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized AdViewRegistry getInstance() {
        if (instance == null)
            instance = new AdViewRegistry();
        return instance;
    }

    /**
     * Reads the ad size from the JSON string held in metadata; falls back to a default size on any error.
     */
    public static com.ironsource.sdk.a_2 parseAdSize(JSONObject metadata) {
        com.ironsource.sdk.a_2 result;
        try {
            // The size fields sit in a JSON string under one key, so that string is parsed a
            // second time; missing keys, bad JSON or non-numeric values all end in the catch.
            JSONObject content = new JSONObject(metadata.getString(StringDecoder.decode("")));
            String height = content.get(StringDecoder.decode("")).toString();
            String width = content.get(StringDecoder.decode("")).toString();
            String format = content.get(StringDecoder.decode("")).toString();

            // The value read second goes into the first constructor argument, the reverse of read
            // order.
            result = new com.ironsource.sdk.a_2(Integer.parseInt(width), Integer.parseInt(height), format);
        } catch (Exception e) {
            result = new com.ironsource.sdk.a_2();
        }

        return result;
    }

    /**
     * Reads the ad id from metadata itself or from the JSON string nested in it.
     */
    public static String extractAdId(JSONObject metadata) throws JSONException {
        // The direct key wins over the nested one. Null metadata, or neither key present, yields
        // an empty id, while a malformed nested string throws JSONException to the caller.
        if (metadata != null && metadata.has(StringDecoder.decode(""))) {
            return metadata.getString(StringDecoder.decode(""));
        }
        if (metadata != null && metadata.has(StringDecoder.decode(""))) {
            JSONObject content = new JSONObject(metadata.getString(StringDecoder.decode("")));
            return content.getString(StringDecoder.decode(""));
        }
        return "";
    }

    public static boolean getFlag(JSONObject metadata) {
        boolean flag = false;
        try {
            // A missing key, a non-boolean value or null metadata all leave the result false.
            flag = metadata.getBoolean(StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public final e_2 getAdView(String adId) {
        e_2 adView = null;

        // An empty id returns null without a map lookup; a null id throws.
        if (!adId.isEmpty() && this.adViews.containsKey(adId)) {
            adView = this.adViews.get(adId);
        }

        return adView;
    }

    public com.ironsource.sdk.a_2 toAdSize(JSONObject metadata) {
        com.ironsource.sdk.a_2 result;
        try {
            result = parseAdSize(metadata);
        } catch (Exception e) {
            result = new com.ironsource.sdk.a_2();
            e.printStackTrace();
        }
        return result;
    }
}
