/*
 * Keeps one shared MemoryCache and one shared StatsCache for the process. The first getInstance
 * call creates both, and the getters hand every caller those same objects.
 */
package com.anythink.basead.click;

import android.content.Context;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.utils.cache.CacheUtils.StatsCache;
import com.anythink.core.common.utils.cache.MemoryCache;

public final class AdCacheManager {

    /**
     * Marked volatile so a thread that skips the lock in getInstance still sees a fully built
     * instance.
     */
    private volatile static AdCacheManager instance;
    private Context context;

    private MemoryCache cache;

    private StatsCache statsCache;


    /**
     * Both caches are built once, so anything stored through the getters lives as long as the
     * singleton.
     */
    private AdCacheManager() {
        context = SdkCore.getInstance().getContext();
        cache = new MemoryCache(50);

        statsCache = new StatsCache();
    }

    public static AdCacheManager getInstance() {
        if (instance == null) {
            // Double-checked locking: the second null check stops two threads that both passed the
            // first check from each building an instance.
            synchronized (OfferActionManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }
        return instance;
    }


    public MemoryCache getCache() {
        return cache;
    }

    public StatsCache getStatsCache() {
        return statsCache;
    }
}
