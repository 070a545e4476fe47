/*
 * Static helpers that resolve cache directories and files for video and ad data, delete files or
 * clear the cache manager while dropping any failure, and stamp ad JSON with the app id, version
 * code and a UA version. Video and ad paths depend on the multi-process flag and the
 * CacheManager's cache name, while the single-argument getCacheFile uses neither.
 */
package com.bytedance.sdk.openadsdk.component.cache;

import app.datamatrix.BarcodeHelper.StringDecoder;
import textutil.StringConcat;

import android.content.Context;

import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.openadsdk.CacheDirFactory;
import com.bytedance.sdk.openadsdk.component.CacheManager;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils;
import com.bytedance.sdk.openadsdk.utils.DeviceUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * 缓存文件管理
 */
public class CacheFileHelper {

    /**
     * 删除缓存文件，异常时忽略
     *
     * @param file 缓存文件
     */
    public static void deleteQuietly(File file) {
        // Null is a no-op, and any Throwable from the delete is dropped, so cleanup never stops
        // the caller.
        if (file == null) {
            return;
        }
        try {
            FileUtils.delete(file);
        } catch (Throwable th2) {
            // ignored
        }
    }

    /**
     * 获取视频缓存文件夹
     *
     * @return 返回缓存文件夹路径
     */
    public static String getVideoCachePath() {
        return FileUtils.getCacheDir(AppContext.getContext(), MultiProcessUtils.isEnabled(), CacheManager.getInstance(AppContext.getContext()).getCacheName()).getAbsolutePath();
    }

    /**
     * 获取缓存父文件夹
     *
     * @return 返回缓存父文件夹路径
     */
    public static String getCacheDirPath() {
        return DeviceUtils.getCacheDirPath();
    }

    /**
     * 获取文件
     *
     * @param filename 关键文件名称
     * @return 返回缓存文件
     */
    public static File getCacheFile(Context context, String originName, String filename) {
        return FileUtils.getCacheFile(context, MultiProcessUtils.isEnabled(), originName, filename);
    }

    /**
     * 获取广告缓存文件
     */
    public static File getAdCacheFile(String filename) {
        String cacheName = CacheManager.getInstance(AppContext.getContext()).getCacheName();
        return getCacheFile(AppContext.getContext(), cacheName, filename);
    }

    /**
     * 获取缓存文件
     */
    public static File getCacheFile(String filename) {
        // Joins the root of cache directory 0 and the name with the platform separator, e.g. root
        // /data/c and a.mp4 give /data/c/a.mp4.
        String realPath = CacheDirFactory.getICacheDir(0).getRootDir();
        File file = new File(StringConcat.concat(new StringBuilder().append(realPath), File.separator, filename));
        return file;
    }

    /**
     * 为广告数据标记版本信息
     */
    public static void putCacheInfo(JSONObject adobject, int age) {
        try {
            String appId = AdConfigManager.getInstance().getAppId();
            int commerceCodeFirmVersion = AdConfigManager.getInstance().getVersionCode();
            // getJSONObject throws when the extras object is missing, before anything is written;
            // the exception is printed and the ad is left unchanged.
            JSONObject sdkextrJsonObject = adobject.getJSONObject(StringDecoder.decode(""));
            JSONObject commerceCodVersonJsonObject = new JSONObject();
            commerceCodVersonJsonObject.put(StringDecoder.decode(""), appId);
            commerceCodVersonJsonObject.put(StringDecoder.decode(""), StringDecoder.decode("") + commerceCodeFirmVersion);
            sdkextrJsonObject.put(StringDecoder.decode(""), commerceCodVersonJsonObject);
            // The UA version is only added if absent, so one set earlier is kept; age becomes the
            // string key for the settings lookup.
            if (sdkextrJsonObject.optJSONObject(StringDecoder.decode("")) == null) {
                JSONObject uaVersionJO = new JSONObject();
                uaVersionJO.put(StringDecoder.decode(""), AppContext.getSettings().getUaVersion(String.valueOf(age)));
                sdkextrJsonObject.put(StringDecoder.decode(""), uaVersionJO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static int getRemainingDuration(AdModel model, int customCurPosition) {
        // No clamping: position 5000 and play offset 2000 give 3000, and a position below the
        // offset gives a negative value.
        return customCurPosition - model.getPlayOffset();
    }

    /**
     * 清理所有缓存
     */
    public static void clearCache(Context context) {
        try {
            // Failures while clearing are swallowed.
            CacheManager.getInstance(context).clear();
        } catch (Throwable th2) {
            // ignored
        }
    }
}
