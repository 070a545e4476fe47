/*
 * Serves a configuration string from memory, then from a file in the cache directory, and when
 * both are empty asks the ping URL of the app's campaign setting for it. One lazily created
 * instance holds the in-memory copy. A successful response sets that copy, is written to the file
 * on a new thread, and its URL is stored in the key-value store so the same URL is not requested
 * again.
 */
package com.mbridge.msdk.cache;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.config.SdkConfig;
import com.mbridge.msdk.config.SettingManager;
import com.mbridge.msdk.config.request.ConfigRequest;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.same.directory.CacheConstants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.net.listener.ResponseListener;
import com.mbridge.msdk.foundation.storage.keyvalue.KeyValueStore;
import com.mbridge.msdk.foundation.tools.FileUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.File;
import java.io.FileWriter;

public final class ConfigCache2 {
    /**
     * Key-value store key holding the last URL whose response was cached; requestConfig compares
     * the incoming URL against it.
     */
    private static String cacheKey = BarcodeHelper.decode("");
    private static String logTag = BarcodeHelper.decode("");
    private static ConfigCache2 instance;
    /**
     * In-memory copy; empty means not loaded yet, so getConfig falls through to the file and
     * network.
     */
    private String cachedContent;

    // Sets the cached content on the given instance and returns it.
    public static String setCachedContent(ConfigCache2 configCache2, String content) {
        configCache2.cachedContent = content;
        return content;
    }

    private ConfigCache2() {
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized ConfigCache2 getInstance() {
        if (instance == null) {
            instance = new ConfigCache2();
        }
        return instance;
    }

    /**
     * Returns an empty string when the file is missing or unreadable, or when reading throws;
     * errors are only logged.
     */
    private String readCacheFile() {
        String str = "";
        try {
            File file = new File(DirectoryManager.getPath(CacheConstants.cacheDir), BarcodeHelper.decode(""));
            if (file.exists() && file.canRead()) {
                str = FileUtils.readFile(file);
            }
        } catch (Exception e) {
            LogUtils.e(logTag, e.getMessage());
        }
        return str;
    }

    /**
     * Lookup order is memory, then file, then network. The request completes asynchronously, so
     * the call that starts it returns the fallback, and a later call sees the content once the
     * callback has set it. Any exception also yields the fallback.
     */
    public final String getConfig() {
        try {
            if (TextUtils.isEmpty(this.cachedContent)) {
                this.cachedContent = readCacheFile();
            }
            if (TextUtils.isEmpty(this.cachedContent)) {
                SdkConfig loadCampaignSetting = SettingManager.getInstance().loadCampaignSetting(AppInfoManager.getInstance().getAppId());
                if (loadCampaignSetting != null && !TextUtils.isEmpty(loadCampaignSetting.getPingUrl())) {
                    requestConfig(AppInfoManager.getInstance().getContext(), loadCampaignSetting.getPingUrl());
                }
                return BarcodeHelper.decode("");
            }
            return this.cachedContent;
        } catch (Exception e) {
            return BarcodeHelper.decode("");
        }
    }

    /**
     * A null context does nothing. The URL is only written after a non-empty success, so a failed
     * or empty response leaves the key unchanged and the next call retries.
     */
    public final void requestConfig(Context context, String url) {
        if (context != null) {
            String string = KeyValueStore.getInstance().getString(cacheKey);
            if (TextUtils.isEmpty(string) || !string.equals(url)) {
                try {
                    new ConfigRequest(context).get(0, url, null, new ResponseListener() {
                        @Override
                        public final void onSuccess(String str) {
                            if (!TextUtils.isEmpty(str)) {
                                // Memory is set before the disk write starts, so getConfig returns
                                // the new content even while the file is still being written.
                                ConfigCache2.setCachedContent(ConfigCache2.this, str);
                                ConfigCache2.saveCacheAsync(ConfigCache2.this, str);
                                KeyValueStore.getInstance().putString(ConfigCache2.getCacheKey(), url);
                            }
                        }

                        @Override
                        public final void onFailure(String str) {
                        }
                    });
                } catch (Exception e) {
                    LogUtils.d(logTag, e.getMessage());
                }
            }
        }
    }

    /**
     * Starts a new thread on each call; an empty string writes nothing, and failures are only
     * printed.
     */
    public static void saveCacheAsync(ConfigCache2 configCache2, String str) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (!TextUtils.isEmpty(str)) {
                        File file = new File(DirectoryManager.getPath(CacheConstants.cacheDir), BarcodeHelper.decode(""));
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        if (file.canWrite()) {
                            // FileWriter truncates the existing file, so it holds only the latest
                            // response.
                            FileWriter fileWriter = new FileWriter(file);
                            fileWriter.write(str);
                            fileWriter.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static String getCacheKey() {
        return cacheKey;
    }

    public static String getLogTag() {
        return logTag;
    }
}
