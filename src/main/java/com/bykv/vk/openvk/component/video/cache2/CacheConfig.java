/*
 * Holds process-wide video cache settings in static volatile fields and connects the shared caches
 * to each other. init needs a non-null LruDiskCache and Context. It records the application
 * context and, on its first effective call (while proxy is still null), stores the cache and gets
 * the CacheStore. It hands both to the LocalProxyServer and PreloadManager singletons and
 * registers a listener that keeps the store in step with evictions.
 */
package com.bykv.vk.openvk.component.video.cache2;

import app.datamatrix.BarcodeHelper;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bykv.vk.openvk.component.video.core.db.CacheStore;
import com.bykv.vk.openvk.component.video.core.file.DiskCache;
import com.bykv.vk.openvk.component.video.core.file.LruDiskCache;
import com.bytedance.sdk.component.utils.Logger2;

import java.util.Objects;
import java.util.Set;

public class CacheConfig {
    public static volatile DiskCache cacheRoot;
    public static volatile LruDiskCache proxy;
    public static volatile Integer connectionType;
    public static final boolean isDebug = Logger2.isDebugEnabled();
    public static volatile boolean cacheEnabled = true;
    public static volatile boolean preloadEnabled;
    public static volatile boolean isDownloading;
    private static volatile CacheStore cacheStore;
    /**
     * The application context is stored rather than the one passed in, so this static field does
     * not hold on to an Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile Context appContext;
    public static volatile int priority = 0;
    public static volatile int preloadMode = 3;

    public static Context getContext() {
        return appContext;
    }

    public static void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public static void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    public static LruDiskCache getProxy() {
        return proxy;
    }

    public static void setPriority(int priority) {
        CacheConfig.priority = priority;
    }

    /**
     * Later calls still replace appContext before returning early. They never swap the cache or
     * register a second listener.
     */
    public static void init(LruDiskCache diskCache, Context context) {
        if (diskCache != null && context != null) {
            appContext = context.getApplicationContext();
        } else {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        }
        if (proxy != null) {
            return;
        }
        DiskCache root = cacheRoot;
        // Rejects a cache whose absolute directory matches cacheRoot's, so the two caches cannot
        // share files. The check only applies if cacheRoot was assigned before init.
        if (root != null && root.directory.getAbsolutePath().equals(diskCache.directory.getAbsolutePath())) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        }
        proxy = diskCache;
        cacheStore = CacheStore.getInstance(context);
        proxy.addListener(new LruDiskCache.Listener() {
            @Override
            public void onRemove(String key) {
                if (isDebug) {
                    BarcodeHelper.decode("");
                    BarcodeHelper.decode("");
                }
            }

            @Override
            public void onRemoveAll(Set<String> keys) {
                // When the disk cache drops several keys at once, their records are removed from
                // the store too. 0 is the same index PreloadManager uses for tasks backed by this
                // cache.
                getCacheStore().remove(keys, 0);
                if (isDebug) {
                    BarcodeHelper.decode("");
                    BarcodeHelper.decode("");
                    Objects.toString(keys);
                }
            }
        });
        LocalProxyServer proxyServer = LocalProxyServer.getInstance();
        proxyServer.setFileCache(diskCache);
        proxyServer.setCacheStore(cacheStore);
        PreloadManager preloadManager = PreloadManager.getInstance();
        preloadManager.setFileCache(diskCache);
        preloadManager.setCacheStore(cacheStore);
    }

    public static DiskCache getCacheRoot() {
        return cacheRoot;
    }

    public static CacheStore getCacheStore() {
        return cacheStore;
    }

}
