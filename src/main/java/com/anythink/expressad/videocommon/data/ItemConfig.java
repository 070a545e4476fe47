/*
 * Pairs a name with an integer level, stored per key in VideoSetting's unit map. parseMap turns a
 * JSON array into that map, and parseItem reads a single entry. findByKey reads the current
 * VideoSetting from UnitSettingCache and falls back to a fresh default entry with level 1 when the
 * key or its entry is missing.
 */
package com.anythink.expressad.videocommon.data;

import app.datamatrix.BarcodeHelper;

import text.FragmentTextBuilders;

import android.text.TextUtils;

import com.anythink.expressad.videocommon.config.UnitSettingCache;
import com.anythink.expressad.videocommon.config.VideoSetting;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemConfig {
    private String name;
    private int level;

    public ItemConfig(String name, int level) {
        this.name = name;
        this.level = level;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(BarcodeHelper.decode(""));
        FragmentTextBuilders.appendChar(sb, name, '\'', "");
        return android.support.v4.media.SXt7_2.VRf(sb, level, '}');
    }

    private static ItemConfig createDefault() {
        return new ItemConfig(BarcodeHelper.decode(""), 1);
    }

    public static Map<String, ItemConfig> parseMap(JSONArray array) {
        Map<String, ItemConfig> configs = null;
        // Returns null for a null or empty array; a duplicate key keeps the later entry.
        if (array != null && array.length() > 0) {
            try {
                configs = new HashMap<String, ItemConfig>();
                for (int i = 0; i < array.length(); i++) {
                    // A non-object element gives a null item, and reading from it throws. The
                    // catch then discards the whole map and returns null instead of a partial map.
                    JSONObject item = array.optJSONObject(i);
                    String name = item.optString(BarcodeHelper.decode(""));
                    // A missing level reads as 0.
                    int level = item.optInt(BarcodeHelper.decode(""));

                    String key = item.optString(BarcodeHelper.decode(""));
                    configs.put(key, new ItemConfig(name, level));
                }
            } catch (Exception e) {
                e.printStackTrace();
                configs = null;
            }
        }
        return configs;
    }

    public static ItemConfig findByKey(String key) {
        ItemConfig itemConfig = null;
        try {
            VideoSetting config = UnitSettingCache.getInstance().getConfig();
            // An empty key goes straight to the default without consulting the config.
            if (TextUtils.isEmpty(key)) {
                itemConfig = createDefault();
            } else if (config != null && config.getUnitMap() != null) {
                itemConfig = config.getUnitMap().get(key);
            }
            if (itemConfig == null) {
                // Each fallback is a new instance, so changes to it do not reach the stored
                // config. Null is returned only if a step throws before itemConfig is set.
                itemConfig = createDefault();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemConfig;
    }

    public static ItemConfig parseItem(JSONObject json) {
        ItemConfig obj = null;
        if (json != null) {
            try {
                String name = json.optString(BarcodeHelper.decode(""));
                // A missing level reads as 0; null input returns null.
                int level = json.optInt(BarcodeHelper.decode(""));

                String status = json.optString(BarcodeHelper.decode(""));
                obj = new ItemConfig(name, level);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;
    }
}
