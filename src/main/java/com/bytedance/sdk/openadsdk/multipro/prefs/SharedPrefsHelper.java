/*
 * Low-level access to named preference files, backed by PrefsFileStore or platform
 * SharedPreferences depending on SdkSettings.useFileStore, plus an in-memory value cache. The
 * cache is a SoftReference to a map from normalized file name to key-value maps, so the garbage
 * collector may drop it at any time, and readers treat a cleared reference as an empty cache.
 * putValue skips a write whose value equals the cached one, and on the SharedPreferences path it
 * records the new value. getCachedString fills the cache on a miss by reading through
 * getTypedValue; removeValue and clearAll evict entries.
 */
package com.bytedance.sdk.openadsdk.multipro.prefs;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.component.PrefsFileStore;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkSettings;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class SharedPrefsHelper {
    /**
     * Outer map is concurrent, but each per-file inner map is a plain HashMap, which allows null
     * values.
     */
    private static SoftReference<ConcurrentHashMap<String, Map<String, Object>>> cacheRef;

    @Nullable
    public static SharedPreferences getPreferences(Context context, String name) {
        // A null context gives null instead of throwing, and every caller treats null as "file
        // unavailable".
        if (context == null) return null;

        try {
            return context.getSharedPreferences(normalizeName(name), Context.MODE_PRIVATE);
        } catch (Throwable e) {
            // Any failure opening the file is logged with its message and reported as null.
            Logger2.d(BarcodeHelper.decode(""), BarcodeHelper.decode(""), e.getMessage());
            return null;
        }
    }

    /**
     * Empties the file's inner map but leaves it registered, so later putCached calls reuse it.
     */
    private static void clearCache(String name) {
        if (cacheRef == null || cacheRef.get() == null) return;
        ConcurrentHashMap<String, Map<String, Object>> map = cacheRef.get();
        Map<String, Object> valMap = map.get(normalizeName(name));
        if (valMap != null) {
            valMap.clear();
        }
    }

    /**
     * Always reads platform SharedPreferences, even when useFileStore is set; null means the file
     * could not be opened.
     */
    public static Map<String, ?> getAll(Context context, String name) {
        SharedPreferences prefs = getPreferences(context, name);
        if (prefs == null) return null;
        return prefs.getAll();
    }

    private static String normalizeName(String name) {
        // A null or empty name is replaced by a decoded default, so the cache and getPreferences
        // agree on one key for unnamed files.
        return TextUtils.isEmpty(name) ? BarcodeHelper.decode("") : name;
    }

    /**
     * Returns null for a missing reference, a collected map, an unknown file or an unknown key. A
     * null that getCachedString stored looks the same as a miss.
     */
    private static Object getCached(String name, String key) {
        if (cacheRef == null) {
            return null;
        }
        ConcurrentHashMap<String, Map<String, Object>> map = cacheRef.get();
        if (map == null) {
            return null;
        }
        Map<String, Object> valMap = map.get(normalizeName(name));
        if (valMap == null) {
            return null;
        }
        return valMap.get(key);
    }

    /**
     * contains is checked first, so a missing key yields null rather than a default such as false
     * or 0. The type is matched case-insensitively against decoded names: the first and last
     * branches both read strings, and an unmatched type gives null.
     */
    private static Object getTypedValue(Context context, String name, String key, String type) {
        name = normalizeName(name);
        if (!contains(context, name, key)) return null;
        if (type.equalsIgnoreCase(BarcodeHelper.decode(""))) {
            return MultiProcessSharedPrefs.readString(context, name, key, null);
        } else if (type.equalsIgnoreCase(BarcodeHelper.decode(""))) {
            return MultiProcessSharedPrefs.readBoolean(context, name, key, false);

        } else if (type.equalsIgnoreCase(BarcodeHelper.decode(""))) {
            return MultiProcessSharedPrefs.readInt(context, name, key, 0);

        } else if (type.equalsIgnoreCase(BarcodeHelper.decode(""))) {
            return MultiProcessSharedPrefs.readLong(context, name, key, 0L);

        } else if (type.equalsIgnoreCase(BarcodeHelper.decode(""))) {
            return MultiProcessSharedPrefs.readFloat(context, name, key, 0.0f);

        } else if (type.equalsIgnoreCase(BarcodeHelper.decode(""))) {
            return MultiProcessSharedPrefs.readString(context, name, key, null);

        }
        return null;
    }

    private static void putCached(String name, String key, Object val) {
        // If the reference was never set or has been collected, a new empty map is created, so
        // earlier cached values are lost.
        if (cacheRef == null || cacheRef.get() == null) {
            ConcurrentHashMap<String, Map<String, Object>> map = new ConcurrentHashMap<>();
            cacheRef = new SoftReference<>(map);
        }

        name = normalizeName(name);
        ConcurrentHashMap<String, Map<String, Object>> map = cacheRef.get();
        if (map.get(name) == null) {
            map.put(name, new HashMap<String, Object>());
        }
        map.get(name).put(key, val);
    }

    /**
     * Synchronized on the class monitor. A value equal to the cached one is not written again; for
     * example, with 5 cached for the key, putValue with 5 returns at once. A null val throws
     * NullPointerException at val.equals.
     */
    public static synchronized <T> void putValue(Context context, String name, String key, T val) {
        if (SdkSettings.useFileStore) {
            final PrefsFileStore FS = PrefsFileStore.getInstance(context, name);
            // In the file-store branch the cache is compared but never updated, so this shortcut
            // only fires for values that getCachedString cached earlier.
            Object cache = getCached(name, key);
            if (val.equals(cache)) {
                return;
            }
            PrefsFileStore.EditorImpl editor = FS.edit();
            writeToCompatEditor(editor, key, val);
            editor.apply();
            return;
        }

        SharedPreferences prefs = getPreferences(context, name);
        if (prefs == null) {
            return;
        }

        Object cache = getCached(name, key);
        if (val.equals(cache)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        writeToEditor(editor, key, val);
        editor.apply();
        // The cache is updated only after apply, which keeps the next equal write from reaching
        // the editor.
        putCached(name, key, val);
    }

    /**
     * Any Throwable is swallowed. Only the SharedPreferences path also evicts the key from the
     * cache.
     */
    public static void removeValue(Context context, String name, String key) {
        try {
            if (SdkSettings.useFileStore) {
                final PrefsFileStore FS = PrefsFileStore.getInstance(context, name);
                FS.edit().stageRemove(key).apply();
                return;
            }

            SharedPreferences prefs = getPreferences(context, name);
            if (prefs == null) {
                return;
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(key);
            editor.apply();

            if (cacheRef == null || cacheRef.get() == null) {
                return;
            }

            name = normalizeName(name);
            ConcurrentHashMap<String, Map<String, Object>> map = cacheRef.get();
            Map<String, Object> valMap = map.get(name);
            // An empty inner map has nothing to remove, so the lookup is skipped.
            if (valMap != null && valMap.size() != 0) {
                valMap.remove(key);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Both storage paths end by emptying the cached map for the file.
     */
    public static void clearAll(Context context, String name) {
        if (SdkSettings.useFileStore) {
            final PrefsFileStore FS = PrefsFileStore.getInstance(context, name);
            FS.edit().stageClear().apply();
            clearCache(name);
            return;
        }

        SharedPreferences prefs = getPreferences(context, name);
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
        clearCache(name);
    }

    /**
     * Independent instanceof checks write at most one matching type. A value of any other class,
     * such as Double, writes nothing, although the caller still applies the editor.
     */
    public static <T> void writeToEditor(SharedPreferences.Editor editor, String key, T val) {
        if (val instanceof Integer) {
            editor.putInt(key, (Integer) val);
        }
        if (val instanceof Long) {
            editor.putLong(key, (Long) val);
        }
        if (val instanceof Float) {
            editor.putFloat(key, (Float) val);
        }
        if (val instanceof Boolean) {
            editor.putBoolean(key, (Boolean) val);
        }
        if (val instanceof String) {
            editor.putString(key, (String) val);
        }
    }

    /**
     * Same type dispatch as writeToEditor, staging the value on the PrefsFileStore editor instead.
     */
    public static <T> void writeToCompatEditor(PrefsFileStore.EditorImpl editor, String key, T val) {
        if (val instanceof Integer) {
            editor.stageInt(key, (Integer) val);
        }
        if (val instanceof Long) {
            editor.stageLong(key, (Long) val);
        }
        if (val instanceof Float) {
            editor.stageFloat(key, (Float) val);
        }
        if (val instanceof Boolean) {
            editor.stageBoolean(key, (Boolean) val);
        }
        if (val instanceof String) {
            editor.stageString(key, (String) val);
        }
    }

    /**
     * On a cache hit the value is concatenated into text; on a miss it is read, cached and
     * returned. For an absent key, getTypedValue gives null, null is cached and "null" is
     * returned; the next call sees null again and reads storage once more.
     */
    public static String getCachedString(Context context, String name, String key, String type) {
        Object cached = getCached(name, key);
        if (cached != null) {
            return "" + cached;
        }
        Object val = getTypedValue(context, name, key, type);
        putCached(name, key, val);
        return "" + val;
    }

    /**
     * On the SharedPreferences path, a file that cannot be opened counts as not containing the
     * key.
     */
    public static boolean contains(Context context, String name, String key) {
        if (SdkSettings.useFileStore) {
            final PrefsFileStore FS = PrefsFileStore.getInstance(context, name);
            return FS.contains(key);
        }

        SharedPreferences prefs = getPreferences(context, name);
        return prefs != null && prefs.contains(key);
    }
}
