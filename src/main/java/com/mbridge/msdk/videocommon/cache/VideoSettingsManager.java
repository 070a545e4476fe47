/*
 * Singleton that supplies the app-level VideoSettings and the per-unit VideoConfig. It looks in
 * static memory first, then in KeyValueStore, and falls back to built-in defaults. When stored
 * data is missing or stale it starts a CampaignRequest: for app settings only while the reported
 * flag is false, and for a unit only while its id is not already in pendingIds. The save methods
 * persist raw JSON and refresh memory. Unit expiry is measured against the settings load interval,
 * so every unit lookup can call loadSettings and trigger a settings fetch as a side effect.
 */
package com.mbridge.msdk.videocommon.cache;

import FMa8j.J4fluk_2;

import Wd.VRf_2;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.storage.kv.KeyValueStore;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.same.report.ReportRequestFactory;
import com.mbridge.msdk.videocommon.model.OfferItem;
import com.mbridge.msdk.videocommon.model.UnitSetting;
import com.mbridge.msdk.videocommon.request.CampaignRequest;
import com.mbridge.msdk.videocommon.request.RequestListener;
import com.mbridge.msdk.videocommon.download.ResourceDownloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoSettingsManager {

    /**
     * Only saveSettings assigns this field. Once it is non-null, loadSettings returns it directly
     * and stops reading the store.
     */
    public static VideoSettings settings = null;
    /**
     * Static and keyed by the same path expression that saveUnitConfig writes under, so every
     * lookup shares the entries.
     */
    private static ConcurrentHashMap<String, VideoConfig> configCache = new ConcurrentHashMap<>();

    private volatile static VideoSettingsManager instance;

    /**
     * Unit ids whose request is in flight. An id stays here until removePending drops it.
     */
    private CopyOnWriteArrayList<String> pendingIds;
    /**
     * Once set, this blocks further settings requests until setReported(false) is called.
     */
    private volatile boolean reported = false;

    private VideoSettingsManager() {
        pendingIds = new CopyOnWriteArrayList<>();
    }

    /**
     * Returns the single instance.
     *
     * @return VideoSettingsManager
     */
    public static VideoSettingsManager getInstance() {
        // Double-checked locking; the volatile field makes the fully constructed instance visible
        // to other threads.
        if (instance == null) {
            synchronized (VideoSettingsManager.class) {
                if (instance == null) {
                    instance = new VideoSettingsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Neither the stored copy nor the default instance is assigned to the static field. Until
     * saveSettings runs, each call therefore re-reads and re-parses the store.
     */
    public final VideoSettings loadSettings() {

        if (settings == null) {
            String appId = AppInfoManager.getInstance().getAppId();
            String key = VRf_2.CJD("") + appId;
            String valueStr = KeyValueStore.getInstance().get(key);
            if (!TextUtils.isEmpty(valueStr)) {
                //有配置
                VideoSettings temp = VideoSettings.fromJson(valueStr);
                // A null parse counts as expired. For example, requestTime 1,000,000 plus a cache
                // duration of 43200 s (43,200,000 ms) expires once now reaches 44,200,000.
                boolean expired = temp == null || (temp.getRequestTime() + temp.getCacheDuration()) <= System.currentTimeMillis();
                if (!expired) {
                    //配置未过期
                    return temp;
                } else {
                    //配置过期了
                    fetchSettings(AppInfoManager.getInstance().getAppId(), AppInfoManager.getInstance().getUserId());
                    // The defaults are returned at once while the fetch runs, and the reported
                    // flag keeps repeated calls from sending more requests.
                    return createDefaultSettings();
                }
            } else {
                //没有缓存配置
                fetchSettings(AppInfoManager.getInstance().getAppId(),AppInfoManager.getInstance().getUserId());
                return createDefaultSettings();
            }
        }
        return settings;
    }

    /**
     * Uses the same interval defaults as VideoSettings.fromJson, but sets mode 1. The map
     * capacities 5 and 3 only size the HashMaps.
     */
    public final VideoSettings createDefaultSettings() {
        VideoSettings temp = new VideoSettings();

        int size = 5;
        Map<String, Integer> defaultPriorities = new HashMap<>(size);
        defaultPriorities.put(VRf_2.CJD(""), 1000);
        defaultPriorities.put(VRf_2.CJD(""), 1000);
        defaultPriorities.put(VRf_2.CJD(""), 1000);

        int size1 = 3;
        Map<String, UnitSetting> unit = new HashMap<>(size1);
        UnitSetting setting = new UnitSetting(VRf_2.CJD(""), 1);
        unit.put(VRf_2.CJD(""), setting);
        temp.setPriorities(defaultPriorities);
        temp.setUnitSettings(unit);
        temp.setCacheDuration(43200L);//s
        temp.setLoadInterval(5400L);//s
        temp.setReportInterval(3600L);//s
        temp.setRetryInterval(3600L);
        temp.setMinInterval(5L);
        temp.setMode(1);
        return temp;
    }

    /**
     * A memory hit is returned even when expired, with a refresh submitted, and an exception
     * during the expiry check counts as fresh. From the store, a fresh config is cached and
     * returned. An expired non-null config is returned without caching or a request. A null config
     * triggers a request and returns defaults.
     */
    public final VideoConfig loadUnitConfig(String appId, String unitId, boolean isMediationSDK) {

        String path = J4fluk_2.VRf("", new StringBuilder(), appId, "", unitId);
        if (configCache.containsKey(path)) {
            VideoConfig config = null;
            boolean expired;
            try {
                config = configCache.get(path);
                expired = isExpired(config);
            } catch (Exception e) {
                expired = false;
            }
            if (expired) {
                // cache over,trigger reload.
                submitPendingRequest(appId, AppInfoManager.getInstance().getUserId(), unitId, null);
            }
            return config;
        } else {
            VideoConfig config = VideoConfig.fromJsonString(KeyValueStore.getInstance().get(path));
            if (isExpired(config)) {
                if (config == null) {
                    submitPendingRequest(appId, AppInfoManager.getInstance().getUserId(), unitId, null);
                    return createDefaultUnitConfig(isMediationSDK);
                }
                return config;
            }
            configCache.put(path, config);
            return config;
        }
    }

    /**
     * Works like loadUnitConfig, but any stale or missing stored value submits a request and
     * returns null instead of defaults.
     */
    public final VideoConfig getUnitConfig(String appId, String unitId) {
        String path = VRf_2.CJD("") + VRf_2.CJD("") + appId + VRf_2.CJD("") + unitId;
        if (configCache.containsKey(path)) {
            VideoConfig config = null;
            boolean expired = false;
            try {
                config = configCache.get(path);
                expired = isExpired(config);
            } catch (Exception e) {
            }
            if (expired) {
                submitPendingRequest(appId, AppInfoManager.getInstance().getUserId(), unitId, null);
            }
            return config;
        }
        VideoConfig config = VideoConfig.fromJsonString(KeyValueStore.getInstance().get(path));
        if (isExpired(config)) {
            submitPendingRequest(appId, AppInfoManager.getInstance().getUserId(), unitId, null);
            return null;
        }
        configCache.put(path, config);
        return config;
    }

    /**
     * Returns true only when the array has an element and its first object holds a non-empty
     * string under the second key. Any exception, for example from a first element that is not an
     * object, yields false.
     */
    public static boolean isValidResponse(String jsonStr) {
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject json = new JSONObject(jsonStr);
                JSONArray jsonArray = json.optJSONArray(VRf_2.CJD(""));
                if (jsonArray != null) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    String key = jsonObject.optString(VRf_2.CJD(""));
                    if (jsonArray.length() > 0 && !TextUtils.isEmpty(key)) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return false;
    }

    /**
     * Persists the raw string before parsing, so the store keeps it even if parsing fails. An
     * empty string sets the static field to null, and the next loadSettings then falls back to the
     * store.
     */
    public final void saveSettings(String appId, String json) {
        String path = J4fluk_2.A("", new StringBuilder(), appId);
        KeyValueStore.getInstance().put(path, json);
        settings = VideoSettings.fromJson(json);
    }

    /**
     * Does no expiry check and sends no request. A config read from the store is not put into
     * configCache.
     */
    public final VideoConfig getCachedUnitConfig(String appId, String unitId) {
        String path = J4fluk_2.VRf("", new StringBuilder(), appId, "", unitId);
        if (configCache.containsKey(path)) {
            return configCache.get(path);
        }
        return VideoConfig.fromJsonString(KeyValueStore.getInstance().get(path));
    }

    /**
     * Only the timeout depends on the flag: 5 for a mediation SDK, otherwise -1. If a setter
     * throws, the partly filled config is still returned.
     */
    private static VideoConfig createDefaultUnitConfig(boolean isMediationSDK) {
        VideoConfig config = new VideoConfig();
        try{
            List<OfferItem> list = new ArrayList<>();
            OfferItem item1 = new OfferItem(1, 60, null);
            list.add(item1);
            config.setItems(list);
            config.setSegmentMax(1);
            config.setSegmentMin(1);
            config.setMinPlay(1);

            config.setDisplayType(1);
            config.setMaxPlay(1);
            config.setLoopCount(1);
            config.setRetryLimit(3);
            config.setPercentThreshold(80);
            config.setMaxPercent(100);
            config.setSkipRate(0);
            config.setLoadMode(2);
            config.setEndDelay(-1);
            config.setExpirePercent(70);
            config.setOffsetTime(2);
            if (isMediationSDK) {
                config.setTimeoutMs(5);
            } else {
                config.setTimeoutMs(-1);
            }
            config.setStartDelay(0);
            config.setCloseDelay(0);
            config.setLimitCount(1);
            config.setOrientation(1);
            config.setAdCount(3);
            List<Integer> adlist = new ArrayList<>();
            adlist.add(4);
            adlist.add(6);
            config.setAdIdList(adlist);
            config.setWrapMode(1);
            config.setSwipeMode(1);
            config.setAutoTime(60);
        }catch(Exception e){
            e.printStackTrace();

        }
        return config;
    }

    /**
     * A missing settings object or config counts as expired. For example, with a load interval of
     * 5400 s (5,400,000 ms), a config updated at time T becomes stale at T + 5,400,000.
     */
    private final boolean isExpired(VideoConfig config) {
        VideoSettings settings = loadSettings();
        boolean expired = true;
        if (settings != null && config != null) {
            long loadInterval = settings.getLoadInterval();
            expired = (config.getUpdateTime() + loadInterval) <= System.currentTimeMillis();
        }
        return expired;
    }

    /**
     * The config is parsed and cached right after it is stored, so later loadUnitConfig calls hit
     * memory. The shared resource named by VideoConfig.sharedCode is then downloaded and reported.
     */
    public final void saveUnitConfig(String appId, String unitId, String json) {
        String path = J4fluk_2.VRf("", new StringBuilder(), appId, "", unitId);
        KeyValueStore.getInstance().put(path, json);
        VideoConfig config = VideoConfig.fromJsonString(json);
        configCache.put(path, config);

        /*预加载共享素材*/
        if (!TextUtils.isEmpty(VideoConfig.sharedCode)){
            reportResourceLoad(VideoConfig.sharedCode,unitId);
        }
    }

    public final void setReported(boolean reported) {
        this.reported = reported;
    }

    /**
     * Warms the unit config first, then downloads the shared resource only when ResourceDownloader
     * has no local path for it yet.
     */
    public final void prefetchUnit(String unitId) {
        if (!TextUtils.isEmpty(unitId)) {
            VideoSettingsManager.getInstance().loadUnitConfig(AppInfoManager.getInstance().getAppId(), unitId, false);
            String path = VideoConfig.sharedCode;
            if (!TextUtils.isEmpty(path) && TextUtils.isEmpty(ResourceDownloader.getInstance().getLocalPath(path))) {
                reportResourceLoad(path, unitId);
            }
        }
    }

    private void fetchSettings(String appId, String userId) {
        if (!reported) {
            reported = true;
            // The flag is set before the request is sent, so a second caller in the meantime does
            // not send another one.
            new CampaignRequest().requestCampaign(AppInfoManager.getInstance().getContext(), appId, userId);
        }
    }

    /**
     * An empty url is reported at once with status 2 and nothing is downloaded. Otherwise the
     * download callbacks report status 1 on success or status 2 with the failure text.
     */
    private void reportResourceLoad(final String url, final String unitId) {
        if (TextUtils.isEmpty(url)) {
            ReportRequestFactory.report(AppInfoManager.getInstance().getContext(), url, unitId, 2, J4fluk_2.A("", new StringBuilder(), url));
        } else {
            ResourceDownloader.getInstance().download(url, new ResourceDownloader.DownloadListener() {
                @Override
                public void onSuccess(String loadedUrl) {
                    ReportRequestFactory.report(AppInfoManager.getInstance().getContext(), url, unitId, 1, "");
                }

                @Override
                public void onFailed(String failedUrl, String desc) {
                    ReportRequestFactory.report(AppInfoManager.getInstance().getContext(), url, unitId, 2, desc);
                }
            });
        }
    }

    //remove已经去请求的pendingId
    public final void removePending(String pendingId) {
        // Until this runs for an id, every submitPendingRequest for that id returns early, because
        // only this method removes entries.
        try{
            if(!TextUtils.isEmpty(pendingId)){
                pendingIds.remove(pendingId);
            }
        }catch(Exception e){

        }
    }

    // Skips empty ids and ids whose request is already pending.
    public final void submitPendingRequest(String appId, String userId, String pendingId, RequestListener ci) {
        try{
            if(TextUtils.isEmpty(pendingId) || pendingIds.contains(pendingId)){
                return;
            }else{
                if(!TextUtils.isEmpty(pendingId)){
                    pendingIds.add(pendingId);
                }
            }
        }catch(Exception e){

        }

        // Reached only after the id has been recorded. The listener may be null, and every
        // internal caller here passes null.
        new CampaignRequest().requestCampaignForUnit(AppInfoManager.getInstance().getContext(), appId, userId, pendingId, ci);
    }
}
