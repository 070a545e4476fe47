/*
 * Holds one lazily created, shared instance that keeps the latest config text in memory and
 * mirrors it to a file in the config cache directory. fetchConfig first checks the url stored in
 * preferences and skips the request when it matches. On a non-empty response it sets the in-memory
 * value, hands the text to SaveTask on TaskExecutor for the file write, and stores the url.
 * readCache reads a file from that same directory back as text.
 */
package com.anythink.expressad.cache3;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.task.executor.TaskExecutor;
import com.anythink.expressad.config.loader.ConfigLoader;
import com.anythink.expressad.foundation.download.CacheManager;
import com.anythink.expressad.foundation.download.CacheType;
import com.anythink.expressad.foundation.core.net.listener.ResponseListener;
import com.anythink.expressad.foundation.prefs.PrefsStore;
import com.anythink.expressad.foundation.util.FileUtils;

import java.io.File;

public class ConfigCache {
    /**
     * Null until a successful fetch or a setValue call assigns it.
     */
    private String value;
    private static volatile ConfigCache instance;
    /**
     * Computed once at class load: a decoded string with every match of two other decoded patterns
     * removed.
     */
    private static final String trimmedKey = StringDecoder.decode("").replaceAll(StringDecoder.decode(""), "").replaceAll(StringDecoder.decode("") , "");
    private static final String cacheKey = StringDecoder.decode("");

    /**
     * Returns its argument so a caller can assign and use the value in one expression.
     */
    public static String setValue(ConfigCache configCache, String str) {
        configCache.value = str;
        return str;
    }

    public static String getTrimmedKey() {
        return trimmedKey;
    }

    /**
     * Yields "" when the file is missing, unreadable, or reading throws, so callers cannot tell an
     * empty file from a failure.
     */
    private static String readCache() {
        String result;
        result = "";
        try {
            File file = new File(CacheManager.getFilePath(CacheType.CONFIG_DIR), StringDecoder.decode(""));
            boolean fileExists = file.exists();
            if (fileExists && file.canRead()) {
                result = FileUtils.readFileText(file);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

    public static ConfigCache getInstance() {
        ConfigCache configCache;
        // Double-checked locking; volatile makes the constructed instance visible to other
        // threads, and the re-read inside the lock stops two racing threads from each creating
        // one.
        if (instance == null) {
            synchronized (ConfigCache.class) {
                configCache = instance;
                if (configCache == null) {
                    configCache = new ConfigCache();
                    instance = configCache;
                }
            }
        }
        return instance;
    }

    /**
     * The write runs later on an executor thread, so a readCache call right after this may still
     * see the old file.
     */
    public static void storeAsync(ConfigCache configCache, String str) {
        TaskExecutor executor = TaskExecutor.getInstance();
        SaveTask saveTask = new SaveTask(configCache, str);
        executor.execute(saveTask);
    }

    // Loads the config from the given url unless it was already loaded from that url before.
    private void fetchConfig(Context context, String url) {
        if (context == null) return;
        String stringUnsafe = PrefsStore.getInstance().getString(cacheKey);
        // An empty stored url never matches, so the config is always requested.
        if (!TextUtils.isEmpty(stringUnsafe)) {
            if (stringUnsafe.equals(url)) return;
        }
        try {
            ConfigLoader controller = new ConfigLoader(context);
            ResponseListener listener = new ResponseListener() {
                @Override
                public final void onSuccess(String response) {
                    // An empty response leaves the previous value and file untouched.
                    if (!TextUtils.isEmpty(response)) {
                        value = response;
                        storeAsync(ConfigCache.this, response);
                        // The url is recorded only after success, so a failed request is retried
                        // on the next call.
                        PrefsStore.getInstance().putString(StringDecoder.decode(""), url);
                    }
                }

                @Override
                public final void onError() {
                }
            };

            controller.load(url, null, listener);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void persistAsync(String str) {
        TaskExecutor.getInstance().execute(new SaveTask(this, str));
    }

    private ConfigCache() {
    }
}
