/*
 * Builds a merged JSON object for one DynamicConfig item. mergeItemData finds the item with the
 * requested index and hands its params to mergeJson, which copies them into a new object, folds
 * one nested object into another, writes a fixed entry and then lays keys from a child of the
 * supplied data over the matching child of the result.
 */
package com.bytedance.sdk.component.adexpress.dynamic.measure;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicConfig;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicDataMerger {

    /**
     * 合并数据
     *
     * @param items 数据源
     * @param index 索引
     * @param data  数据
     * @return 合并后的数据，未找到对应项时返回 null
     */
    public JSONObject mergeItemData(List<DynamicConfig.Item> items, int index, JSONObject data) {
        // A null or empty list, no matching item, or an item without params all give null rather
        // than an empty object.
        if (items == null || items.size() <= 0) {
            return null;
        }
        DynamicConfig.Item target = null;
        // The first non-null item with the requested index wins, and later duplicates are ignored.
        for (DynamicConfig.Item item : items) {
            if (item != null && item.index == index) {
                target = item;
                break;
            }
        }
        if (target == null) {
            return null;
        }
        JSONObject params = target.params;
        if (params == null) {
            return null;
        }
        return mergeJson(params, data);
    }

    private static JSONObject mergeJson(JSONObject params, JSONObject data) {
        JSONObject result = new JSONObject();
        // A JSONException ends the merge early, and the partly filled result is still returned.
        try {
            JSONObject target = params.optJSONObject(StringDecoder.decode(""));
            JSONObject source = params.optJSONObject(StringDecoder.decode(""));
            // Source keys overwrite same-named target keys, and only when params holds both nested
            // objects.
            if (target != null && source != null) {
                for (Iterator<String> it = source.keys(); it.hasNext(); ) {
                    String key = it.next();
                    target.put(key, source.opt(key));
                }
            }
            // One decoded key is dropped and another gets the merged target object in place of its
            // own value.
            for (Iterator<String> it = params.keys(); it.hasNext(); ) {
                String key = it.next();
                if (TextUtils.equals(key, StringDecoder.decode(""))) {
                    continue;
                }
                if (TextUtils.equals(key, StringDecoder.decode(""))) {
                    result.put(key, target);
                    continue;
                }
                result.put(key, params.opt(key));
            }
            // This is written after the copy loop, so it replaces any params value under the same
            // key.
            result.put(StringDecoder.decode(""), StringDecoder.decode(""));
            JSONObject dataChild = data.optJSONObject(StringDecoder.decode(""));
            JSONObject resultChild = result.optJSONObject(StringDecoder.decode(""));
            if (dataChild != null && resultChild != null) {
                for (Iterator<String> it = dataChild.keys(); it.hasNext(); ) {
                    String key = it.next();
                    if (StringDecoder.decode("").equals(key)) {
                        continue;
                    }
                    Object opt = dataChild.opt(key);
                    resultChild.put(key, opt);
                }
            }
        } catch (JSONException ignored) {
        }
        return result;
    }
}
