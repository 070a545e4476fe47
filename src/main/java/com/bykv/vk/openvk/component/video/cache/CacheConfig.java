/*
 * Holds the process-wide cache limits as static fields that DiskCacheManager reads through the
 * getters when trimming. parseConfig overwrites the limits from a JSON object. trimCache forwards
 * to whichever CacheManager was last registered through setCacheManager. init prepares the video
 * environment and, below Android M, obtains the ProxyCacheManager singleton.
 */
package com.bykv.vk.openvk.component.video.cache;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.os.Build;

import com.bykv.vk.openvk.component.video.api.cache.CacheManager;
import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.bykv.vk.openvk.component.video.api.util.VideoEnvironment;
import com.bykv.vk.openvk.component.video.cache.proxy.ProxyCacheManager;

import org.json.JSONObject;

public class CacheConfig {
    /**
     * Each of the four limits starts at 10, and parseConfig resets it to 10 when its key is absent
     * or negative.
     */
    public static int maxFileCount = 10;

    public static int maxCacheDays = 10;

    public static int maxPreloadCount = 10;

    public static int maxRetryCount = 10;

    private static CacheManager cacheManager;

    /**
     * Only devices below API 23 (M) touch ProxyCacheManager; on M and above only VideoEnvironment
     * is initialised.
     */
    public static void init(Context context) {
        VideoEnvironment.init(context);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ProxyCacheManager.getInstance();
        }
    }


    /**
     * A null object leaves all four limits unchanged. Otherwise every limit is reassigned, so a
     * key missing from this object puts that limit back to 10 even if an earlier call set it.
     * Example: a value of -3 becomes 10, while a value of 0 stays 0.
     */
    public static void parseConfig(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            maxFileCount = jsonObject.optInt(StringDecoder.decode(""), 10);
            maxCacheDays = jsonObject.optInt(StringDecoder.decode(""), 10);
            maxPreloadCount = jsonObject.optInt(StringDecoder.decode(""), 10);
            maxRetryCount = jsonObject.optInt(StringDecoder.decode(""), 10);
            if (maxFileCount < 0) {
                maxFileCount = 10;
            }
            if (maxCacheDays < 0) {
                maxCacheDays = 10;
            }
            if (maxPreloadCount < 0) {
                maxPreloadCount = 10;
            }
            if (maxRetryCount < 0) {
                maxRetryCount = 10;
            }
            Logger2.debugObjects(StringDecoder.decode(""), StringDecoder.decode(""), maxFileCount, StringDecoder.decode(""),
                    maxCacheDays, StringDecoder.decode(""), maxPreloadCount, StringDecoder.decode(""), maxRetryCount);
        } catch (Throwable e) {
            // Any exception is logged and swallowed, and limits assigned before it keep their new
            // values.
            Logger2.warn(StringDecoder.decode(""), e.getMessage());
        }

    }

    public static void setCacheManager(CacheManager manager) {
        cacheManager = manager;
    }

    /**
     * Copying the field into a local means the null check and the call see the same manager even
     * if setCacheManager runs at the same time. With no manager registered this does nothing.
     */
    public static void trimCache() {
        CacheManager manager = cacheManager;
        if (manager != null) {
            manager.trimCache();
        }
    }

    public static int getMaxFileCount() {
        return maxFileCount;
    }

    public static int getMaxCacheDays() {
        return maxCacheDays;
    }

    public static int getMaxPreloadCount() {
        return maxPreloadCount;
    }

    public static int getMaxRetryCount() {
        return maxRetryCount;
    }
}
