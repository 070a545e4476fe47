/*
 * Keeps one process-wide configuration text, loaded lazily from a file in the config cache
 * directory, and uses a built-in default while none is available. When the text is missing,
 * getContent takes a report URL from the app's SdkConfig and calls refresh, which requests that
 * URL unless the key-value store records it as already fetched. A non-empty response replaces the
 * in-memory text, is written to the file on a new thread by saveContent, and records the URL, so
 * later calls look in memory first and then in the file.
 */
package com.mbridge.msdk.cache;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.config.SdkConfig;
import com.mbridge.msdk.config.SettingManager;
import com.mbridge.msdk.config.request.ConfigRequest;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.same.directory.CacheConstants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.net.listener.ResponseListener;
import com.mbridge.msdk.foundation.storage.prefs.KeyValueStore;
import com.mbridge.msdk.foundation.tools.FileUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.File;

public class ConfigCache {
    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile ConfigCache instance = null;
    /**
     * Stays empty until the file read or a download yields text, and while it is empty getContent
     * retries the file on every call.
     */
    private String content;
    private static final String defaultContent = StringDecoder.decode("").replaceAll(StringDecoder.decode(""), "").replaceAll(StringDecoder.decode(""), "");

    /**
     * Returns an empty string when the file is absent or unreadable, or when reading throws, which
     * getContent treats as nothing cached.
     */
    private String readFile() {
        String str = "";
        try {
            File file = new File(DirectoryManager.getPath(CacheConstants.CONFIG_DIRECTORY), StringDecoder.decode(""));
            if (file.exists() && file.canRead()) {
                str = FileUtils.readFile(file);
            }
        } catch (Exception e) {
            LogUtils.error(StringDecoder.decode(""), e.getMessage());
        }
        return str;
    }

    private ConfigCache() {
    }

    public static ConfigCache getInstance() {
        if (instance == null) {
            synchronized (ConfigCache.class) {
                if (instance == null) {
                    instance = new ConfigCache();
                }
            }
        }
        return instance;
    }

    public final String getContent() {
        try {
            if (TextUtils.isEmpty(content)) {
                content = readFile();
            }
            if (TextUtils.isEmpty(content)) {
                // Nothing cached yet: start a download and fall back to the default for now
                SdkConfig b = SettingManager.getInstance().getConfig(AppInfoManager.getInstance().getAppId());
                if (!(b == null || TextUtils.isEmpty(b.getReportUrl()))) {
                    refresh(AppInfoManager.getInstance().getContext(), b.getReportUrl());
                }
                // Returned for this call even when a refresh was started, because the response
                // only reaches content later through the listener.
                return defaultContent;
            }
            return content;
        } catch (Exception e) {
            return defaultContent;
        }
    }

    public final void refresh(
            Context context,
            final String url
    ) {
        if (context == null) {
            return;
        }
        // Skip the request when this URL has already been fetched
        String lastUrl = KeyValueStore.getInstance().getString(StringDecoder.decode(""));
        // A failed or empty response leaves the stored URL unchanged, so a later call with the
        // same URL requests it again, and any different URL always starts a new request.
        if (TextUtils.isEmpty(lastUrl) || !lastUrl.equals(url)) {
            try {
                new ConfigRequest(context).get(0, url, null, new ResponseListener() {
                    @Override
                    public final void onSuccess(String str) {
                        if (!TextUtils.isEmpty(str)) {
                            ConfigCache.this.content = str;
                            // Memory is updated before the background write runs, so getContent
                            // returns the new text even if saving to the file fails.
                            ConfigCache.saveContent(ConfigCache.this, str);
                            KeyValueStore.getInstance().putString(StringDecoder.decode(""), url);
                        }
                    }

                    @Override
                    public final void onFailure(String str) {
                    }
                });
            } catch (Exception e) {
                LogUtils.d(StringDecoder.decode(""), e.getMessage());
            }
        }
    }

    public static void saveContent(final ConfigCache configCache, final String str) {
        new Thread(new Runnable() {
            public final void run() {
                try {
                    File file = new File(DirectoryManager.getPath(CacheConstants.CONFIG_DIRECTORY), StringDecoder.decode(""));
                    // An existing file is removed before writing, and any exception is only
                    // logged.
                    if (file.exists()) {
                        file.delete();
                    }
                    FileUtils.writeFile(str.getBytes(), file);
                } catch (Exception e) {
                    LogUtils.error(StringDecoder.decode(""), e.getMessage());
                }
            }
        }).start();
    }
}
