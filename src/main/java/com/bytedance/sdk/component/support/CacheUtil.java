/*
 * Saves and reads one string per component through the store that ComponentRegistry returns for
 * componentId. The key is formatted from that id. Only cacheType 1 uses the key: for other types,
 * saveEntry still calls save with an empty map, and fetchValue returns an empty string. Exceptions
 * from either path are swallowed.
 */
package com.bytedance.sdk.component.support;

import formula.builtins.StatusMessageFormatter;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;

import com.bytedance.sdk.component.cache2.ComponentRegistry;

import java.util.LinkedHashMap;
import java.util.Map;

public class CacheUtil {

    public static void saveEntry(Context context, int cacheType, String value, int componentId) {
        try {
            Map<String, Object> needStoreKey = new LinkedHashMap<>();

            if (cacheType == 1) {
                String key = buildKey(componentId);
                needStoreKey.put(key, value);
            }

            // The log line runs for every cacheType, after the map is filled.
            DebugLog.log(StringDecoder.decode(""), StringDecoder.decode("") + value);

            if (ComponentRegistry.getInstance().getComponent(componentId).getStore() != null) {
                ComponentRegistry.getInstance().getComponent(componentId).getStore().save(context, needStoreKey);
            }

        } catch (Exception e) {
        }

    }

    public static String fetchValue(Context context, int cacheType, int componentId) {
        Object obj = "";

        try {
            if (cacheType == 1) {
                if (ComponentRegistry.getInstance().getComponent(componentId).getStore() != null) {
                    String key = buildKey(componentId);
                    obj = ComponentRegistry.getInstance().getComponent(componentId).getStore().read(context, key, "");
                }
            }
        } catch (Exception e) {
        }
        String uuid = "";
        // A missing, failed or non-String read leaves obj as a non-String or as "", so callers
        // always get a String, never null.
        if (obj instanceof String) {
            uuid = String.valueOf(obj);
        }

        return uuid;
    }

    private static String buildKey(int componentId) {
        return StatusMessageFormatter.format("", new StringBuilder(), componentId);
    }


}
