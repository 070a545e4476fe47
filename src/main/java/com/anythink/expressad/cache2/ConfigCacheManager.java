/*
 * Keeps per-placement UnitConfig objects in a static map, keyed by an encoded app id joined with a
 * placement id, plus one lazily built global AdConfig, and mirrors both into PrefsStore.
 * saveConfig and setGlobalConfig persist the raw JSON first and then store the parsed object,
 * while loadPersistedConfigs fills the map from a SharedPreferences file instead. Readers go
 * through findConfig and either get null or a fresh UnitConfig that is not added to the map. All
 * state is static, so the singleton from getInstance carries none, and the map and global config
 * are read and written without locking.
 */
package com.anythink.expressad.cache2;

import keys.KeyJoiner;

import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.expressad.foundation.common.Constants;
import com.anythink.expressad.foundation.config.SdkConfig;
import com.anythink.expressad.foundation.prefs.PrefsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConfigCacheManager {
    public static final String DEFAULT_KEY = StringDecoder.decode("");
    public static final String EMPTY_VALUE = "";
    public static final int MAX_CACHE_SIZE = 500;

    private static volatile ConfigCacheManager instance = null;
    /**
     * Values may be null when UnitConfig.fromJson got empty text, so containsKey can be true while
     * the lookup still yields null.
     */
    private static HashMap<String, UnitConfig> configMap = new HashMap<>();
    private static AdConfig globalConfig = null;

    private ConfigCacheManager() {
        super();
    }

    private static UnitConfig findConfig(String appId, String placementId) {
        // Same key shape as saveConfig, except that an empty or null appId falls back to
        // SdkConfig's app id before encoding.
        String key = KeyJoiner.join("",
                Base64Encoder.encode(TextUtils.isEmpty(appId) ? SdkConfig.getInstance().getAppId() : appId),
                placementId
        );
        if (configMap.containsKey(key)) {
            return configMap.get(key);
        }
        return null;
    }

    public static void removeCache(String str) {
        // String.valueOf turns a null argument into the text null, so removeCache(null),
        // getCachedString(null) and saveCache(null, v) all address the same prefixed key.
        PrefsStore.getInstance().remove(StringDecoder.decode("").concat(String.valueOf(str)));
    }

    private static void setGlobalConfig(String key, String str) {
        // The raw string is stored before parsing, so it persists even if parsing fails. A null
        // parse result clears globalConfig, so the next getGlobalConfig call rebuilds the
        // defaults, and apply runs only on a non-null result.
        PrefsStore.getInstance().putString(key, str);
        AdConfig fromJson = AdConfig.parse(str);
        globalConfig = fromJson;
        if (fromJson != null) {
            fromJson.apply();
        }
    }

    public static AdConfig createGlobalConfig() {
        AdConfig config = new AdConfig();
        config.resetCache();
        config.resetNotice();
        config.resetShow();
        config.resetLoad();
        config.resetRetry();
        config.resetTimeout();
        config.resetSize();
        config.setKey(DEFAULT_KEY);
        config.resetInterval();
        config.resetFlags();
        config.resetCount();
        config.resetOrder();
        config.resetLimit();
        config.resetWindow();
        config.resetDelay();
        config.resetBatch();
        config.resetStatus();
        config.resetPolicy();
        config.resetBase();
        config.setDefaultUnit(StringDecoder.decode(""));
        // The setPoolSize(100) call further down is the value set last.
        config.setPoolSize(120);
        config.resetPool();
        config.resetIds();
        config.setPoolSize(100);
        config.resetMode();
        config.setTtl(Constants.TimeoutH);
        config.setRetry(Constants.TimeoutJ);
        config.setTimeout(Constants.TimeoutI);
        config.commit();
        config.setLimit(Constants.CodeCO);
        config.setMax(10);
        return config;
    }

    private static void loadPersistedConfigs(Context context, String str) {
        try {
            // Mode 0 is Context.MODE_PRIVATE. Only keys that start with str plus the decoded
            // suffix are copied. A non-String value throws ClassCastException inside the loop, and
            // the single catch ends the scan there, so keys after it stay unloaded.
            Map<String, ?> all = context.getSharedPreferences(StringDecoder.decode(""), 0).getAll();
            for (String key : all.keySet()) {
                if (key.startsWith(str + StringDecoder.decode(""))) {
                    configMap.put(key, UnitConfig.fromJson((String) all.get(key)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCachedString(String str) {
        return PrefsStore.getInstance().getString(StringDecoder.decode("").concat(String.valueOf(str)));
    }

    public static void saveCache(String str, String str2) {
        PrefsStore.getInstance().putString(StringDecoder.decode("").concat(String.valueOf(str)), str2);
    }

    public static ConfigCacheManager getInstance() {
        // Double-checked locking: instance is volatile, so no thread sees a partly built object.
        if (instance == null) {
            synchronized (ConfigCacheManager.class) {
                if (instance == null) {
                    instance = new ConfigCacheManager();
                }
            }
        }
        return instance;
    }

    public static AdConfig getGlobalConfig() {
        // Creation is not synchronized, so two first callers may each build a default, and the
        // last write wins.
        if (globalConfig == null) {
            globalConfig = createGlobalConfig();
        }
        return globalConfig;
    }

    public static UnitConfig getReadyConfig(String appId, String placementId) {
        UnitConfig config = findConfig(appId, placementId);
        // Status 0 is promoted to 1 on the shared cached object, so every later caller sees it as
        // loaded. Other statuses, such as 3, are returned unchanged.
        if (config != null && config.getLoadStatus() == 0) {
            config.markLoaded();
        }
        return config;
    }

    public static String getGlobalSetting(String key) {
        // The key only decides the null case; any non-null key returns the same single value from
        // the global config.
        if (key == null) {
            return EMPTY_VALUE;
        }
        return getGlobalConfig().getValue();
    }

    public static UnitConfig getConfig(String appId, String placementId) {
        return findConfig(appId, placementId);
    }

    public static UnitConfig getConfigOrEmpty(String appId, String placementId) {
        UnitConfig config = findConfig(appId, placementId);
        // The substitute is not stored in configMap and keeps the field default loadStatus 0.
        return config == null ? new UnitConfig() : config;
    }

    public static UnitConfig getConfigOrDefault(String appId, String placementId) {
        // Unlike getConfigOrEmpty, a found entry with status 0 is promoted to 1 first. A missing
        // one still yields an uncached instance with status 0.
        UnitConfig config = getReadyConfig(appId, placementId);
        return config == null ? new UnitConfig() : config;
    }

    /**
     * Same values as UnitConfig.createDefault, set through public setters, plus sortOrder 2. That
     * is intervals [1], secondary intervals [8, 8], load status 1 and max count 100. The result is
     * not stored anywhere.
     */
    private static UnitConfig createDefaultUnitConfig(String placementId) {
        UnitConfig config = new UnitConfig();
        ArrayList<Integer> intervals = new ArrayList<>();
        intervals.add(Integer.valueOf(1));
        ArrayList<Integer> secondaryIntervals = new ArrayList<>();
        Integer eight = 8;
        secondaryIntervals.add(eight);
        secondaryIntervals.add(eight);
        config.resetSortOrder();
        config.resetEnabledFlag();
        config.setPlacementId(placementId);
        config.setIntervals(intervals);
        config.setSecondaryIntervals(secondaryIntervals);
        config.resetStartMode();
        config.resetHeight();
        config.resetWidth();
        config.resetBatchSize();
        config.resetSessionTimeout();
        config.setRetryMode();
        config.markLoaded();
        config.setMaxCount(100);
        config.setShortcutCount(0);
        config.setDisplayMode();
        config.resetNoticeMode();
        config.resetReloadInterval();
        config.resetMaxRetries();
        config.resetMaxWaitSeconds();
        return config;
    }

    private static void saveConfig(String appId, String placementId, String json) {
        // appId is encoded as given, with no fallback for an empty id. The JSON is persisted
        // first, then the parsed result, possibly null, replaces any map entry under the same key.
        String key = KeyJoiner.join("", Base64Encoder.encode(appId), placementId);
        PrefsStore.getInstance().putString(key, json);
        UnitConfig fromJson = UnitConfig.fromJson(json);
        configMap.put(key, fromJson);
    }
}
