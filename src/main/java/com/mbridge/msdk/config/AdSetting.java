/*
 * AdSetting holds one placement's ad settings as plain fields, built either by the static
 * factories with fixed presets or by fromJson from a JSON string. toJson turns the settings back
 * into a JSONObject. Every JSON key, in both directions, comes from BarcodeHelper.decode, so both
 * methods must keep using matching keys. fromJson also records the placement id and config name in
 * AppInfoManager.valueMap, so parsing has a shared side effect beyond the returned object. Callers
 * then read the values through the getters and can change a few through the setters.
 */
package com.mbridge.msdk.config;

import text.TextBuilders;

import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.anythink.basead.click.SXt7_2;

import com.mbridge.msdk.foundation.controller.AppInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdSetting {
    /**
     * The counters, flags, limits and rates below start at Java defaults (0, null) unless the
     * constructor, an initializer, a factory or fromJson sets them.
     */
    private int countA;
    private int countB;
    private int countC;
    private String extraConfig = "";
    private int flagP;
    private int flagW;
    private long intervalY;
    private List<Integer> idList;
    private List<Integer> idListB;
    private String placementId;
    private long dailyLimitX;
    private int limitN;
    private int loadLimit;
    private int maxLimit;
    private int modeS;
    private int modeT;
    private int minLimit;
    private int orderType;
    private int priorityL;
    private int priorityM;
    private String tokenV;
    private int rateA;
    private int rateB;
    private int rateC;
    private int showLimit;
    private long ttlSeconds;
    private String userTag;

    private int typeFlag;
    private int pageSizeQ;
    private int timeoutMillis;
    private long sessionTimeMillis;
    /**
     * These initializers run before the constructor body, so every instance starts with 30, 10,
     * 60, 60 and empty strings even when no factory sets them.
     */
    private int timeoutSeconds = 30;
    private int pageSize = 10;
    private int refreshInterval = 60;
    private int maxAge = 60;
    private String appCode = "";
    private String configName = "";
    private int sourceType;
    private String extraKey;

    /**
     * The ids text stays empty when idList is null or empty; otherwise each id is folded into it
     * through SXt7_2.A. The text then goes to Base64Encoder.appendAndBuild along with extraKey.
     */
    @Override
    public String toString() {
        String ids = "";
        if (idList != null && idList.size() > 0) {
            for (Integer id : idList) {
                ids = SXt7_2.A("", new StringBuilder().append(ids).append(id));
            }
        }
        StringBuilder builder = new StringBuilder();
        builder.append(BarcodeHelper.decode(""));
        android.support.v4.media.SXt7_2.G1F(builder, typeFlag, "");
        TextBuilders.appendWithSuffix(builder, placementId, "");
        return Base64Encoder.appendAndBuild(builder, extraKey, ids);
    }

    /**
     * These are the defaults fromJson starts from, but fromJson overwrites typeFlag with optInt's
     * 0 when its key is absent. pageSizeQ, timeoutMillis, sourceType, maxLimit and minLimit keep
     * matching values because fromJson passes the same fallbacks.
     */
    public AdSetting() {
        this.typeFlag = 1;
        this.pageSizeQ = 1;
        this.timeoutMillis = 5000;
        this.sourceType = 1;
        this.maxLimit = 100;
        this.minLimit = 0;
    }

    /**
     * Preset with a one-element primary list [1] and a secondary list [8, 8], so toJson writes
     * both arrays. It also sets both priorities to -2 and a ttl of 3600.
     */
    public static AdSetting createDefault(String appId) {
        AdSetting config = new AdSetting();
        List<Integer> primaryList = new ArrayList<>();
        primaryList.add(1);
        List<Integer> secondaryList = new ArrayList<>();
        secondaryList.add(8);
        secondaryList.add(8);
        config.typeFlag = 1;
        config.placementId = appId;
        config.idList = primaryList;
        config.idListB = secondaryList;
        config.orderType = 1;
        config.priorityM = -2;
        config.priorityL = -2;
        config.limitN = 5;
        config.ttlSeconds = 3600;
        config.modeT = 2;
        config.modeS = 1;
        config.maxLimit = 100;
        config.minLimit = 0;
        config.loadLimit = 1;
        config.showLimit = 0;
        config.refreshInterval = 60;
        config.pageSize = 10;
        config.maxAge = 60;
        return config;
    }

    /**
     * Returns the constructor defaults with modeS forced to 0 instead of its Java default, which
     * is also 0.
     */
    public static AdSetting createWithZeroMode(String unused) {
        AdSetting config = new AdSetting();
        config.modeS = 0;
        return config;
    }

    /**
     * Like createDefault but the secondary list is [30] and modeS is 3. Fields such as loadLimit
     * and refreshInterval keep their constructor or initializer values.
     */
    public static AdSetting createSimple(String appId) {
        AdSetting config = new AdSetting();
        try {
            List<Integer> primaryList = new ArrayList<>();
            primaryList.add(1);
            config.idList = primaryList;
            List<Integer> secondaryList = new ArrayList<>();
            secondaryList.add(30);
            config.idListB = secondaryList;
            config.placementId = appId;
            config.typeFlag = 1;
            config.orderType = 1;
            config.priorityM = -2;
            config.priorityL = -2;
            config.limitN = 5;
            config.ttlSeconds = 3600;
            config.modeT = 2;
            config.modeS = 3;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Sets no id lists, so toJson omits both array keys for this preset, and both priorities are 1
     * rather than -2.
     */
    public static AdSetting createFlagged(String appId) {
        AdSetting config = new AdSetting();
        try {
            config.placementId = appId;
            config.typeFlag = 1;
            config.orderType = 1;
            config.limitN = 5;
            config.priorityM = 1;
            config.priorityL = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Returns only the constructor defaults, with placementId and both id lists left null.
     */
    public static AdSetting create() {
        return new AdSetting();
    }

    /**
     * Each key and value is put inside one try, so a failure partway returns the keys written so
     * far instead of throwing.
     */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Arrays are written only when the list is non-empty, so a null list and an empty list
            // give the same JSON.
            if (idList != null && idList.size() > 0) {
                int size = idList.size();
                JSONArray arr = new JSONArray();
                for (int i = 0; i < size; i++) {
                    arr.put(idList.get(i));
                }
                json.put(BarcodeHelper.decode(""), arr);
            }
            if (idListB != null && idListB.size() > 0) {
                int size2 = idListB.size();
                JSONArray arr2 = new JSONArray();
                for (int i2 = 0; i2 < size2; i2++) {
                    arr2.put(idListB.get(i2));
                }
                json.put(BarcodeHelper.decode(""), arr2);
            }
            // The int and long fields are always written. For tokenV, userTag and placementId,
            // JSONObject.put with a null value removes the key rather than storing null, so a null
            // String field leaves no key.
            json.put(BarcodeHelper.decode(""), orderType);
            json.put(BarcodeHelper.decode(""), priorityL);
            json.put(BarcodeHelper.decode(""), priorityM);
            json.put(BarcodeHelper.decode(""), limitN);
            json.put(BarcodeHelper.decode(""), sessionTimeMillis);
            json.put(BarcodeHelper.decode(""), typeFlag);
            json.put(BarcodeHelper.decode(""), ttlSeconds);
            json.put(BarcodeHelper.decode(""), modeS);
            json.put(BarcodeHelper.decode(""), modeT);
            json.put(BarcodeHelper.decode(""), tokenV);
            json.put(BarcodeHelper.decode(""), flagW);
            json.put(BarcodeHelper.decode(""), dailyLimitX);
            json.put(BarcodeHelper.decode(""), intervalY);
            json.put(BarcodeHelper.decode(""), maxLimit);
            json.put(BarcodeHelper.decode(""), loadLimit);
            json.put(BarcodeHelper.decode(""), showLimit);
            json.put(BarcodeHelper.decode(""), flagP);
            json.put(BarcodeHelper.decode(""), userTag);
            json.put(BarcodeHelper.decode(""), rateA);
            json.put(BarcodeHelper.decode(""), rateB);
            json.put(BarcodeHelper.decode(""), rateC);
            json.put(BarcodeHelper.decode(""), countA);
            json.put(BarcodeHelper.decode(""), refreshInterval);
            json.put(BarcodeHelper.decode(""), countC);
            json.put(BarcodeHelper.decode(""), countB);
            json.put(BarcodeHelper.decode(""), sourceType);
            json.put(BarcodeHelper.decode(""), placementId);
            json.put(BarcodeHelper.decode(""), appCode);
            json.put(BarcodeHelper.decode(""), pageSize);
            json.put(BarcodeHelper.decode(""), maxAge);
            json.put(BarcodeHelper.decode(""), extraConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Returns null only for null or empty input. For any other input a new AdSetting exists before
     * parsing, so malformed JSON or a later failure returns an object still holding constructor
     * defaults or partly filled fields.
     */
    public static AdSetting fromJson(String jsonString) {
        AdSetting config = null;
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                config = new AdSetting();
                JSONObject json = new JSONObject(jsonString);
                config.placementId = json.optString(BarcodeHelper.decode(""));
                String cfgName = json.optString(BarcodeHelper.decode(""));
                config.configName = cfgName;
                // This write to the shared AppInfoManager.valueMap happens before the arrays are
                // read, so it takes effect even if a later step throws.
                AppInfoManager.valueMap.put(config.placementId, cfgName);
                JSONArray arr1 = json.optJSONArray(BarcodeHelper.decode(""));
                // An absent or empty array leaves the list null. A non-numeric element becomes 0
                // through optInt.
                if (arr1 != null && arr1.length() > 0) {
                    List<Integer> list = new ArrayList<>();
                    for (int i = 0; i < arr1.length(); i++) {
                        list.add(arr1.optInt(i));
                    }
                    config.idList = list;
                }
                JSONArray arr2 = json.optJSONArray(BarcodeHelper.decode(""));
                if (arr2 != null && arr2.length() > 0) {
                    List<Integer> list2 = new ArrayList<>();
                    for (int i2 = 0; i2 < arr2.length(); i2++) {
                        list2.add(arr2.optInt(i2));
                    }
                    config.idListB = list2;
                }
                // optInt and optLong without a fallback return 0 when the key is absent or not
                // numeric. For example, a missing typeFlag key gives 0, not the constructor's 1.
                config.orderType = json.optInt(BarcodeHelper.decode(""));
                config.priorityL = json.optInt(BarcodeHelper.decode(""));
                config.priorityM = json.optInt(BarcodeHelper.decode(""));
                config.limitN = json.optInt(BarcodeHelper.decode(""));
                // These fallbacks (1 and 5000) match the constructor, so a missing key keeps the
                // constructor value.
                config.pageSizeQ = json.optInt(BarcodeHelper.decode(""), 1);
                config.timeoutMillis = json.optInt(BarcodeHelper.decode(""), 5000);
                config.sessionTimeMillis = json.optLong(BarcodeHelper.decode(""));
                config.typeFlag = json.optInt(BarcodeHelper.decode(""));
                config.ttlSeconds = json.optLong(BarcodeHelper.decode(""), 3600);
                config.modeS = json.optInt(BarcodeHelper.decode(""), 0);
                config.modeT = json.optInt(BarcodeHelper.decode(""), 2);
                config.tokenV = json.optString(BarcodeHelper.decode(""));
                config.flagW = json.optInt(BarcodeHelper.decode(""));
                // Unlike the other sources, fromJson falls back to 86400 and 300 for dailyLimitX
                // and intervalY. A directly constructed instance leaves both at 0.
                config.dailyLimitX = json.optLong(BarcodeHelper.decode(""), 86400);
                config.intervalY = json.optLong(BarcodeHelper.decode(""), 300);
                config.maxLimit = json.optInt(BarcodeHelper.decode(""), 100);
                config.minLimit = json.optInt(BarcodeHelper.decode(""), 0);
                config.loadLimit = json.optInt(BarcodeHelper.decode(""), 1);
                config.showLimit = json.optInt(BarcodeHelper.decode(""), 0);
                config.flagP = json.optInt(BarcodeHelper.decode(""), 1);
                config.userTag = json.optString(BarcodeHelper.decode(""), "");
                config.rateA = json.optInt(BarcodeHelper.decode(""), -1);
                config.rateB = json.optInt(BarcodeHelper.decode(""), 0);
                config.rateC = json.optInt(BarcodeHelper.decode(""), 0);
                config.timeoutSeconds = json.optInt(BarcodeHelper.decode(""), 30);
                config.refreshInterval = json.optInt(BarcodeHelper.decode(""), 60);
                config.countA = json.optInt(BarcodeHelper.decode(""), 0);
                int srcType = json.optInt(BarcodeHelper.decode(""), 1);
                // only 1 and 2 are accepted, anything else falls back to 1
                config.sourceType = (srcType > 2 || srcType <= 0) ? 1 : srcType;
                config.appCode = json.optString(BarcodeHelper.decode(""), "");
                // 10 and 60 repeat the field initializers, so an absent key leaves pageSize and
                // maxAge as a new instance has them.
                int defaultPageSize = 10;
                config.pageSize = json.optInt(BarcodeHelper.decode(""), defaultPageSize);
                int defaultMaxAge = 60;
                config.maxAge = json.optInt(BarcodeHelper.decode(""), defaultMaxAge);
                config.extraConfig = json.optString(BarcodeHelper.decode(""), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    public final int getModeS() {
        return modeS;
    }

    public final int getLimitN() {
        return limitN;
    }

    public final int getTypeFlag() {
        return typeFlag;
    }

    public final long getSessionTime() {
        return sessionTimeMillis;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this setting. It is null
     * when no ids were set or parsed.
     */
    public final List<Integer> getIdList() {
        return idList;
    }

    public final List<Integer> getIdListB() {
        return idListB;
    }

    /**
     * configName is set only by fromJson. Instances from the other factories return the
     * initializer's empty string.
     */
    public final String getConfigName() {
        return configName;
    }

    public final int getRefreshInterval() {
        return refreshInterval;
    }

    public final int getPageSize() {
        return pageSize;
    }

    public final int getMaxAge() {
        return maxAge;
    }

    public final String getExtraConfig() {
        return extraConfig;
    }

    public final int getMaxLimit() {
        return maxLimit;
    }

    public final int getMinLimit() {
        return minLimit;
    }

    public final int getLoadLimit() {
        return loadLimit;
    }

    public final int getShowLimit() {
        return showLimit;
    }

    public final int getCountA() {
        return countA;
    }

    /**
     * placementId, appCode, countB, countC and modeS are the only fields settable after
     * construction, and each is a plain assignment without range checks.
     */
    public final void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public final void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public final void setCountB(int countB) {
        this.countB = countB;
    }

    public final void setCountC(int countC) {
        this.countC = countC;
    }

    public final void setModeS(int modeS) {
        this.modeS = modeS;
    }

    public final long getTtlSeconds() {
        return ttlSeconds;
    }

    /**
     * 5000 unless fromJson read a different value. No setter changes it.
     */
    public final int getTimeoutMillis() {
        return timeoutMillis;
    }

    public final int getModeT() {
        return modeT;
    }

    public final int getPageSizeQ() {
        return pageSizeQ;
    }

    public final int getPriorityL() {
        return priorityL;
    }

    public final int getPriorityM() {
        return priorityM;
    }
}
