/*
 * Holds one placement's settings as plain fields, with factories that build it from JSON or from
 * fixed defaults, and a toJson that writes most fields back out. fromJson fills nearly every field
 * through optInt, optLong or optString with a per-field default. It keeps the two interval lists
 * only when their arrays are non-empty and clamps cacheMode to 1 or 2. createDefault and
 * createForPlacement set fixed values for one placement and differ in the second interval list and
 * in load status. ConfigCacheManager reads loadStatus through getLoadStatus and raises it from 0
 * to 1 with markLoaded.
 */
package com.anythink.expressad.cache2;

import text.TextBuilders;

import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.anythink.basead.click.StringHelper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UnitConfig {
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;
    public static final int TYPE_FOURTH = 4;

    private int layoutType;
    private int batchSize;
    private int startMode;
    private int width;
    private int height;
    private int loadType;
    private int sortOrder;
    private int enabledFlag;
    private int maxCount;
    private int displayMode;
    private int requestTimeout;
    private int noticeMode;
    private int maxRetryCount;
    private int priority;
    private int weight;
    private int retryLevel;
    private int shortcutCount;
    /**
     * fromJson only ever leaves 1 or 2 here.
     */
    private int cacheMode;
    private int reloadInterval;
    private int showCount;
    private int maxRetries;
    private int maxWaitSeconds;
    private long refreshInterval;
    private long cacheDuration;
    private long updateTime;
    private long sessionTimeout;
    /**
     * Only the constructor's 1.0 and the private setter assign this; neither fromJson nor toJson
     * handles it.
     */
    private double ratio;
    private String adSource;
    private String title;
    private String placementId;
    private String extraParams;
    private String extraInfo;
    private int retryMode;
    /**
     * Values assigned in this class are 0 (fresh instances and newEmpty), 1 (markLoaded and
     * createDefault), 3 (createForPlacement), or whatever fromJson reads.
     */
    private int loadStatus;
    /**
     * Read through getMaxAge, which resets anything outside 1..100 to 30.
     */
    private int maxAge;
    private int fillMode;
    private int bufferSize;
    /**
     * Both lists stay null unless set; fromJson leaves them null when the JSON array is missing or
     * empty.
     */
    private List<Integer> intervals;
    private List<Integer> secondaryIntervals;

    /**
     * Fields not named here start at 0, 0.0 or null, so a bare instance has loadStatus 0, maxCount
     * 0, displayMode 0 and null interval lists.
     */
    public UnitConfig() {
        super();
        this.maxAge = 30;
        this.enabledFlag = 1;
        this.fillMode = 1;
        this.bufferSize = 5000;
        this.reloadInterval = 60;
        this.extraParams = "";
        this.maxRetries = 10;
        this.maxWaitSeconds = 60;
        this.ratio = 1.0d;
        this.cacheMode = 1;
        this.shortcutCount = 0;
    }

    public static UnitConfig newEmpty() {
        // Yields a constructor-default instance whose loadStatus is 0.
        UnitConfig config = new UnitConfig();
        config.loadStatus = 0;
        return config;
    }

    public static UnitConfig fromJson(String str) {
        // The result is null only for null or empty text. The instance is created before parsing,
        // so malformed JSON is caught and the constructor-default instance is returned instead of
        // null.
        UnitConfig config = null;
        try {
            if (!TextUtils.isEmpty(str)) {
                config = new UnitConfig();
                JSONObject jSONObject = new JSONObject(str);
                config.placementId = jSONObject.optString(StringDecoder.decode(""));
                // optInt turns non-numeric elements into 0, so ["a", 5] yields [0, 5].
                JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode(""));
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    ArrayList<Integer> list = new ArrayList<>();
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        list.add(Integer.valueOf(optJSONArray.optInt(i)));
                    }
                    config.intervals = list;
                }
                JSONArray optJSONArray2 = jSONObject.optJSONArray(StringDecoder.decode(""));
                if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                    ArrayList<Integer> list2 = new ArrayList<>();
                    for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                        list2.add(Integer.valueOf(optJSONArray2.optInt(i2)));
                    }
                    config.secondaryIntervals = list2;
                }
                // Missing keys give 0 for these four fields, not the 1, -2, -2 and 5 that
                // createDefault uses.
                config.startMode = jSONObject.optInt(StringDecoder.decode(""));
                config.width = jSONObject.optInt(StringDecoder.decode(""));
                config.height = jSONObject.optInt(StringDecoder.decode(""));
                config.batchSize = jSONObject.optInt(StringDecoder.decode(""));
                config.fillMode = jSONObject.optInt(StringDecoder.decode(""), 1);
                config.bufferSize = jSONObject.optInt(StringDecoder.decode(""), 5000);
                config.updateTime = jSONObject.optLong(StringDecoder.decode(""));
                // No default is passed, so a missing key gives 0 and overrides the constructor's
                // 1.
                config.enabledFlag = jSONObject.optInt(StringDecoder.decode(""));
                config.sessionTimeout = jSONObject.optLong(StringDecoder.decode(""), 3600L);
                config.loadStatus = jSONObject.optInt(StringDecoder.decode(""), 0);
                config.retryMode = jSONObject.optInt(StringDecoder.decode(""), 2);
                config.adSource = jSONObject.optString(StringDecoder.decode(""));
                config.maxRetryCount = jSONObject.optInt(StringDecoder.decode(""));
                config.cacheDuration = jSONObject.optLong(StringDecoder.decode(""), 86400L);
                config.refreshInterval = jSONObject.optLong(StringDecoder.decode(""), 300L);
                // maxCount defaults to 100 here, although a bare constructor leaves it 0.
                config.setMaxCount(jSONObject.optInt(StringDecoder.decode(""), 100));
                config.setShortcutCount(jSONObject.optInt(StringDecoder.decode(""), 0));
                config.displayMode = jSONObject.optInt(StringDecoder.decode(""), 1);
                config.noticeMode = jSONObject.optInt(StringDecoder.decode(""), 0);
                config.layoutType = jSONObject.optInt(StringDecoder.decode(""), 1);
                config.title = jSONObject.optString(StringDecoder.decode(""), "");
                config.priority = jSONObject.optInt(StringDecoder.decode(""), -1);
                config.weight = jSONObject.optInt(StringDecoder.decode(""), 0);
                config.retryLevel = jSONObject.optInt(StringDecoder.decode(""), 0);
                config.maxAge = jSONObject.optInt(StringDecoder.decode(""), 30);
                config.reloadInterval = jSONObject.optInt(StringDecoder.decode(""), 60);
                config.showCount = jSONObject.optInt(StringDecoder.decode(""), 0);
                // Out-of-range values fall back to 1: 0 or 3 become 1, while 1 and 2 are kept, and
                // a missing key also gives 1.
                int optInt = jSONObject.optInt(StringDecoder.decode(""), 1);
                if (optInt > 2 || optInt <= 0) {
                    optInt = 1;
                }
                config.cacheMode = optInt;
                config.extraParams = jSONObject.optString(StringDecoder.decode(""), "");
                config.maxRetries = jSONObject.optInt(StringDecoder.decode(""), 10);
                config.maxWaitSeconds = jSONObject.optInt(StringDecoder.decode(""), 60);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    private static UnitConfig createBlank() {
        return new UnitConfig();
    }

    public static UnitConfig createDefault(String placementId) {
        // Fixed defaults for one placement: intervals [1], second list [8, 8] and loadStatus 1, so
        // getReadyConfig returns it unchanged. sortOrder stays 0, unlike ConfigCacheManager's own
        // default builder, which sets 2.
        UnitConfig config = new UnitConfig();
        ArrayList<Integer> intervals = new ArrayList<>();
        intervals.add(1);
        ArrayList<Integer> secondaryIntervals = new ArrayList<>();
        secondaryIntervals.add(8);
        secondaryIntervals.add(8);
        config.enabledFlag = 1;
        config.placementId = placementId;
        config.intervals = intervals;
        config.secondaryIntervals = secondaryIntervals;
        config.startMode = 1;
        config.height = -2;
        config.width = -2;
        config.batchSize = 5;
        config.sessionTimeout = 3600L;
        config.retryMode = 2;
        config.loadStatus = 1;
        config.setMaxCount(100);
        config.setShortcutCount(0);
        config.displayMode = 1;
        config.noticeMode = 0;
        config.reloadInterval = 60;
        config.maxRetries = 10;
        config.maxWaitSeconds = 60;
        return config;
    }

    public static UnitConfig createForPlacement(String str) {
        // Differs from createDefault in the second list ([30]) and loadStatus 3, which
        // getReadyConfig leaves as is. maxCount and displayMode are not set, so they stay 0, and
        // the reload, retry and wait fields keep the constructor's 60, 10 and 60.
        UnitConfig config = new UnitConfig();
        try {
            ArrayList<Integer> intervals = new ArrayList<>();
            intervals.add(1);
            config.intervals = intervals;
            ArrayList<Integer> secondaryIntervals = new ArrayList<>();
            secondaryIntervals.add(30);
            config.secondaryIntervals = secondaryIntervals;
            config.placementId = str;
            config.enabledFlag = 1;
            config.startMode = 1;
            config.height = -2;
            config.width = -2;
            config.batchSize = 5;
            config.sessionTimeout = 3600L;
            config.retryMode = 2;
            config.loadStatus = 3;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    // Multiplies each non-null value by 1000, but only while intervals are set.
    private Queue<Integer> toMillisQueue(List<Integer> list) {
        // Example: with intervals set, [2, null, 5] gives [2000, 5000]. Values above 2,147,483
        // overflow int when multiplied and wrap. A null list while intervals is set throws inside
        // the try, and the queue is returned empty.
        LinkedList<Integer> queue = new LinkedList<>();
        try {
            if (this.intervals != null && this.intervals.size() > 0) {
                for (Integer value : list) {
                    if (value != null) {
                        queue.add(Integer.valueOf(value.intValue() * 1000));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queue;
    }

    private static Queue<Integer> toQueue(List<Integer> list) {
        // Copies the non-null values in order into a new LinkedList; a null or empty list gives an
        // empty queue, so callers never receive null.
        LinkedList<Integer> queue = new LinkedList<>();
        if (list != null) {
            try {
                if (list.size() > 0) {
                    for (Integer value : list) {
                        if (value != null) {
                            queue.add(value);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return queue;
    }

    private int getBatchSize() {
        return this.batchSize;
    }

    public final void resetBatchSize() {
        this.batchSize = 5;
    }

    private int getFillMode() {
        return this.fillMode;
    }

    private int getBufferSize() {
        return this.bufferSize;
    }

    private int getStartMode() {
        return this.startMode;
    }

    public final void resetStartMode() {
        this.startMode = 1;
    }

    private int getWidth() {
        return this.width;
    }

    public final void resetWidth() {
        this.width = -2;
    }

    private int getHeight() {
        return this.height;
    }

    public final void resetHeight() {
        this.height = -2;
    }

    private String getPlacementId() {
        return this.placementId;
    }

    public final void setPlacementId(String str) {
        this.placementId = str;
    }

    private List<Integer> getIntervals() {
        return this.intervals;
    }

    public final void setIntervals(List<Integer> list) {
        this.intervals = list;
    }

    private List<Integer> getSecondaryIntervals() {
        return this.secondaryIntervals;
    }

    public final void setSecondaryIntervals(List<Integer> list) {
        this.secondaryIntervals = list;
    }

    private long getUpdateTime() {
        return this.updateTime;
    }

    private void setUpdateTime(long j) {
        this.updateTime = j;
    }

    private int getSortOrder() {
        return this.sortOrder;
    }

    public final void resetSortOrder() {
        // Only ConfigCacheManager's default builder calls this; fromJson never reads sortOrder and
        // toJson never writes it, so it does not survive a round trip through JSON.
        this.sortOrder = 2;
    }

    private int getMaxAge() {
        // Out-of-range values are written back as 30 before returning: 0 or 101 become 30, while 1
        // and 100 are kept, so this getter can change state.
        int i = this.maxAge;
        if (i <= 0 || i > 100) {
            this.maxAge = 30;
        }
        return this.maxAge;
    }

    private void setMaxAge(int i) {
        this.maxAge = i;
    }

    public final int getEnabledFlag() {
        return this.enabledFlag;
    }

    public final void resetEnabledFlag() {
        this.enabledFlag = 1;
    }

    private void setFillMode(int i) {
        this.fillMode = i;
    }

    private void setBufferSize(int i) {
        this.bufferSize = i;
    }

    public final long getSessionTimeout() {
        return this.sessionTimeout;
    }

    public final void resetSessionTimeout() {
        this.sessionTimeout = 3600L;
    }

    public final int getLoadStatus() {
        return this.loadStatus;
    }

    public final void markLoaded() {
        // ConfigCacheManager calls this on the shared cached instance whenever it finds status 0.
        this.loadStatus = 1;
    }

    public final int getRetryMode() {
        return this.retryMode;
    }

    public final void setRetryMode() {
        this.retryMode = 2;
    }

    private String getAdSource() {
        return this.adSource;
    }

    private void setAdSource(String adSourceStr) {
        this.adSource = adSourceStr;
    }

    private int getMaxRetryCount() {
        return this.maxRetryCount;
    }

    private void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    private long getCacheDuration() {
        return this.cacheDuration;
    }

    private void setCacheDuration(long cacheDuration) {
        this.cacheDuration = cacheDuration;
    }

    private long getRefreshInterval() {
        return this.refreshInterval;
    }

    private void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public final int getMaxCount() {
        return this.maxCount;
    }

    public final void setMaxCount(int maxCount) {
        try {
            this.maxCount = maxCount;
        } catch (Exception e) {
            this.maxCount = 100;
        }
    }

    public final int getShortcutCount() {
        return this.shortcutCount;
    }

    public final void setShortcutCount(int shortcutCount) {
        try {
            this.shortcutCount = shortcutCount;
        } catch (Exception e) {
            this.shortcutCount = 0;
        }
    }

    private int getDisplayMode() {
        return this.displayMode;
    }

    public final void setDisplayMode() {
        this.displayMode = 1;
    }

    private int getNoticeMode() {
        return this.noticeMode;
    }

    public final void resetNoticeMode() {
        this.noticeMode = 0;
    }

    public final double getRatio() {
        return this.ratio;
    }

    private void setRatio(double d) {
        this.ratio = d;
    }

    private int getLayoutType() {
        return this.layoutType;
    }

    private void setLayoutType(int i) {
        this.layoutType = i;
    }

    private String getTitle() {
        return this.title;
    }

    private void setTitle(String str) {
        this.title = str;
    }

    private int getPriority() {
        return this.priority;
    }

    private void setPriority(int i) {
        this.priority = i;
    }

    private int getWeight() {
        return this.weight;
    }

    private void setWeight(int i) {
        this.weight = i;
    }

    private int getRetryLevel() {
        return this.retryLevel;
    }

    private void setRetryLevel(int i) {
        this.retryLevel = i;
    }

    public final int getShowCount() {
        return this.showCount;
    }

    private void setShowCount(int i) {
        this.showCount = i;
    }

    public final int getReloadInterval() {
        return this.reloadInterval;
    }

    public final void resetReloadInterval() {
        this.reloadInterval = 60;
    }

    private int getRequestTimeout() {
        return this.requestTimeout;
    }

    public final void setRequestTimeout(int i) {
        this.requestTimeout = i;
    }

    private int getLoadType() {
        return this.loadType;
    }

    public final void setLoadType(int i) {
        this.loadType = i;
    }

    private int getCacheMode() {
        return this.cacheMode;
    }

    private void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    private String getExtraParams() {
        return this.extraParams;
    }

    public final void setExtraParams(String str) {
        this.extraParams = str;
    }

    private int getMaxRetries() {
        return this.maxRetries;
    }

    public final void resetMaxRetries() {
        this.maxRetries = 10;
    }

    private int getMaxWaitSeconds() {
        return this.maxWaitSeconds;
    }

    public final void resetMaxWaitSeconds() {
        this.maxWaitSeconds = 60;
    }

    public final JSONObject toJson() {
        // Each interval list is written only when non-empty, so a null or empty list leaves its
        // key absent. Null String fields (adSource, title, placementId) are dropped, because
        // JSONObject.put with a null value removes the key. sortOrder, shortcutCount, ratio,
        // extraInfo, maxAge, fillMode and bufferSize are never written.
        JSONObject jSONObject = new JSONObject();
        try {
            if (this.intervals != null && this.intervals.size() > 0) {
                int size = this.intervals.size();
                JSONArray jSONArray = new JSONArray();
                for (int i = 0; i < size; i++) {
                    jSONArray.put(this.intervals.get(i));
                }
                jSONObject.put(StringDecoder.decode(""), jSONArray);
            }
            if (this.secondaryIntervals != null && this.secondaryIntervals.size() > 0) {
                int size2 = this.secondaryIntervals.size();
                JSONArray jSONArray2 = new JSONArray();
                for (int i2 = 0; i2 < size2; i2++) {
                    jSONArray2.put(this.secondaryIntervals.get(i2));
                }
                jSONObject.put(StringDecoder.decode(""), jSONArray2);
            }
            jSONObject.put(StringDecoder.decode(""), this.startMode);
            jSONObject.put(StringDecoder.decode(""), this.width);
            jSONObject.put(StringDecoder.decode(""), this.height);
            jSONObject.put(StringDecoder.decode(""), this.batchSize);
            jSONObject.put(StringDecoder.decode(""), this.updateTime);
            jSONObject.put(StringDecoder.decode(""), this.enabledFlag);
            jSONObject.put(StringDecoder.decode(""), this.sessionTimeout);
            jSONObject.put(StringDecoder.decode(""), this.loadStatus);
            jSONObject.put(StringDecoder.decode(""), this.retryMode);
            jSONObject.put(StringDecoder.decode(""), this.adSource);
            jSONObject.put(StringDecoder.decode(""), this.maxRetryCount);
            jSONObject.put(StringDecoder.decode(""), this.cacheDuration);
            jSONObject.put(StringDecoder.decode(""), this.refreshInterval);
            jSONObject.put(StringDecoder.decode(""), this.maxCount);
            jSONObject.put(StringDecoder.decode(""), this.displayMode);
            jSONObject.put(StringDecoder.decode(""), this.noticeMode);
            jSONObject.put(StringDecoder.decode(""), this.layoutType);
            jSONObject.put(StringDecoder.decode(""), this.title);
            jSONObject.put(StringDecoder.decode(""), this.priority);
            jSONObject.put(StringDecoder.decode(""), this.weight);
            jSONObject.put(StringDecoder.decode(""), this.retryLevel);
            jSONObject.put(StringDecoder.decode(""), this.showCount);
            jSONObject.put(StringDecoder.decode(""), this.reloadInterval);
            jSONObject.put(StringDecoder.decode(""), this.requestTimeout);
            jSONObject.put(StringDecoder.decode(""), this.loadType);
            jSONObject.put(StringDecoder.decode(""), this.cacheMode);
            jSONObject.put(StringDecoder.decode(""), this.placementId);
            jSONObject.put(StringDecoder.decode(""), this.extraParams);
            jSONObject.put(StringDecoder.decode(""), this.maxRetries);
            jSONObject.put(StringDecoder.decode(""), this.maxWaitSeconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    @Override
    public final String toString() {
        String sb = "";
        // Interval values are appended to sb one by one in list order through
        // StringHelper.appendTo. sb2, enabledFlag, placementId, extraInfo and that interval text
        // then pass through the helper calls that produce the returned string.
        if (this.intervals != null && this.intervals.size() > 0) {
            for (Integer value : this.intervals) {
                sb = StringHelper.appendTo("", new StringBuilder().append(sb).append(value));
            }
        }
        StringBuilder sb2 = new StringBuilder(StringDecoder.decode(""));
        android.support.v4.media.SXt7_2.G1F(sb2, this.enabledFlag, "");
        TextBuilders.appendPair(sb2, this.placementId, "");
        return Base64Encoder.build(sb2, this.extraInfo, sb);
    }
}
