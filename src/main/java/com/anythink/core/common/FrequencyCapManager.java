/*
 * Tracks per-placement timestamps and failure records so callers can ask whether an offer is still
 * inside a ready, show or error cap window. Each check adds a duration to a stored time and
 * reports capped while that sum is not earlier than System.currentTimeMillis. Error caps need
 * three things: parseConfig must have filled placementCaps, a FailureRecord must exist under the
 * offer's placement key, and the placement's order list must contain the category mapped from the
 * error code. All of this state lives in one shared instance and is kept mostly in concurrent
 * maps.
 */
package com.anythink.core.common;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.common.model.WaterfallOffer;
import com.anythink.core.common.model.PlacementSettings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class FrequencyCapManager {

    public static String sharedValue = "";

    /**
     * Keyed by placement key; saveShowTime writes these times and isShowCapped reads them.
     */
    public ConcurrentHashMap<String, Long> lastShowTimes = new ConcurrentHashMap<String, Long>();
    public ConcurrentHashMap<String, Long> lastReadyTimes = new ConcurrentHashMap<String, Long>();

    private static volatile FrequencyCapManager instance;
    /**
     * Stays null until parseConfig runs, and isErrorCapped answers false while it is null. The
     * outer key is an ad format as a string, the inner key a platform code, and the value a
     * duration in milliseconds.
     */
    public Map<String, Map<String, Long>> placementCaps;

    // 失败记录
    public Map<String, FailureRecord> failures = new ConcurrentHashMap<>(5);

    private FrequencyCapManager() {}

    public static FrequencyCapManager getInstance() {
        if (instance == null) {
            synchronized (FrequencyCapManager.class) {
                if (instance == null) {
                    instance = new FrequencyCapManager();
                }
            }
        }
        return instance;
    }

    /**
     * Offers with source flag 7 and offers whose load finish time is 0 are never capped. With no
     * stored ready time the stored part counts as 0.
     */
    public final boolean isReadyCapped(WaterfallOffer waterfallOffer) {

        if (waterfallOffer.getAdSourceFlag() == 7) {
            return false;
        }

        if (waterfallOffer.getLoadFinishTime() == 0L) {
            return false;
        }
        long lastReadyTime = 0;
        if (lastReadyTimes.get(waterfallOffer.getPlacementKey()) != null) {
            // has last ready time
            lastReadyTime = lastReadyTimes.get(waterfallOffer.getPlacementKey());
        }

        // Example: stored time 1,000,000 and load finish time 30,000 give 1,030,000, so the offer
        // is capped until the clock passes that value; equal counts as capped.
        return waterfallOffer.getLoadFinishTime() + lastReadyTime >= System.currentTimeMillis();
    }

    private void saveReadyTime(String placementKey, long timestamp) {
        lastReadyTimes.put(placementKey, timestamp);
    }

    /**
     * A cache time of 0 turns the cap off. Example: last show at 1,000,000 and cache time 60,000
     * keep the offer capped while the clock is at or below 1,060,000.
     */
    public final boolean isShowCapped(WaterfallOffer waterfallOffer) {
        if (waterfallOffer.getCacheTime() == 0L) {
            return false;
        }
        long lastTime = 0;
        if (lastShowTimes.get(waterfallOffer.getPlacementKey()) != null) {
            lastTime = lastShowTimes.get(waterfallOffer.getPlacementKey());
        }

        return waterfallOffer.getCacheTime() + lastTime >= System.currentTimeMillis();
    }

    /**
     * Overwrites any earlier time for the key, so only the latest show counts.
     */
    public final void saveShowTime(String placementKey, long timestamp) {
        lastShowTimes.put(placementKey, timestamp);
    }

    /**
     * The map is replaced before parsing, so bad JSON leaves an empty, non-null map and every
     * error check then finds no cap. Expected shape: {"1":{"code":300000}} becomes
     * placementCaps["1"] = {code: 300000}.
     */
    public final void parseConfig(String config) {
        placementCaps = new ConcurrentHashMap<>(3);
        try {
            JSONObject jsonObject = new JSONObject(config);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                try {
                    String key = keys.next();

                    // optJSONObject gives null for a non-object value. The resulting exception is
                    // caught below, and only that key is skipped.
                    JSONObject item = jsonObject.optJSONObject(key);
                    Map<String, Long> map = new HashMap<>(3);

                    Iterator<String> subKeys = item.keys();
                    while (subKeys.hasNext()) {
                        try {
                            String subKey = subKeys.next();
                            // A value getLong cannot read is skipped alone; the rest of that
                            // format's entries are still stored.
                            long subValue = item.getLong(subKey);
                            map.put(subKey, subValue);

                        } catch (Throwable e) {

                        }
                    }
                    placementCaps.put(key, map);

                } catch (Throwable e) {

                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * 加载错误封顶记录
     */
    public final void recordError(String offerId, long loadTime, AdError adError) {
        // Only errors whose code equals the decoded code are recorded, and all others are ignored.
        // adError must be non-null.
        if (!TextUtils.equals(adError.getCode(), StringDecoder.decode(""))) {
            return;
        }
        // An existing record is reused and its fields overwritten, so each id keeps only its
        // latest matching failure.
        FailureRecord failure = failures.get(offerId);
        if (failure == null) {
            failure = new FailureRecord();
        }

        failure.platformCode = adError.getPlatformCode();
        failure.timestamp = loadTime;
        failures.put(offerId, failure);
    }

    public final boolean isErrorCapped(int errorCode, PlacementSettings adConfig, WaterfallOffer waterfallOffer) {
        int targetErrorCode = 1;
        if (this.placementCaps == null) {
            return false;
        }

        List<Integer> orderList = adConfig.getOrderList();
        if (orderList.size() == 0) {
            return false;
        }

        String placementKey = waterfallOffer.getPlacementKey();

        FailureRecord failureRecord = failures.get(placementKey);
        if (failureRecord == null) {
            return false;
        }

        // map the error code to the category checked against the order list
        switch (errorCode) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7: {
                targetErrorCode = 3;
                break;
            }
            case 8:
                targetErrorCode = 2;
                break;
            case 0:
            case 2:
            default:
                targetErrorCode = 1;
        }

        if (!orderList.contains(targetErrorCode)) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            return false;
        }

        int formatRight = waterfallOffer.getFormat();
        // The format is turned into a string to match the JSON object keys that parseConfig
        // stored.
        Map<String, Long> placementCap = this.placementCaps.get(String.valueOf(formatRight));

        if( placementCap == null) {
            return false;
        }

        // No entry for the platform code means no cap for that platform in this format.
        Long value = placementCap.get(failureRecord.platformCode);

        if(value == null) {
            return false;
        }

        // Example: failure at 2,000,000 with a cap of 600,000 stays capped until the clock passes
        // 2,600,000.
        long now = failureRecord.timestamp + value;
        return now >= System.currentTimeMillis();
    }

    /**
     * A mutable holder kept in the failures map and updated in place by recordError, so its fields
     * always describe the most recent matching failure.
     */
    public static final class FailureRecord {
        // 触发错误的平台
        public String platformCode;

        // 失败时间
        public long timestamp;
    }
}
