/*
 * Turns a JSON object into a config with three text fields and a list of items. The item list
 * arrives as a JSON array encoded inside a string field, and each item's parameters arrive as a
 * JSON object encoded inside another string. Parsing is static, and each call builds a fresh
 * instance.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import app.datamatrix.BarcodeHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicConfig {
    public String title;
    public String subtitle;
    public List<Item> items;
    public String footer;

    /**
     * Returns null for null input; otherwise the returned config always has a non-null item list,
     * which may be empty.
     */
    public static DynamicConfig parse(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        DynamicConfig config = new DynamicConfig();
        String strItems = obj.optString(BarcodeHelper.lookup(""));
        List<Item> items = new ArrayList<Item>();
        // A malformed item string or params string ends the loop where it fails; items added
        // before that are kept, and the text fields below are still read.
        try {
            JSONArray itemArray = new JSONArray(strItems);
            for(int i=0; i<itemArray.length(); i++){
                JSONObject itemObj = itemArray.optJSONObject(i);
                // Array entries that are not objects are skipped rather than added as empty items.
                if(itemObj != null){
                    Item item = new Item();
                    item.index = itemObj.optInt(BarcodeHelper.lookup(""));
                    item.params = new JSONObject(itemObj.optString(BarcodeHelper.lookup("")));
                    items.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        config.items = items;
        config.title = obj.optString(BarcodeHelper.lookup(""));
        config.subtitle = obj.optString(BarcodeHelper.lookup(""));
        config.footer = obj.optString(BarcodeHelper.lookup(""));
        return config;
    }

    public static class Item{
        public int index;
        public JSONObject params;
    }
}
