/*
 * Holds the current express template config in a static field and mirrors it to a single file in
 * the template cache directory. loadConfig reads that file and parses it into the field, and
 * saveConfig writes the field back out. clearConfig deletes the file and one file per item, then
 * empties the field. setConfig accepts only valid templates, and isNewerVersion and findItemByKey
 * read the config through getConfig.
 */
package com.bytedance.sdk.component.adexpress.cache;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.anythink.basead.click.StringHelper;
import com.bytedance.sdk.component.adexpress.model.ExpressTemplate;
import com.bytedance.sdk.component.utils.FileNameUtils;
import com.bytedance.sdk.component.utils.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class TemplateConfigStore {
    /**
     * Null until a load or a valid setConfig. getConfig and setConfig read and write it under the
     * class lock; the other methods access it directly.
     */
    private static ExpressTemplate cachedConfig = null;

    public static void loadConfig() {
        FileInputStream fileInputStream = null;
        try {
            File cacheDir = TemplateCacheManager.getCacheDir();
            File file = new File(cacheDir, StringDecoder.decode(""));
            Long length = Long.valueOf(file.length());
            // File.length is 0 for a missing file, so an absent or empty file is only logged and
            // leaves the current config as it is.
            if (length.longValue() <= 0 || !file.exists() || !file.isFile()) {
                Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                byte[] bytes = new byte[length.intValue()];
                fileInputStream = new FileInputStream(file);
                fileInputStream.read(bytes);
                // A parse that yields null leaves the existing config in place; a parse exception
                // is logged by the catch below.
                ExpressTemplate template = ExpressTemplate.fromJsonObject(new JSONObject(new String(bytes, StringDecoder.decode(""))));
                if (template != null) {
                    cachedConfig = template;
                    Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + cachedConfig.getDesc());
                }
            }
        } catch (Throwable th) {
            Logger2.error(StringDecoder.decode(""), StringDecoder.decode(""), th);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static synchronized ExpressTemplate getConfig() {
        ExpressTemplate expressTemplate;
        synchronized (TemplateConfigStore.class) {
            expressTemplate = cachedConfig;
        }
        return expressTemplate;
    }

    /**
     * Does nothing when no config is loaded or when the config serialises to an empty string.
     */
    public static void saveConfig() {
        ExpressTemplate config = cachedConfig;
        if (config == null) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        String json = config.toJson();
        if (TextUtils.isEmpty(json)) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        File file = new File(TemplateCacheManager.getCacheDir(), StringDecoder.decode(""));
        File tempFile = new File(StringHelper.appendTo("", new StringBuilder().append(file)));
        if (tempFile.exists()) {
            tempFile.delete();
        }
        FileOutputStream fileOutputStream = null;
        try {
            // Written to a temporary file first, then moved over the old one
            fileOutputStream = new FileOutputStream(tempFile);
            fileOutputStream.write(json.getBytes(StringDecoder.decode("")));
            if (file.exists()) {
                file.delete();
            }
            tempFile.renameTo(file);
        } catch (Throwable th) {
            Logger2.error(StringDecoder.decode(""), StringDecoder.decode(""), th);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Does nothing when no config is loaded, so the file is removed only while a config is in
     * memory. Item files are located by passing each label through FileNameUtils.toSafeName, so
     * they must have been written under those same names. A failed delete is ignored and does not
     * stop the others.
     */
    public static void clearConfig() {
        ExpressTemplate config = getConfig();
        if (config == null) {
            return;
        }
        File cacheDir = TemplateCacheManager.getCacheDir();
        try {
            new File(cacheDir, StringDecoder.decode("")).delete();
        } catch (Throwable ignored) {
        }
        if (config.getItems() != null) {
            for (ExpressTemplate.ExpressItem expressItem : config.getItems()) {
                try {
                    new File(cacheDir, FileNameUtils.toSafeName(expressItem.getLabel())).delete();
                } catch (Throwable ignored) {
                }
            }
        }
        cachedConfig = null;
    }

    /**
     * Compares version with the config's desc segment by segment after splitting both on the same
     * separator. A longer segment counts as larger before any text comparison, so segments 2,10
     * beat 2,9. When all shared segments are equal, version is newer only if it has more segments:
     * 1,2,1 beats 1,2, and 1,2 against 1,2 gives false. Returns true when no config or desc is
     * loaded, and false for an empty version or on any exception.
     */
    public static boolean isNewerVersion(String version) {
        boolean fallback = false;
        boolean longer = true;
        try {
            if (getConfig() != null && !TextUtils.isEmpty(getConfig().getDesc())) {
                if (TextUtils.isEmpty(version)) {
                    return false;
                }
                String desc = getConfig().getDesc();
                String[] parts = version.split(StringDecoder.decode(""));
                String[] currentParts = desc.split(StringDecoder.decode(""));
                int min = Math.min(parts.length, currentParts.length);
                for (int i = 0; i < min; i++) {
                    // Checking lengths first makes digit-only segments order as numbers: 10
                    // against 9 gives a difference of 1 here and returns true.
                    int length = parts[i].length() - currentParts[i].length();
                    if (length != 0) {
                        return length > 0;
                    }
                    int compareTo = parts[i].compareTo(currentParts[i]);
                    if (compareTo > 0) {
                        return true;
                    }
                    if (compareTo < 0) {
                        return false;
                    }
                    // Reached only at the last shared segment, so the loop returns here whenever
                    // min is at least 1.
                    if (i == min - 1) {
                        if (parts.length <= currentParts.length) {
                            longer = false;
                        }
                        return longer;
                    }
                }
                // Reached only when min is 0.
                return false;
            }
            return true;
        } catch (Throwable th) {
            return fallback;
        }
    }

    /**
     * A null or invalid template is dropped silently and the previous config stays.
     */
    public static synchronized void setConfig(ExpressTemplate expressTemplate) {
        synchronized (TemplateConfigStore.class) {
            if (expressTemplate != null) {
                if (expressTemplate.isValid()) {
                    cachedConfig = expressTemplate;
                }
            }
        }
    }

    /**
     * Returns the first item whose label equals key, or null for an empty key, a missing or
     * invalid config, or no match.
     */
    public static ExpressTemplate.ExpressItem findItemByKey(String key) {
        if (TextUtils.isEmpty(key) || getConfig() == null) {
            return null;
        }
        if (getConfig().getItems() != null && getConfig().isValid()) {
            for (ExpressTemplate.ExpressItem expressItem : getConfig().getItems()) {
                if (expressItem.getLabel() != null && expressItem.getLabel().equals(key)) {
                    return expressItem;
                }
            }
        }
        return null;
    }
}
