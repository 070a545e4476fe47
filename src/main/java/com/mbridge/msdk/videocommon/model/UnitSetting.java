/*
 * Keeps a name and a priority for one ad unit, built from JSON either one object at a time or as a
 * map keyed by an id field. findOrDefault looks a unit up in the map held by the settings that
 * VideoSettingsManager loads. When the id is empty or no entry exists, it falls back to a default
 * setting with priority 1.
 */
package com.mbridge.msdk.videocommon.model;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.mbridge.msdk.videocommon.cache.VideoSettings;
import com.mbridge.msdk.videocommon.cache.VideoSettingsManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UnitSetting {
    
    private String name;
    private int priority;
    
    public UnitSetting(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }
    
    /**
     * An empty or null unitId skips the map lookup. The result is null only when an exception
     * escapes before a unit is chosen, for example from loadSettings; otherwise a stored or
     * default setting is returned.
     */
    public static UnitSetting findOrDefault(String unitId) {
        UnitSetting unit = null;
        try {
            VideoSettings settings = VideoSettingsManager.getInstance().loadSettings();
            if (TextUtils.isEmpty(unitId)) {
                unit = defaultUnit();
            } else if (settings != null && settings.getUnitSettings() != null) {
                unit = settings.getUnitSettings().get(unitId);
            }
            
            if(unit == null){
                unit = defaultUnit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unit;
    }
    
    private static UnitSetting defaultUnit() {
        return new UnitSetting(BarcodeHelper.decode(""), 1);
    }
    
    public final String getName() {
        return name;
    }
    
    public final void setName(String name) {
        this.name = name;
    }
    
    public final int getPriority() {
        return priority;
    }
    
    public final void setPriority(int priority) {
        this.priority = priority;
    }
    
    /**
     * Each element is stored under its id field, so entries with the same id overwrite each other
     * and the last one wins. Elements without that key all share the empty-string key. A
     * non-object element makes the whole call return null.
     */
    public static Map<String, UnitSetting> mapFromJson(JSONArray array) {
        if (array == null || array.length() <= 0) return null;
        try {
            Map<String, UnitSetting> map = new HashMap<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                String name = obj.optString(BarcodeHelper.decode(""));
                int priority = obj.optInt(BarcodeHelper.decode(""));
                String id = obj.optString(BarcodeHelper.decode(""));
                map.put(id, new UnitSetting(name, priority));
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Reads the same three fields as mapFromJson but discards the id, so the returned setting
     * carries only the name and the priority.
     */
    public static UnitSetting fromJson(JSONObject object) {
        if (object == null) return null;
        try {
            String name = object.optString(BarcodeHelper.decode(""));
            int priority = object.optInt(BarcodeHelper.decode(""));
            String id = object.optString(BarcodeHelper.decode(""));
            return new UnitSetting(name, priority);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    @Override
    public final String toString() {
        // Appends a decoded prefix, then the name, a quote, the priority and a closing brace.
        final StringBuilder sb = new StringBuilder();
        sb.append(BarcodeHelper.decode(""));
        sb.append(name).append('\'').append("");
        sb.append(priority);
        sb.append('}');
        return sb.toString();
    }
}
