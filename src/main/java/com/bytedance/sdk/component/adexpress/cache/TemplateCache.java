/*
 * Static entry point to the template cache. It triggers lazy start-up of the cache manager and
 * exposes the current template config and whether it is ready. It reads and writes per-key ad
 * config records through TemplateCacheManager2, and turns cached files into WebResourceResponse
 * objects. A request key is matched first against the style's extra name/value pairs, then against
 * config items, whose file is named by the MD5 of the label and must have content whose MD5 equals
 * the item's value. Record saves triggered by reads run on a background pool, each inside the
 * shared sLock monitor.
 */
package com.bytedance.sdk.component.adexpress.cache;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebResourceResponse;

import com.bytedance.sdk.component.adexpress.model.AdConfigModel;
import com.bytedance.sdk.component.adexpress.model.CacheRecord;
import com.bytedance.sdk.component.adexpress.model.ExpressTemplate;
import com.bytedance.sdk.component.adexpress.util.resource.ResponseSpec;
import com.bytedance.sdk.component.executor.NamedTask;
import com.bytedance.sdk.component.executor.ThreadPools;
import com.bytedance.sdk.component.utils.FileNameUtils;
import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class TemplateCache {

    /**
     * Monitor held by updateItemAsync for each background save, so saves started by concurrent
     * reads do not interleave.
     */
    public static Object sLock = new Object();


    public static void init() {
        // Getting the instance is enough, because the manager's constructor schedules its
        // asynchronous config load and first update pass.
        TemplateCacheManager.getInstance();
    }

    /**
     * Clears the stored config, then deletes the cache directory's parent, or the directory itself
     * when it has no parent, so everything else under that parent is removed too. Any Throwable is
     * swallowed.
     */
    public static void clearCacheDirectory() {
        try {
            TemplateConfigStore.clearConfig();
            File cacheDir = TemplateCacheManager.getCacheDir();
            if (cacheDir != null && cacheDir.exists()) {
                File cacheDirTop = cacheDir;

                if (cacheDirTop.getParentFile() != null) {
                    cacheDirTop = cacheDir.getParentFile();
                }

                FileUtils.deleteFile(cacheDirTop);

            }
        } catch (Throwable e) {

        }
    }

    public static String getVersion() {
        return TemplateCache2.buildCreateSql();
    }

    public static ExpressTemplate getConfig() {
        return TemplateCacheManager.getInstance().getConfig();
    }

    public static String getConfigVersion() {
        // Uses the current config's URL as the version string, and returns null while no config is
        // loaded.
        if (getConfig() == null) return null;
        return getConfig().getUrl();
    }

    public static void saveRecord(CacheRecord cacheRecord) {
        // The record is stored under its own templateKey field, so cacheRecord must not be null.
        TemplateCacheManager2.getInstance().saveFromConfig(cacheRecord, cacheRecord.templateKey);
    }

    /**
     * An empty or null key returns null without touching the store. On a hit the model is stamped
     * with the current time and written back asynchronously, so the caller may get it before the
     * save finishes. queryItem reads the same store without this update.
     */
    public static AdConfigModel getCachedItem(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        AdConfigModel model = TemplateCacheManager2.getInstance().getTemplate(key);
        if (model != null) {
            model.setLastUsedTime(Long.valueOf(System.currentTimeMillis()));
            updateItemAsync(model);
        }
        return model;
    }

    /**
     * Returns the cached file of the first item whose label equals key, and only when the file's
     * MD5 equals the item's value. The loop stops at that first matching label even if its
     * checksum fails. Null is returned whenever the cache is not ready.
     */
    private static File findVerifiedFile(String key) {
        if (isCacheReady()) {
            List<ExpressTemplate.ExpressItem> items = getConfig().getItems();
            for (ExpressTemplate.ExpressItem item : items) {
                if (item.getLabel() != null && item.getLabel().equals(key)) {
                    String fileName = FileNameUtils.md5(item.getLabel());
                    File cacheFile = new File(TemplateCacheManager.getCacheDir(), fileName);
                    String md5 = FileNameUtils.fileMd5(cacheFile);
                    if (item.getValue() != null && item.getValue().equals(md5)) {
                        return cacheFile;
                    }
                    break;
                }
            }
        }
        return null;
    }

    public static AdConfigModel queryItem(String key) {
        return TemplateCacheManager2.getInstance().getTemplate(key);
    }

    /**
     * Returns a file under the cache directory named by the first element of the first extra pair
     * whose second element equals key. A null config, style or extras list, or no match, gives
     * null.
     */
    private static File findFileByName(String key) {

        ExpressTemplate config = getConfig();
        if (config == null) {
            return null;
        }
        ExpressTemplate.Style style = config.getStyle();
        if (style == null) {
            return null;
        }
        List<Pair<String, String>> extras = style.getExtras();
        if (extras == null || extras.size() <= 0) {
            return null;
        }
        for (Pair<String, String> kv : extras) {
            if (kv.second != null && kv.second.equals(key)) {
                File cacheDir = TemplateCacheManager.getCacheDir();
                File file = new File(cacheDir, kv.first);
                // Keeps names that resolve outside the cache directory, such as ones with
                // parent-directory segments, from being served.
                return isInsideDir(cacheDir, file) ? file : null;
            }
        }
        return null;
    }

    /**
     * Compares canonical paths and appends a separator to the base, so with base /data/cache the
     * prefix is /data/cache/ and /data/cache2/x is rejected. A null dir falls back to the working
     * directory. An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = (dir != null ? dir : new File("")).getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private static void updateItemAsync(final AdConfigModel item) {
        // Runs at pool priority 10 and holds sLock for the whole save.
        ThreadPools.executeWithPriority(new NamedTask(StringDecoder.decode("")) {
            @Override
            public void run() {
                synchronized (sLock) {
                    TemplateCache2.getInstance().saveTemplate(item);
                }
            }
        }, 10);
    }


    public static WebResourceResponse buildResponse(String requestUrl, ResponseSpec spec, String mimeType) {

        // Extra-pair matches take precedence, and checksum-verified items are the fallback.
        File file = findFileByName(requestUrl);

        if (file == null) {
            file = findVerifiedFile(requestUrl);
        }
        if (file != null) {
            // The MIME type comes from spec, not from the mimeType argument. The opened stream is
            // handed to the response. If opening fails, the error is logged and null is returned,
            // as it is when no file matches.
            try {
                return new WebResourceResponse(spec.getMimeType(),
                        StringDecoder.decode(""), new FileInputStream(file));
            } catch (Throwable e) {
                Logger2.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
            }
        }
        return null;
    }

    public static Set<String> getItemKeys(String mime) {
        return TemplateCacheManager2.getInstance().queryKeys(mime);
    }

    public static boolean hasPayload(JSONObject jsonObject) {
        // True only when the object holds a value under that key whose string form is not empty.
        if (jsonObject == null) return false;
        Object result = jsonObject.opt(StringDecoder.decode(""));
        return result != null && !TextUtils.isEmpty(result.toString());
    }

    public static boolean isCacheReady() {
        return TemplateCacheManager.getInstance().isReady();
    }

}
