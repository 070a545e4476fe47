/*
 * Coordinates writes of incoming cache records into TemplateCache2. saveFromConfig resolves the
 * source and hands the work to a background pool. There, saveOrUpdate either stores the record's
 * own data or, when data or extra is missing, fetches a JSON body from the record's url and stores
 * that. Each store is followed by trimCache, which deletes the oldest rows once the table passes
 * its limit. A newer version or a cache that is not ready triggers a refresh through
 * TemplateCacheManager, while reads and deletes pass straight to TemplateCache2.
 */
package com.bytedance.sdk.component.adexpress.cache;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.model.AdConfigModel;
import com.bytedance.sdk.component.adexpress.model.CacheRecord;
import com.bytedance.sdk.component.adexpress.template.core.AdCacheHost;
import com.bytedance.sdk.component.executor.NamedTask;
import com.bytedance.sdk.component.executor.ThreadPools;
import com.bytedance.sdk.component.f.cache.UrlRequest;
import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.utils.Logger2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class TemplateCacheManager2 {
    private static volatile TemplateCacheManager2 instance;
    /**
     * Reset to false when a trim finishes.
     */
    private AtomicBoolean trimming = new AtomicBoolean(false);

    private TemplateCacheManager2() {
    }

    public Set<String> queryKeys(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return TemplateCache2.getInstance().queryKeys(key);
    }

    public static TemplateCacheManager2 getInstance() {
        if (instance == null) {
            synchronized (TemplateCacheManager2.class) {
                if (instance == null) {
                    instance = new TemplateCacheManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Deletes the oldest rows by updateTime once their count passes the limit from settings. For
     * example, with a limit of 100 and 120 rows, removeCount is 120 - 75 = 45, so the 45 oldest
     * ids are deleted and 75 remain; with 100 rows or fewer nothing is deleted.
     */
    private void trimCache() {
        if (AdCacheHost.getInstance().getSettings() == null) {
            return;
        }
        int maxCount = AdCacheHost.getInstance().getSettings().getMaxTemplateCount();
        if (maxCount <= 0) {
            // A zero or negative setting falls back to a limit of 100.
            maxCount = 100;
        }
        List<AdConfigModel> all = TemplateCache2.getInstance().getAll();
        int size = all != null ? all.size() : 0;
        if (all == null || all.isEmpty() || maxCount >= all.size()) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + maxCount + StringDecoder.decode("") + size);
            return;
        }
        HashSet hashSet = new HashSet();
        // Keyed by update time, so iteration runs oldest first. Models that share an update time
        // share one key, and only the last one put is kept.
        TreeMap treeMap = new TreeMap();
        Iterator<AdConfigModel> it = all.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            AdConfigModel next = it.next();
            treeMap.put(next.getUpdateTime(), next);
        }
        // Removes the oldest entries until about three quarters of the limit remain
        int i = 0;
        // The cast truncates the float result: for example, 101 rows with a limit of 99 give
        // (int)(101 - 74.25) = 26.
        int removeCount = (int) (all.size() - (maxCount * 0.75f));
        for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
            // Continues rather than breaks, so the rest of the map is still walked but nothing
            // more is collected.
            if (entry == null || i >= removeCount) {
                continue;
            }
            i++;
            ((Long) entry.getKey()).longValue();
            AdConfigModel adConfigModel = (AdConfigModel) entry.getValue();
            if (adConfigModel != null) {
                hashSet.add(adConfigModel.getId());
            }
        }
        deleteByKeys(hashSet);
        this.trimming.set(false);
    }

    public AdConfigModel getTemplate(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return TemplateCache2.getInstance().getTemplate(key);
    }

    /**
     * Returns after a warning on a null record or an empty id. Otherwise it copies the fields into
     * finals and runs saveOrUpdate on the default pool, so the caller never waits on the database
     * or the network. A non-empty source argument wins over the settings default, and that default
     * becomes an empty string when settings are absent.
     */
    public void saveFromConfig(final CacheRecord cacheRecord, String source) {
        if (cacheRecord == null) {
            Logger2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        final String id = cacheRecord.id;
        final String url = cacheRecord.url;
        final String data = cacheRecord.data;
        final String extra = cacheRecord.extra;
        final String version = cacheRecord.version;
        String sourceValue = AdCacheHost.getInstance().getSettings() != null ? AdCacheHost.getInstance().getSettings().getDefaultSource() : "";
        if (!TextUtils.isEmpty(source)) {
            sourceValue = source;
        }
        final String resolvedSource = sourceValue;
        if (TextUtils.isEmpty(id)) {
            Logger2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            ThreadPools.executeDefault(new NamedTask(StringDecoder.decode("")) {
                @Override
                public void run() {
                    TemplateCacheManager2.this.saveOrUpdate(id, url, data, extra, version, resolvedSource);
                }
            }, 10);
        }
    }

    /**
     * Stamps the model with the current time, which is the value trimCache later orders by.
     */
    private void saveTemplate(String source, String id, String data, String url, String extra, String version) {
        TemplateCache2.getInstance().saveTemplate(new AdConfigModel().setSource(source).setId(id).setData(data).setUrl(url).setExtra(extra).setVersion(version).setUpdateTime(Long.valueOf(System.currentTimeMillis())));
        trimCache();
    }

    /**
     * Synchronized so that two background saves do not race between the existence check and the
     * write. An existing template is overwritten only when both extra and data are given;
     * otherwise the method returns early and skips the refresh check. A new template missing
     * either field is fetched from its url instead.
     */
    private synchronized void saveOrUpdate(String id, String url, String data, String extra, String version, String source) {
        if (getTemplate(id) != null) {
            if (TextUtils.isEmpty(extra) || TextUtils.isEmpty(data)) {
                return;
            }
            saveTemplate(source, id, data, url, extra, version);
        } else if (TextUtils.isEmpty(extra)) {
            saveFromJson(url, source, id);
        } else if (TextUtils.isEmpty(data)) {
            saveFromJson(url, source, id);
        } else {
            saveTemplate(source, id, data, url, extra, version);
        }
        // Runs after a store or a fetch, and refreshes when the cache is not ready or the incoming
        // version is newer than the loaded config.
        boolean isNewerVersion = TemplateConfigStore.isNewerVersion(version);
        if (!TemplateCache.isCacheReady() || isNewerVersion) {
            TemplateCacheManager.getInstance().updateCache(true);
        }
    }

    /**
     * Stores the fetched record only when data, version and extra are all non-empty; an empty url
     * or a failed fetch stores nothing.
     */
    private void saveFromJson(String url, String source, String id) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        JSONObject fetchConfigJson = fetchConfigJson(url);
        if (fetchConfigJson != null) {
            String data = fetchConfigJson.optString(StringDecoder.decode(""));
            String version = fetchConfigJson.optString(StringDecoder.decode(""));
            String extra = fetchConfigJson.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(version) && !TextUtils.isEmpty(extra)) {
                AdConfigModel model = new AdConfigModel().setSource(source).setId(id).setData(data).setUrl(url).setExtra(extra).setVersion(version).setUpdateTime(Long.valueOf(System.currentTimeMillis()));
                TemplateCache2.getInstance().saveTemplate(model);
                trimCache();
                if (TemplateConfigStore.isNewerVersion(version)) {
                    model.setVersion(version);
                    TemplateCacheManager.getInstance().updateCache(true);
                }
            }
        }
    }

    /**
     * Runs the request on the calling thread. It returns null when settings are absent, when the
     * response failed or has no body, or when the body does not parse as a JSON object.
     */
    private JSONObject fetchConfigJson(String url) {
        if (AdCacheHost.getInstance().getSettings() == null) {
            return null;
        }
        UrlRequest request = AdCacheHost.getInstance().getSettings().createRequest();
        request.setUrl(url);
        NetResponse response = request.execute();
        if (response != null) {
            try {
                if (response.isSuccess() && response.getBody() != null) {
                    return new JSONObject(response.getBody());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Catches any throwable from the cache and logs only its message, so trimCache and other
     * callers never see a delete failure.
     */
    public void deleteByKeys(Set<String> set) {
        try {
            TemplateCache2.getInstance().deleteByKeys(set);
        } catch (Throwable th) {
            Logger2.debug(StringDecoder.decode(""), th.getMessage());
        }
    }
}
