/*
 * Holds static state shared by preloading: a URL-to-status map, whose values run from
 * STATUS_FAILED (-1) through progress percentages to STATUS_COMPLETE (100), and a small map of
 * rendered MRAID WebViews keyed by placement and offer. It also answers whether a resource is
 * usable, from the download cache directory or from EventTracker's recorded progress.
 * OfferPreloader writes statuses and WebViews, and takeWebView removes a view as it hands it out.
 */
package com.anythink.basead.preload;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.anythink.basead.mraid.MraidWebView;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.loader.EventTracker;
import com.anythink.core.common.model.AdConfig2;
import com.anythink.core.common.model.AdLoadParams;
import com.anythink.core.common.model.BaseAdMaterial;
import com.anythink.core.common.report2.HashUtil;
import com.anythink.core.common.res.ResourceCache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PreloadCache {

    // 加载失败
    public static final int STATUS_FAILED = -1;

    // 加载中
    public static final int STATUS_LOADED = 0;

    // 下载成功
    public static final int STATUS_COMPLETE = 100;

    // <url, percent>
    private static Map<String, Integer> map = new HashMap<>();

    // 待展示的WebView
    private static ConcurrentHashMap<String, MraidWebView> webViewCache = new ConcurrentHashMap<>(3);

    /**
     * True only for STATUS_LOADED (0), which OfferPreloader sets just before it starts a download.
     * An unknown URL gives false.
     */
    public static boolean isLoaded(String url) {
        Integer status = map.get(url);
        return status != null && status == STATUS_LOADED;
    }

    public static void updateStatus(String url, int status) {
        Integer current = map.get(url);

        // Only an increase is stored. For example, with 40 recorded, updateStatus(url, 100) stores
        // 100 while updateStatus(url, -1) leaves 40 in place.
        if (current == null || current < status) {
            map.put(url, status);
        }
    }

    // 从下载记录中判断资源是否达到目标进度
    public static boolean isResourceReady(String tag, int targetPercent) {
        return EventTracker.getInstance().isProgressReached(tag, targetPercent);
    }

    public static boolean isFileCached(String url) {
        // The file name is a hash of the URL, so one URL always maps to the same file in the
        // directory for type 1, with a fixed suffix appended.
        String fileName = HashUtil.hash(url);
        ResourceCache cache = ResourceCache.getInstance(SdkCore.getInstance().getContext());

        if (TextUtils.isEmpty(fileName)) {
            return false;
        } else {
            return new File(cache.getDirPath(1) + File.separator + fileName + StringDecoder.decode("")).exists();
        }
    }

    public static String buildCacheKey(AdLoadParams setting, BaseAdMaterial offer) {
        // OfferPreloader and isWebViewCached both build the key here from the placement id and the
        // offer's download URL, so a stored view can be found again.
        return setting.placementId + StringDecoder.decode("") + offer.getDownloadUrl();
    }

    public static void putWebView(String cacheKey, MraidWebView html) {
        webViewCache.put(cacheKey, html);
    }

    public static boolean isWebViewCached(AdLoadParams setting, BaseAdMaterial offer) {
        if (setting != null && offer != null) {
            String cacheKey = buildCacheKey(setting, offer);
            return webViewCache.containsKey(cacheKey);
        }
        return false;
    }

    public static MraidWebView takeWebView(String cacheKey) {
        // Removing while returning means a cached WebView is handed out at most once. The result
        // is null when no view is cached under the key.
        return webViewCache.remove(cacheKey);
    }

    /**
     * A null offer gives false, but setting must not be null, because its adConfig and loadType
     * are read directly.
     */
    public static boolean shouldSkipLoad(BaseAdMaterial offer, AdLoadParams setting) {
        if (offer == null) {
            return false;
        }

        AdConfig2 adConfig = setting.adConfig;
        int type = setting.loadType;

        return isResourceUsable(offer, type, adConfig);
    }

    // 根据加载方式判断资源是否可用
    public static boolean isResourceUsable(BaseAdMaterial offer, int type, AdConfig2 adConfig) {

        // Two load types require the media resource to have reached the target percent. For the
        // first, a missing media id gives false. For the second, a missing media id falls through
        // to true. Every other type counts as usable.
        if (TextUtils.equals(String.valueOf(type), StringDecoder.decode(""))) {
            if (!TextUtils.isEmpty(offer.getMediaId())) {
                return isResourceReady(offer.getMediaId(), adConfig.getMaxPercent());
            }
            return false;
        }

        if (TextUtils.equals(String.valueOf(type), StringDecoder.decode("")) && !TextUtils.isEmpty(offer.getMediaId())) {
            return isResourceReady(offer.getMediaId(), adConfig.getMaxPercent());
        }

        return true;
    }

}
