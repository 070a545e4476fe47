/*
 * Turns a JSON array of objects into OfferItem values, each holding two ints and an optional
 * StringPair read from the same element. listFromJson is the only builder besides the constructor,
 * and the getters expose just the two ints.
 */
package com.mbridge.msdk.videocommon.model;

import app.datamatrix.BarcodeHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OfferItem {
    
    private int startIndex;
    private int endIndex;
    private StringPair config;
    
    public OfferItem(int startIndex, int endIndex, StringPair config) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.config = config;
    }
    
    /**
     * Returns null for a null or empty array, and also when any element throws. For example, a
     * non-object element makes optJSONObject return null and the following optInt call fails, so
     * one bad entry discards the whole list.
     */
    public static List<OfferItem> listFromJson(JSONArray array) {
        if (array == null || array.length() <= 0) return null;
        try {
            List<OfferItem> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                int startIndex = obj.optInt(BarcodeHelper.decode(""));
                int endIndex = obj.optInt(BarcodeHelper.decode(""));
                StringPair config = null;
                JSONObject configJson = obj.optJSONObject(BarcodeHelper.decode(""));
                if (configJson != null) {
                    config = StringPair.fromJson(configJson);
                }
                items.add(new OfferItem(startIndex, endIndex, config));
            }
            return items;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public final int getStartIndex() {
        return startIndex;
    }
    
    public final int getEndIndex() {
        return endIndex;
    }
}
