/*
 * Keeps per-key impression counters for two periods, one keyed by dayFormat output and one by
 * hourFormat output. The counters are cached in capCache and read from and written to
 * GroupCacheDao. getOrCreateCapInfo returns a group record and getCapDetail a per-source item
 * inside it; each zeroes its counters when its stored period strings differ from the current ones.
 * isCappedByConfig and isCappedByPlacement compare these counters with limits in which -1 means
 * unlimited. recordImpression increments both group and item counters and persists the item, and a
 * single shared instance is built on first use.
 */
package com.anythink.core.capping;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.CacheManager;
import com.anythink.core.common.database.CommonStorage;
import com.anythink.core.common.database.GroupCacheDao;
import com.anythink.core.common.model.ItemCache;
import com.anythink.core.common.model.WaterfallOffer;
import com.anythink.core.common.report2.task.TaskExecutor;
import com.anythink.core.config.AdConfig2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public class CapManager {
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile CapManager instance;

    public SimpleDateFormat hourFormat;
    /**
     * Group records by key. Entries stay in memory once loaded and are reset in place when a
     * period changes.
     */
    public ConcurrentHashMap<String, ItemCache> capCache;
    public GroupCacheDao store;
    public SimpleDateFormat dayFormat;
    public Context context;
    private final String className = getClass().getSimpleName();

    private CapManager(Context context) {
        this.store = GroupCacheDao.getInstance(CommonStorage.getInstance(context));
        this.capCache = new ConcurrentHashMap<>(3);
        this.context = context;
        this.dayFormat = new SimpleDateFormat(StringDecoder.decode(""));
        this.hourFormat = new SimpleDateFormat(StringDecoder.decode(""));
    }

    /**
     * Only the context passed on the first call is kept.
     */
    public static CapManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CapManager.class) {
                if (instance == null) {
                    instance = new CapManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Asynchronously deletes stored records under the key formatted from the current time with
     * dayFormat.
     */
    public final void saveCurrentDay() {

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                store.deleteByKey(dayFormat.format(new Date(System.currentTimeMillis())));
            }
        });
    }

    /**
     * A null config, or both limits at -1, means not capped. Otherwise getIntervalMs is compared
     * with retry, which resets on a new day key, and getFillTimeout with timeout, which also
     * resets on a new hour key. Reaching either limit caps; for example, a limit of 5 caps at
     * retry 5 but not at retry 4.
     */
    public final boolean isCappedByConfig(AdConfig2 config, String url) {
        boolean isAvailabilityCap = false;
        if (config == null) {
            return false;
        }
        long impressionRatio = config.getIntervalMs();
        long loadCappingNumber = config.getFillTimeout();
        if (impressionRatio == -1 && loadCappingNumber == -1) { // no restriction
            return false;
        }

        int impressionCount = 0;
        int loadingCount = 0;
        ItemCache cache = getOrCreateCapInfo(url, config.getRefreshCount());
        if (cache != null) {
            impressionCount = cache.retry;
            loadingCount = cache.timeout;
        }
        if (impressionRatio != -1 && impressionCount >= impressionRatio || loadCappingNumber != -1 && loadingCount >= loadCappingNumber) {
            isAvailabilityCap = true;
        }
        return isAvailabilityCap;
    }

    /**
     * Same check per source item: getWeight is compared with height, which resets on any period
     * change, and getSourceRuleId with width, which resets only on a new day key. A source with no
     * recorded item is never capped.
     */
    public final boolean isCappedByPlacement(String url, WaterfallOffer ad, int type) {
        boolean isAvailabilityCap = false;
        int impressionRatio = ad.getWeight();
        long loadCappingNumber = ad.getSourceRuleId();
        if (impressionRatio == -1 && loadCappingNumber == -1) {// no restriction
            return false;
        }

        int impressionCount = 0;
        int loadingCount = 0;

        ItemCache.CacheItem cacheItem = getCapDetail(url, ad.getPlacementKey(), type);
        if (cacheItem == null) {
            return false;
        }
        impressionCount = cacheItem.height;
        loadingCount = cacheItem.width;

        if (impressionRatio != -1 && impressionCount >= impressionRatio || loadCappingNumber != -1 && loadingCount >= loadCappingNumber) {
            isAvailabilityCap = true;
        }
        return isAvailabilityCap;
    }

    // Returns the cached counters for the key, resetting them when the day or hour has changed.
    public final ItemCache getOrCreateCapInfo(String url, int type) {

        // One timestamp feeds both keys, so they describe the same instant.
        long now = System.currentTimeMillis();
        final String day = this.dayFormat.format(new Date(now));
        final String dayAndHour = this.hourFormat.format(new Date(now));
        ItemCache cacheInfo = capCache.get(url);

        if (cacheInfo != null) {
            // A new day key zeroes both retry and timeout; a new hour key on the same day zeroes
            // only timeout. Example: in the next hour of the same day, retry 7 and timeout 3
            // become 7 and 0.
            if (!TextUtils.equals(cacheInfo.signature, day)) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                cacheInfo.retry = 0;
                cacheInfo.signature = day;
                cacheInfo.timeout = 0;
                cacheInfo.label = dayAndHour;
            } else if (!TextUtils.equals(cacheInfo.label, dayAndHour)) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                cacheInfo.timeout = 0;
                cacheInfo.label = dayAndHour;
            }
        }


        // On a cache miss, the record is loaded from the store under the per-key lock, or created
        // empty with type stored as version. It is then stamped with the current keys and cached.
        synchronized (CacheManager.getInstance().getLock(url)) {
            if (cacheInfo == null) {
                StringDecoder.decode("");
                cacheInfo = this.store.queryAggregate(url, day, dayAndHour);
                if (cacheInfo == null) {
                    StringDecoder.decode("");
                    cacheInfo = new ItemCache();
                    cacheInfo.url = url;
                    cacheInfo.version = type;
                }
                cacheInfo.signature = day;
                cacheInfo.label = dayAndHour;
                capCache.put(url, cacheInfo);
            }
        }

        return cacheInfo;
    }

    public final ItemCache.CacheItem getCapDetail(String url, String adSourceId, int type) {
        final ItemCache group = getOrCreateCapInfo(url, type);
        if (group == null) {
            return null;
        }
        ItemCache.CacheItem item = group.getItem(adSourceId);
        if (item == null) {
            return null;
        }

        // Item version of the group reset, compared against the group's already refreshed keys: a
        // different day key zeroes width and height, and a different hour key zeroes only height.
        if (!TextUtils.equals(item.sign, group.signature)) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            item.sign = group.signature;
            item.width = 0;
            item.payload = group.label;
            item.height = 0;
        } else if (!TextUtils.equals(item.payload, group.label)) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            item.payload = group.label;
            item.height = 0;
        }
        return item;
    }

    /**
     * Returns the store's counts for the type and the current keys unchanged. The array must hold
     * at least two elements, or the reads throw.
     */
    public final int[] getCounts(int type) {

        long now = System.currentTimeMillis();
        final String day = this.dayFormat.format(new Date(now));
        final String hour = this.hourFormat.format(new Date(now));


        int[] counts = store.queryCounts(type, day, hour);
        StringDecoder.decode("");
        StringDecoder.decode("");
        int dailyCount = counts[0];
        StringDecoder.decode("");
        int hourlyCount = counts[1];

        return counts;
    }

    /**
     * Counts one impression. url must parse as an int type, else NumberFormatException is thrown;
     * the group is keyed by adSourceId and the item by placementId, created on its first
     * impression. All four counters grow by one, and the item is stamped with the current keys so
     * getCapDetail will not reset it. Only the item is written to the store.
     */
    public final void recordImpression(String url, String adSourceId, String placementId) {

        synchronized (CacheManager.getInstance().getLock(adSourceId)) {

            int typeInt = Integer.parseInt(url);

            ItemCache cacheInfo = getOrCreateCapInfo(adSourceId, typeInt);
            ItemCache.CacheItem item = getCapDetail(adSourceId, placementId, typeInt);


            if (item == null) {
                item = new ItemCache.CacheItem();
                item.adUnitId = placementId;
                cacheInfo.putItem(placementId, item);
            }

            item.sign = cacheInfo.signature;
            item.payload = cacheInfo.label;

            cacheInfo.retry++;
            item.width++;
            cacheInfo.timeout++;
            item.height++;


            // The group and the item share one timestamp.
            cacheInfo.expire = System.currentTimeMillis();
            item.expireTime = cacheInfo.expire;

            StringDecoder.decode("");
            StringDecoder.decode("");
            cacheInfo.toString();


            StringDecoder.decode("");
            StringDecoder.decode("");
            item.toString();

            store.insertOrUpdateItem(typeInt, adSourceId, item);
        }
    }
}
