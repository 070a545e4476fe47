/*
 * Holds the app-level video settings: five interval values, a request time, a tag, a mode, a
 * priority map and a map of UnitSetting. fromJson builds an instance from a JSON string and fills
 * any absent interval with a fixed default, and toJson writes the fields back out. The cache, load
 * and report getters multiply the stored value by 1000, while the retry and min interval getters
 * return it unchanged.
 */
package com.mbridge.msdk.videocommon.cache;

import Wd.VRf_2;

import android.text.TextUtils;

import com.mbridge.msdk.videocommon.model.UnitSetting;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoSettings {

    /**
     * The getter multiplies by 1000, so a stored 43200 is returned as 43,200,000.
     */
    private long cacheDuration;      // s
    private long loadInterval;       // s
    private long reportInterval;     // s
    private long retryInterval;
    private long minInterval;
    /**
     * toJson writes mode, but fromJson never reads it back, so a parsed instance keeps 0.
     */
    private int mode = 0;
    /**
     * Compared in milliseconds against System.currentTimeMillis() by
     * VideoSettingsManager.loadSettings, after getCacheDuration() has been added to it.
     */
    private long requestTime;
    private String tag = "";
    /**
     * Only fromJson sets requestId, and toJson does not write it.
     */
    private String requestId;

    private Map<String, Integer> priorities;
    private Map<String, UnitSetting> unitSettings;

    public final long getCacheDuration() {
        return cacheDuration * 1000;
    }

    public final long getLoadInterval() {
        return loadInterval * 1000;
    }

    public final long getReportInterval() {
        return reportInterval * 1000;
    }

    public final long getRetryInterval() {
        return retryInterval;
    }

    public final long getMinInterval() {
        return minInterval;
    }

    public final long getRequestTime() {
        return requestTime;
    }

    public final String getTag() {
        return tag;
    }

    public final String getRequestId() {
        return requestId;
    }

    public final Map<String, UnitSetting> getUnitSettings() {
        return unitSettings;
    }

    /**
     * When no map was set or parsed, this lazily builds and keeps three entries with priority
     * 1000. The same mutable map is returned on every call, so a change made by one caller is seen
     * by all later callers.
     */
    public final Map<String, Integer> getPriorities() {
        if (priorities == null) {
            priorities = new HashMap<>();
            priorities.put(VRf_2.CJD(""), 1000);
            priorities.put(VRf_2.CJD(""), 1000);
            priorities.put(VRf_2.CJD(""), 1000);
        }
        return priorities;
    }

    /**
     * Each optional section has its own try, so a failure while building priorities or units loses
     * only that section. The outer catch still returns whatever fields were put before the
     * failure. Intervals are written raw rather than through the scaling getters, which keeps them
     * in the form fromJson reads.
     */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {

            if (priorities != null && priorities.size() > 0) {
                try {
                    JSONObject jp = new JSONObject();
                    for (Map.Entry<String, Integer> en : priorities.entrySet()) {
                        jp.put(en.getKey(), en.getValue().intValue());
                    }
                    json.put(VRf_2.CJD(""), jp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (unitSettings != null && unitSettings.size() > 0) {
                try {
                    JSONArray unitArr = new JSONArray();
                    for (Map.Entry<String, UnitSetting> entry : unitSettings.entrySet()) {
                        JSONObject unit = new JSONObject();
                        String displayId = entry.getKey();
                        UnitSetting setting = entry.getValue();
                        // An entry whose setting is null is still appended, as an empty object, so
                        // the array length always equals the map size.
                        if (setting != null) {
                            unit.put(VRf_2.CJD(""), setting.getName());
                            unit.put(VRf_2.CJD(""), setting.getPriority());
                            unit.put(VRf_2.CJD(""), displayId);
                        }
                        unitArr.put(unit);
                    }
                    json.put(VRf_2.CJD(""), unitArr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            json.put(VRf_2.CJD(""), cacheDuration);
            json.put(VRf_2.CJD(""), loadInterval);
            json.put(VRf_2.CJD(""), reportInterval);
            json.put(VRf_2.CJD(""), retryInterval);
            json.put(VRf_2.CJD(""), minInterval);
            json.put(VRf_2.CJD(""), requestTime);
            json.put(VRf_2.CJD(""), tag);
            json.put(VRf_2.CJD(""), mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Returns null for null or empty input. The instance is created before parsing, so a malformed
     * string still yields a non-null instance, with zero intervals and requestTime 0.
     */
    public static VideoSettings fromJson(String jsonStr) {
        VideoSettings settings = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                settings = new VideoSettings();
                JSONObject json = new JSONObject(jsonStr);
                JSONObject jp = json.optJSONObject(VRf_2.CJD(""));
                settings.requestId = json.optString(VRf_2.CJD(""),"");//请求的requestId
                if (jp != null && jp.length() > 0) {
                    Map<String, Integer> priorities = new HashMap<>();
                    Iterator<String> keys = jp.keys();
                    while (keys != null && keys.hasNext()) {
                        String adtype = keys.next();
                        // A key whose value is not a number gets 1000 from optInt.
                        int priority = Integer.valueOf(jp.optInt(adtype, 1000));
                        if (!TextUtils.isEmpty(adtype)) {
                            // A priority of 0 is replaced by 1000, while any other value is kept.
                            // For example, {"k":0} stores 1000 and {"k":7} stores 7.
                            if (TextUtils.isEmpty(adtype) || priority != 0) {
                                priorities.put(adtype, priority);
                            } else {
                                priorities.put(adtype, 1000);
                            }
                        }
                    }
                    settings.priorities = priorities;
                }
                settings.unitSettings = UnitSetting.mapFromJson(json.optJSONArray(VRf_2.CJD("")));
                //单位秒，Long
                settings.cacheDuration = json.optLong(VRf_2.CJD(""), 43200L);
                settings.loadInterval = json.optLong(VRf_2.CJD(""), 5400L);
                settings.reportInterval = json.optLong(VRf_2.CJD(""), 3600L);
                settings.retryInterval = json.optLong(VRf_2.CJD(""), 3600L);
                settings.minInterval = json.optLong(VRf_2.CJD(""), 5L);
                // With no default, a missing value leaves requestTime at 0, so loadSettings judges
                // such a cache expired as soon as now is at or past the cache duration.
                settings.requestTime = json.optLong(VRf_2.CJD(""));
                settings.tag = json.optString(VRf_2.CJD(""),"");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return settings;
    }

    public final void setCacheDuration(long cacheDuration) {
        this.cacheDuration = cacheDuration;
    }

    public final void setLoadInterval(long loadInterval) {
        this.loadInterval = loadInterval;
    }

    public final void setReportInterval(long reportInterval) {
        this.reportInterval = reportInterval;
    }

    public final void setRetryInterval(long retryInterval) {
        this.retryInterval = retryInterval;
    }

    public final void setMinInterval(long minInterval) {
        this.minInterval = minInterval;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setUnitSettings(Map<String, UnitSetting> unitSettings) {
        this.unitSettings = unitSettings;
    }

    public final void setPriorities(Map<String, Integer> priorities) {
        this.priorities = priorities;
    }
}
