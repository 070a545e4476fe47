/*
 * Keeps one process-wide instance that holds the current VideoSetting and a static map of
 * CampaignConfig objects keyed by app id and unit id. Per-unit settings are read from the map
 * under a lock. On a miss, getUnitSettings falls back to JSON stored in preferences, while
 * getOrCreateUnitSettings falls back to built-in defaults. preloadUnitSettings makes sure a unit
 * entry exists, then asks LoadCallbacks to fetch a resource when no content is held for its key.
 * The load callback validates and parses that content and may replace config, and getConfig always
 * yields a VideoSetting.
 */
package com.anythink.expressad.videocommon.config;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.anythink.expressad.foundation.config.SdkConfig;
import com.anythink.expressad.foundation.prefs.PrefsStore;
import com.anythink.expressad.videocommon.cache.LoadCallbacks;
import com.anythink.expressad.videocommon.data.ItemConfig;
import com.anythink.expressad.videocommon.data.RangeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnitSettingCache {

    private static final String cacheKey;
    public static final String defaultKey;
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile UnitSettingCache instance = null;
    /**
     * Static, yet touched only by the two accessors that synchronize on lock, and that lock is a
     * single object because the class has one instance.
     */
    private static Map<String, CampaignConfig> unitCache;
    private Object lock = new Object();
    /**
     * Public and written from load callbacks without the lock; read it through getConfig, which
     * substitutes defaults when it is null.
     */
    public VideoSetting config = null;

    static {
        defaultKey = StringDecoder.decode("");
        cacheKey = StringDecoder.decode("");
        unitCache = new HashMap<>(3);
    }

    private UnitSettingCache() {
        // Starts with defaults, and the assignments in the load callback also store only non-null
        // values, so config stays non-null through this class.
        this.config = createDefaultConfig();
    }

    public static UnitSettingCache getInstance() {
        // The outer test skips locking once the instance exists; the inner test stops two threads
        // that both saw null from each building an instance.
        if (instance == null) {
            synchronized (UnitSettingCache.class) {
                if (instance == null) {
                    instance = new UnitSettingCache();
                }
            }
        }
        return instance;
    }

    public static VideoSetting createDefaultConfig() {
        VideoSetting videoSetting = new VideoSetting();
        // Three decoded keys each get the count 1000, in a map created with capacity 5.
        Map<String, Integer> countByKey = new HashMap<>(5);
        String firstKey = StringDecoder.decode("");
        Integer defaultCount = 1000;
        countByKey.put(firstKey, defaultCount);
        countByKey.put(StringDecoder.decode(""), defaultCount);
        countByKey.put(StringDecoder.decode(""), defaultCount);
        // One unit entry, holding an ItemConfig built from a decoded name and 1.
        Map<String, ItemConfig> unitMap = new HashMap<>(3);
        String unitKey = StringDecoder.decode("");
        ItemConfig itemConfig = new ItemConfig(StringDecoder.decode(""), 1);
        unitMap.put(unitKey, itemConfig);
        videoSetting.setCountByKey(countByKey);
        videoSetting.setUnitMap(unitMap);
        // The remaining timing and retry fields keep VideoSetting's own reset defaults.
        videoSetting.resetConfigTtl();
        videoSetting.resetPollInterval();
        videoSetting.resetRequestInterval();
        videoSetting.resetRetryInterval();
        videoSetting.resetRetryCount();
        return videoSetting;
    }

    // A response is valid when the first entry of its array carries a non-empty value
    private static boolean isValidResponse(String response) {
        boolean result = false;
        try {
            if (!TextUtils.isEmpty(response)) {
                String queueKey = StringDecoder.decode("");
                JSONObject json = new JSONObject(response);
                JSONArray fallbackUnits = json.optJSONArray(queueKey);
                if (fallbackUnits != null) {
                    // If reading the first element fails, for example when there is no first
                    // object, the exception is caught and the result stays false.
                    String unit = fallbackUnits.optJSONObject(0).optString(StringDecoder.decode(""));
                    if (fallbackUnits.length() > 0) {
                        result = !TextUtils.isEmpty(unit);
                    }
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return result;
    }

    public final CampaignConfig getUnitSettings(String appId, String unitId) {
        synchronized (this.lock) {
            // The key is a decoded prefix, then appId, a decoded separator and unitId: appId a1
            // with unitId u9 gives prefix+a1+separator+u9. getOrCreateUnitSettings builds the same
            // key, so both methods share entries.
            String key = StringDecoder.decode("") + appId + StringDecoder.decode("") + unitId;
            // Because this uses containsKey rather than a null test, a null parsed from prefs is
            // also cached and returned on later calls without reading storage again.
            if (unitCache.containsKey(key)) {
                return unitCache.get(key);
            }
            String jsonSettings = PrefsStore.getInstance().getString(key);
            CampaignConfig setting = CampaignConfig.fromJsonString(jsonSettings);
            unitCache.put(key, setting);
            return setting;
        }
    }

    public final CampaignConfig getOrCreateUnitSettings(String appId, String unitId, boolean isHeader) {
        synchronized (this.lock) {
            String key = StringDecoder.decode("") + appId + StringDecoder.decode("") + unitId;
            // A null value, including one cached by getUnitSettings, counts as missing and is
            // replaced with defaults.
            CampaignConfig campaignConfig = unitCache.get(key);
            if (campaignConfig == null) {
                campaignConfig = buildDefaultSettings(isHeader);
                unitCache.put(key, campaignConfig);
            }
            return campaignConfig;
        }
    }

    public final void preloadUnitSettings(String unitId, boolean isHeader) {
        if (!TextUtils.isEmpty(unitId)) {
            // Uses the singleton and the SDK's current app id, so the unit gets default settings
            // if none are cached.
            CampaignConfig setting = getInstance().getOrCreateUnitSettings(SdkConfig.getInstance().getAppId(), unitId, isHeader);
            // The resource key comes from CampaignConfig's static getCacheKey, not from the
            // returned setting; a null setting yields an empty key and nothing is loaded.
            String resourceKey = setting != null ? CampaignConfig.getCacheKey() : "";
            if (!TextUtils.isEmpty(resourceKey)) {
                // Loads only when LoadCallbacks holds no content for that key yet, so a resource
                // already fetched is not requested again.
                if (TextUtils.isEmpty(LoadCallbacks.getInstance().getContent(resourceKey)) &&
                        !TextUtils.isEmpty(resourceKey)) {
                    preloadResource(resourceKey);
                }
            }
        }
    }

    private void preloadResource(String resourceUrl) {
        if (TextUtils.isEmpty(resourceUrl)) {
            return;
        }
        LoadCallbacks.getInstance().load(resourceUrl, new LoadCallbacks.LoadListener() {
            @Override
            public final void onLoaded(String requestKey) {
                try {
                    // For the default key, the singleton's config is reset to fresh defaults and
                    // no content is read; the null test reads the enclosing instance's field.
                    if (TextUtils.equals(defaultKey, requestKey) && config != null) {
                        getInstance().config = createDefaultConfig();
                        return;
                    }
                    String str = LoadCallbacks.getInstance().getContent(requestKey);
                    // Content that fails isValidResponse is set to null before parsing; empty
                    // content is passed on unchanged.
                    if (!TextUtils.isEmpty(str) && !isValidResponse(str)) {
                        str = null;
                    }
                    VideoSetting videoSetting = VideoSetting.fromJsonString(str);
                    // When parsing gives null, the current config is kept, or defaults are built
                    // if there is none.
                    if (videoSetting == null) {
                        videoSetting = config == null ? createDefaultConfig() : config;
                    }
                    // Only a callback for cacheKey stores the result; for any other key the parsed
                    // value is dropped.
                    if (TextUtils.equals(cacheKey, requestKey)) {
                        getInstance().config = videoSetting;
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        });
    }

    // Settings used for a unit that has no cached settings yet
    private static CampaignConfig buildDefaultSettings(boolean isHeader) {
        // Fields are set one by one, so if an exception is thrown the object is still returned
        // with whatever was set before it.
        CampaignConfig advanceSetting = new CampaignConfig();
        try {
            List<RangeItem> items = new ArrayList<>();
            // One range item from 1 to 15, with null as its third argument.
            items.add(new RangeItem(1, 15, null));
            advanceSetting.setCampaignList(items);
            advanceSetting.resetSkipOption();
            advanceSetting.resetMinVideoLength();
            advanceSetting.resetEndScreenDelay();
            advanceSetting.resetAdFormat();
            advanceSetting.resetMaxSkipTimes();
            advanceSetting.resetLoadingMode();
            advanceSetting.resetPageOrder();
            advanceSetting.resetBannerHeight();
            advanceSetting.resetVideoLandscape();
            advanceSetting.resetVideoPortrait();
            advanceSetting.resetEndCardMode();
            advanceSetting.resetTryCount();
            advanceSetting.resetExitPercent();
            advanceSetting.resetPlayableStep();
            // Sort mode is 5 for header requests and -1 otherwise; the other fields use their
            // reset defaults.
            if (isHeader) {
                advanceSetting.setSortMode(5);
            } else {
                advanceSetting.setSortMode(-1);
            }
            advanceSetting.resetFailCount();
            advanceSetting.resetClickCount();
            advanceSetting.resetCtaStyle();
            advanceSetting.resetMaxLoadLimit();
            advanceSetting.resetMaxPlayCount();
            // The format types list holds 4 and then 6.
            List<Integer> typeList = new ArrayList<>();
            typeList.add(Integer.valueOf(4));
            typeList.add(Integer.valueOf(6));
            advanceSetting.setFormatTypes(typeList);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return advanceSetting;
    }

    public final VideoSetting getConfig() {
        // A null config yields a new default object on each call, and that object is not stored
        // back into config.
        return config == null ? createDefaultConfig() : config;
    }
}
