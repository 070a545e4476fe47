/*
 * Static facade for typed preference reads and writes that works in single-process and
 * multi-process mode. Each public accessor first calls isReady, which needs setContext to have run
 * and AppContext.get() to be non-null; until then writes are dropped and reads return the caller's
 * default. When MultiProcessUtils.isMultiProcess() is false, calls go straight to
 * SharedPrefsHelper or the read* methods in this process. Otherwise they build a URI from
 * getBaseUri, decoded segments, the key and the encoded file name, and send it through the
 * UriHandler from MultiProcessDbProxy.getRemoteDb. Every Throwable is swallowed, so a failure
 * shows only as a default value or a lost write.
 */
package com.bytedance.sdk.openadsdk.multipro.prefs;

import MapKeyResolver.KeyEncoder;

import app.datamatrix.BarcodeHelper;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.PrefsFileStore;
import com.bytedance.sdk.component.ipc.client.UriHandler;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.SdkSettings;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessUris;

public class MultiProcessSharedPrefs {
    /**
     * Application context stored by setContext; while it is null, isReady reports false and all
     * accessors do nothing.
     */
    private static Context appContext;

    public static boolean isReady() {
        // Both the stored context and the global AppContext must exist; the log message is a
        // decoded string.
        if (appContext == null || AppContext.get() == null) {
            Logger2.d(BarcodeHelper.decode(""));
            return false;
        }
        return true;
    }

    /**
     * Any Throwable raised while obtaining the remote client yields null, and every caller treats
     * null as "skip the call".
     */
    private static UriHandler getClient() {
        try {
            if (isReady()) {
                return com.bytedance.sdk.openadsdk.multipro.db.MultiProcessDbProxy.getRemoteDb(AppContext.get());
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static void setContext(Context context) {
        // getApplicationContext is stored rather than the given context, so the static field does
        // not hold the passed Activity or Service; a null argument falls back to AppContext.get().
        appContext = context == null ? AppContext.get() : context.getApplicationContext();
    }

    private static String encodeKey(String name) {
        // A null or empty name adds nothing to the URI, so the request carries no file name at
        // all.
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // A non-empty name goes through KeyEncoder.encode with a fresh StringBuilder, and the
        // result ends the URI after the key.
        return KeyEncoder.encode("", new StringBuilder(), name);
    }

    /**
     * synchronized on the class monitor, so writes from this process are serialized; reads are not
     * synchronized.
     */
    public static synchronized void putBoolean(String name, String key, Boolean val) {
        if (!isReady()) return;
        try {
            // In single-process mode the value is written locally and no URI is built.
            if (!com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils.isMultiProcess()) {
                SharedPrefsHelper.putValue(getContext(), name, key, val);
                return;
            }
            UriHandler UriHandler = getClient();
            if (UriHandler != null) {
                // URI layout: base URI, two decoded segments, the raw key, then the encoded file
                // name.
                Uri uri = Uri.parse(getBaseUri() + BarcodeHelper.decode("") + BarcodeHelper.decode("")
                        + key + encodeKey(name));
                ContentValues values = new ContentValues();
                // The value travels under a decoded column name, and the write is sent through
                // update rather than insert; the returned row count is ignored.
                values.put(BarcodeHelper.decode(""), val);
                UriHandler.update(uri, values, null, null);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns defaultValue when not ready, when the client is missing, when the reply is null or
     * matches a decoded sentinel, or when anything throws.
     */
    public static String getString(String name, String key, String defaultValue) {
        if (!isReady()) return defaultValue;
        try {
            if (!com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils.isMultiProcess()) {
                return readString(getContext(), name, key, defaultValue);
            }
            UriHandler UriHandler = getClient();
            if (UriHandler != null) {
                Uri uri = Uri.parse(getBaseUri() + BarcodeHelper.decode("") + BarcodeHelper.decode("")
                        + key + encodeKey(name));
                String val = UriHandler.getValue(uri);
                // A reply equal to the decoded sentinel counts as "no value", so defaultValue is
                // used.
                if (val != null && !val.equals(BarcodeHelper.decode(""))) return val;
            }
        } catch (Throwable ignored) {
        }
        return defaultValue;
    }

    /**
     * Same routing as putBoolean. A null val makes SharedPrefsHelper.putValue throw on val.equals
     * in single-process mode; the Throwable is swallowed here and nothing is stored.
     */
    public static synchronized void putString(String name, String key, String val) {
        if (!isReady()) return;
        try {
            if (!com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils.isMultiProcess()) {
                SharedPrefsHelper.putValue(getContext(), name, key, val);
                return;
            }
            UriHandler UriHandler = getClient();
            if (UriHandler != null) {
                Uri uri = Uri.parse(getBaseUri() + BarcodeHelper.decode("") + BarcodeHelper.decode("")
                        + key + encodeKey(name));
                ContentValues values = new ContentValues();
                values.put(BarcodeHelper.decode(""), val);
                UriHandler.update(uri, values, null, null);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same routing as putBoolean; the value reaches the store as an int.
     */
    public static synchronized void putInteger(String name, String key, Integer val) {
        if (!isReady()) return;
        try {
            if (!com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils.isMultiProcess()) {
                SharedPrefsHelper.putValue(getContext(), name, key, val);
                return;
            }
            UriHandler UriHandler = getClient();
            if (UriHandler != null) {
                Uri uri = Uri.parse(getBaseUri() + BarcodeHelper.decode("") + BarcodeHelper.decode("")
                        + key + encodeKey(name));
                ContentValues values = new ContentValues();
                values.put(BarcodeHelper.decode(""), val);
                UriHandler.update(uri, values, null, null);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same routing as putBoolean; the value reaches the store as a long.
     */
    public static synchronized void putLong(String name, String key, Long val) {
        if (!isReady()) return;
        try {
            if (!com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils.isMultiProcess()) {
                SharedPrefsHelper.putValue(getContext(), name, key, val);
                return;
            }
            UriHandler UriHandler = getClient();
            if (UriHandler != null) {
                Uri uri = Uri.parse(getBaseUri() + BarcodeHelper.decode("") + BarcodeHelper.decode("")
                        + key + encodeKey(name));
                ContentValues values = new ContentValues();
                values.put(BarcodeHelper.decode(""), val);
                UriHandler.update(uri, values, null, null);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same routing as putBoolean; the value reaches the store as a float.
     */
    public static synchronized void putFloat(String name, String key, Float val) {
        if (!isReady()) return;
        try {
            if (!com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils.isMultiProcess()) {
                SharedPrefsHelper.putValue(getContext(), name, key, val);
                return;
            }
            UriHandler UriHandler = getClient();
            if (UriHandler != null) {
                Uri uri = Uri.parse(getBaseUri() + BarcodeHelper.decode("") + BarcodeHelper.decode("")
                        + key + encodeKey(name));
                ContentValues values = new ContentValues();
                values.put(BarcodeHelper.decode(""), val);
                UriHandler.update(uri, values, null, null);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Reads in the current process. SdkSettings.useFileStore picks PrefsFileStore over platform
     * SharedPreferences, and SharedPrefsHelper.getTypedValue reuses this method for string
     * lookups.
     */
    public static String readString(Context context, String name, String key, String defaultValue) {
        if (SdkSettings.useFileStore) {
            final PrefsFileStore FS = PrefsFileStore.getInstance(context, name);
            return FS.getString(key, defaultValue);
        } else {
            SharedPreferences prefs = SharedPrefsHelper.getPreferences(context, name);
            // getPreferences returns null for a null context or when opening the file fails, so
            // the default is returned.
            if (prefs == null) return defaultValue;
            return prefs.getString(key, defaultValue);
        }
    }

    /**
     * The remote reply is parsed with Integer.parseInt: a reply of "42" gives 42, while "abc"
     * throws NumberFormatException, which is caught and gives defaultValue.
     */
    public static int getInt(String name, String key, int defaultValue) {
        if (!isReady()) return defaultValue;
        try {
            if (!com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils.isMultiProcess()) {
                return readInt(getContext(), name, key, defaultValue);
            }
            UriHandler UriHandler = getClient();
            if (UriHandler != null) {
                Uri uri = Uri.parse(getBaseUri() + BarcodeHelper.decode("") + BarcodeHelper.decode("")
                        + key + encodeKey(name));
                String val = UriHandler.getValue(uri);
                if (val != null && !val.equals(BarcodeHelper.decode(""))) {
                    return Integer.parseInt(val);
                }
            }
        } catch (Throwable ignored) {
        }
        return defaultValue;
    }

    /**
     * A key stored under a non-int type makes SharedPreferences.getInt throw ClassCastException;
     * readInt does not catch it, but getInt's catch turns it into defaultValue.
     */
    public static int readInt(Context context, String name, String key, int defaultValue) {
        if (SdkSettings.useFileStore) {
            final PrefsFileStore FS = PrefsFileStore.getInstance(context, name);
            return FS.getInt(key, defaultValue);
        } else {
            SharedPreferences prefs = SharedPrefsHelper.getPreferences(context, name);
            if (prefs == null) return defaultValue;
            return prefs.getInt(key, defaultValue);
        }
    }

    /**
     * This class has no remote float getter; readFloat is only reached directly or through
     * SharedPrefsHelper.getTypedValue.
     */
    public static float readFloat(Context context, String name, String key, float defaultValue) {
        if (SdkSettings.useFileStore) {
            final PrefsFileStore FS = PrefsFileStore.getInstance(context, name);
            return FS.getFloat(key, defaultValue);
        } else {
            SharedPreferences prefs = SharedPrefsHelper.getPreferences(context, name);
            if (prefs == null) return defaultValue;
            return prefs.getFloat(key, defaultValue);
        }
    }

    /**
     * Boolean.parseBoolean is true only for "true", ignoring case. Any other non-sentinel reply,
     * such as "yes", gives false rather than defaultValue.
     */
    public static boolean getBoolean(String name, String key, boolean defaultValue) {
        if (!isReady()) return defaultValue;
        try {
            if (!com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils.isMultiProcess()) {
                return readBoolean(getContext(), name, key, defaultValue);
            }
            UriHandler UriHandler = getClient();
            if (UriHandler != null) {
                Uri uri = Uri.parse(getBaseUri() + BarcodeHelper.decode("") + BarcodeHelper.decode("")
                        + key + encodeKey(name));
                String val = UriHandler.getValue(uri);
                if (val != null && !val.equals(BarcodeHelper.decode(""))) {
                    return Boolean.parseBoolean(val);
                }
            }
        } catch (Throwable ignored) {
        }
        return defaultValue;
    }

    public static boolean readBoolean(Context context, String name, String key, boolean defaultValue) {
        if (SdkSettings.useFileStore) {
            final PrefsFileStore FS = PrefsFileStore.getInstance(context, name);
            return FS.getBoolean(key, defaultValue);
        } else {
            SharedPreferences prefs = SharedPrefsHelper.getPreferences(context, name);
            if (prefs == null) return defaultValue;
            return prefs.getBoolean(key, defaultValue);
        }
    }

    /**
     * The reply is parsed with Long.parseLong, so "123" gives 123L; an unparsable reply throws, is
     * caught, and defaultValue is returned.
     */
    public static long getLong(String name, String key, long defaultValue) {
        if (!isReady()) return defaultValue;
        try {
            if (!com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils.isMultiProcess()) {
                return readLong(getContext(), name, key, defaultValue);
            }
            UriHandler UriHandler = getClient();
            if (UriHandler != null) {
                Uri uri = Uri.parse(getBaseUri() + BarcodeHelper.decode("") + BarcodeHelper.decode("")
                        + key + encodeKey(name));
                String val = UriHandler.getValue(uri);
                if (val != null && !val.equals(BarcodeHelper.decode(""))) {
                    return Long.parseLong(val);
                }
            }
        } catch (Throwable ignored) {
        }
        return defaultValue;
    }

    public static long readLong(Context context, String name, String key, long defaultValue) {
        if (SdkSettings.useFileStore) {
            final PrefsFileStore FS = PrefsFileStore.getInstance(context, name);
            return FS.getLong(key, defaultValue);
        } else {
            SharedPreferences prefs = SharedPrefsHelper.getPreferences(context, name);
            if (prefs == null) return defaultValue;
            return prefs.getLong(key, defaultValue);
        }
    }

    /**
     * In single-process mode the key is removed without a contains check; in multi-process mode a
     * delete URI naming the key is sent through UriHandler.delete.
     */
    public static void remove(String name, String key) {
        if (!isReady()) return;
        try {
            if (!com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils.isMultiProcess()) {
                SharedPrefsHelper.removeValue(getContext(), name, key);
                return;
            }
            UriHandler UriHandler = getClient();
            if (UriHandler != null) {
                Uri uri = Uri.parse(getBaseUri() + BarcodeHelper.decode("") + BarcodeHelper.decode("")
                        + key + encodeKey(name));
                UriHandler.delete(uri, null, null);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * The clear URI has a single decoded segment after the base and no key, which sets it apart
     * from a single-key delete.
     */
    public static void clear(String name) {
        if (!isReady()) return;
        try {
            if (!com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils.isMultiProcess()) {
                SharedPrefsHelper.clearAll(getContext(), name);
                return;
            }
            UriHandler UriHandler = getClient();
            if (UriHandler != null) {
                Uri uri = Uri.parse(getBaseUri() + BarcodeHelper.decode("") + encodeKey(name));
                UriHandler.delete(uri, null, null);
            }
        } catch (Throwable ignored) {
        }
    }

    private static Context getContext() {
        // Reads the static field once into a local, so the null check and the return see the same
        // value.
        Context context = appContext;
        return context == null ? AppContext.get() : context;
    }

    /**
     * Every remote URI starts with MultiProcessUris.baseUri followed by three decoded pieces.
     */
    private static String getBaseUri() {
        return MultiProcessUris.baseUri + BarcodeHelper.decode("") + BarcodeHelper.decode("")
                + BarcodeHelper.decode("");
    }

}
