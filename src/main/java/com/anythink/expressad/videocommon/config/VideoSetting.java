/*
 * Holds video configuration: a per-key count limit map, a map of ItemConfig entries by key, four
 * timing values kept in seconds, a retry count and a last update time. createDefault and parse
 * build instances, and parse falls back to the same timing and retry defaults that createDefault
 * sets. toJson writes every field out again. Getters named with Millis multiply the stored seconds
 * by 1000, while getRetryIntervalSec returns seconds unchanged.
 */
package com.anythink.expressad.videocommon.config;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.anythink.expressad.videocommon.data.ItemConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VideoSetting {
    public static final int DEFAULT_LIMIT = 1000;
    public static final int DEFAULT_MAX_COUNT = 1000;
    /**
     * May be null; getCountByKey then replaces it with three entries at DEFAULT_LIMIT.
     */
    private Map<String, Integer> countByKey;
    /**
     * May be null after parse, because ItemConfig.parseMap returns null for a missing or empty
     * array, and getUnitMap returns it as is.
     */
    private Map<String, ItemConfig> unitMap;
    /**
     * Stored in seconds; the Millis getters multiply in long arithmetic, so large values do not
     * overflow int.
     */
    private long configTtlSec;
    private long pollIntervalSec;
    private long requestIntervalSec;
    private long retryIntervalSec;
    private long retryCount;
    /**
     * Starts at 0, and in this class it is set only by parse, which also uses 0 when the value is
     * absent.
     */
    private long lastUpdateTime;

    private static VideoSetting createDefault() {
        VideoSetting theConfig = new VideoSetting();
        Map<String, Integer> limitMap = new HashMap<>(5);
        limitMap.put(BarcodeHelper.decode(""), DEFAULT_LIMIT);
        limitMap.put(BarcodeHelper.decode(""), DEFAULT_LIMIT);
        limitMap.put(BarcodeHelper.decode(""), DEFAULT_LIMIT);
        Map<String, ItemConfig> unitMap = new HashMap<>(3);
        String keyPrimary = BarcodeHelper.decode("");
        ItemConfig primaryItem = new ItemConfig(BarcodeHelper.decode(""), 1);
        unitMap.put(keyPrimary, primaryItem);

        theConfig.countByKey = limitMap;
        theConfig.unitMap = unitMap;

        // 60 × 60 × 12 = 43,200 seconds. Below, the poll interval is 60 × 90 = 5,400 seconds, and
        // the request and retry intervals are 3,600 seconds each.
        theConfig.configTtlSec = 60L * 60L * 12L; // 默认配置超时12小时

        theConfig.pollIntervalSec = 60L * 90L; // 默认配置更新间隔1.5小时
        theConfig.requestIntervalSec = 60L * 60L; // 默认请求间隔1小时
        theConfig.retryIntervalSec = 60L * 60L; // 默认重试间隔1小时
        theConfig.retryCount = 5L;
        return theConfig;
    }

    private long getConfigTtlMillis() {
        // With the 12-hour default, 43,200 × 1000 gives 43,200,000 ms.
        return configTtlSec * 1000;
    }

    public final void resetConfigTtl() {
        // Restores the same 43,200-second value that createDefault and parse use.
        configTtlSec = 60L * 60L * 12L;
    }

    private long getPollIntervalMillis() {
        return pollIntervalSec * 1000;
    }

    public final void resetPollInterval() {
        // 5,400 seconds, the 90-minute default.
        pollIntervalSec = 60L * 90L;
    }

    private long getLastUpdateTime() {
        return lastUpdateTime;
    }

    private void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public final Map<String, Integer> getCountByKey() {
        // Built on first read and kept, so later calls return the same map and changes made
        // through it persist. A later setCountByKey(null) brings the defaults back on the next
        // read.
        if (countByKey == null) {
            countByKey = new HashMap<String, Integer>();
            // 给上默认值 DEFAULT_LIMIT
            countByKey.put(BarcodeHelper.decode(""), DEFAULT_LIMIT);
            countByKey.put(BarcodeHelper.decode(""), DEFAULT_LIMIT);
            countByKey.put(BarcodeHelper.decode(""), DEFAULT_LIMIT);
        }
        return countByKey;
    }

    public final void setCountByKey(Map<String, Integer> countByKey) {
        this.countByKey = countByKey;
    }

    public final Map<String, ItemConfig> getUnitMap() {
        return unitMap;
    }

    public final void setUnitMap(Map<String, ItemConfig> unitMap) {
        this.unitMap = unitMap;
    }

    public final long getRequestIntervalMillis() {
        return requestIntervalSec * 1000;
    }

    public final void resetRequestInterval() {
        // 3600 equals the 60L × 60L default, written here as a literal.
        this.requestIntervalSec = 3600;
    }

    public final long getRetryIntervalSec() {
        // Unlike getRequestIntervalMillis, this returns seconds, so callers must convert the value
        // themselves.
        return retryIntervalSec;
    }

    public final void resetRetryInterval() {
        this.retryIntervalSec = 3600;
    }

    public final long getRetryCount() {
        return retryCount;
    }

    public final void resetRetryCount() {
        this.retryCount = 5;
    }

    public final JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            // limit
            if (countByKey != null && countByKey.size() > 0) {
                try {
                    JSONObject countJson = new JSONObject();
                    for (Map.Entry<String, Integer> entry : countByKey.entrySet()) {
                        // A null Integer value throws on intValue; the inner catch then drops the
                        // whole limit object, but the remaining fields are still written.
                        countJson.put(entry.getKey(), entry.getValue().intValue());
                    }

                    result.put(BarcodeHelper.decode(""), countJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (unitMap != null && unitMap.size() > 0) {
                try {
                    JSONArray itemCfgs = new JSONArray();
                    for (Map.Entry<String, ItemConfig> entry : unitMap.entrySet()) {
                        JSONObject status = new JSONObject();
                        String key = entry.getKey();
                        ItemConfig itemConfig = entry.getValue();
                        // A null ItemConfig still adds an empty object to the array, without its
                        // key.
                        if (itemConfig != null) {
                            status.put(BarcodeHelper.decode(""), itemConfig.getName());
                            status.put(BarcodeHelper.decode(""), itemConfig.getLevel());

                            status.put(BarcodeHelper.decode(""), key);
                        }
                        itemCfgs.put(status);
                    }
                    result.put(BarcodeHelper.decode(""), itemCfgs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // These scalar puts run even if either map failed above. Only an exception here
            // reaches the outer catch, which leaves the object partially filled.
            result.put(BarcodeHelper.decode(""), configTtlSec);
            result.put(BarcodeHelper.decode(""), pollIntervalSec);
            result.put(BarcodeHelper.decode(""), requestIntervalSec);
            result.put(BarcodeHelper.decode(""), retryIntervalSec);
            result.put(BarcodeHelper.decode(""), retryCount);
            result.put(BarcodeHelper.decode(""), lastUpdateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static VideoSetting parse(String json) {
        VideoSetting config = null;
        // Returns null for null or empty input.
        if (!TextUtils.isEmpty(json)) {
            try {
                // Created before parsing, so malformed JSON returns this instance with zeroed
                // numbers and null maps rather than null.
                config = new VideoSetting();
                JSONObject root = new JSONObject(json);
                JSONObject limit = root.optJSONObject(BarcodeHelper.decode(""));
                if (limit != null && limit.length() > 0) {
                    Map<String, Integer> limitMap = new HashMap<>();
                    Iterator<String> typeIterator = limit.keys();
                    while (typeIterator != null && typeIterator.hasNext()) {
                        String key = typeIterator.next();
                        // A missing or non-numeric count reads as DEFAULT_LIMIT, and a count of 0
                        // is also replaced by 1000. Any other value is kept, negative ones
                        // included; for example, 7 stays 7.
                        int cnt = limit.optInt(key, DEFAULT_LIMIT);
                        if (!TextUtils.isEmpty(key)) {
                            if (!TextUtils.isEmpty(key) && cnt == 0) {
                                limitMap.put(key, DEFAULT_LIMIT);
                            } else {
                                limitMap.put(key, cnt);
                            }
                        }
                    }
                    // Without a non-empty limit object, countByKey stays null, so getCountByKey
                    // later supplies the defaults.
                    config.setCountByKey(limitMap);
                }
                config.setUnitMap(ItemConfig.parseMap(root.optJSONArray(BarcodeHelper.decode(""))));
                // Each missing value falls back to the createDefault value, for example 43,200
                // seconds for the TTL and 5 for the retry count.
                config.configTtlSec = root.optLong(BarcodeHelper.decode(""), 60L * 60L * 12L);
                config.pollIntervalSec = root.optLong(BarcodeHelper.decode(""), 60L * 90L);
                config.requestIntervalSec = root.optLong(BarcodeHelper.decode(""), 60L * 60L);
                config.retryIntervalSec = root.optLong(BarcodeHelper.decode(""), 60L * 60L);
                config.retryCount = root.optLong(BarcodeHelper.decode(""), 5L);
                config.setLastUpdateTime(root.optLong(BarcodeHelper.decode("")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return config;
    }
}
