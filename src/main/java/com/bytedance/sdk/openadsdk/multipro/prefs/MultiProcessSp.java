/*
 * Static key-value preference facade that chooses a backend on each call. Without an application
 * context, writes and removals do nothing and reads return the caller's default. In multi-process
 * mode every call goes to MultiProcessSharedPrefs. Otherwise reads use its local read helpers,
 * writes go through writeValue, and remove and clear go through SharedPrefsHelper. The first
 * argument names the store and the second is the key.
 */
package com.bytedance.sdk.openadsdk.multipro.prefs;

import app.datamatrix.BarcodeHelper;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.SdkSettings;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils;

public class MultiProcessSp {
    private static boolean isContextMissing() {
        if (AppContext.getContext() == null) {
            return true;
        }
        return false;
    }

    /**
     * Null or empty names are mapped to one fixed default name, so callers passing either one
     * share the same store.
     */
    private static String normalizeName(String str) {
        if (TextUtils.isEmpty(str)) {
            return BarcodeHelper.decode("");
        }
        return str;
    }

    /**
     * bool is boxed, so a null value is handed to the backend as it is.
     */
    public static void putBoolean(String str, String str2, Boolean bool) {
        if (isContextMissing()) {
            return;
        }
        if (MultiProcessUtils.isMultiProcess()) {
            MultiProcessSharedPrefs.putBoolean(normalizeName(str), str2, bool);
        } else {
            // The cast to Object only selects the generic writeValue, with T inferred as Object.
            writeValue(normalizeName(str), str2, (Object) bool);
        }
    }

    /**
     * str3 is returned when the context is missing, and it is also passed to the backend as its
     * default.
     */
    public static String getString(String str, String str2, String str3) {
        if (isContextMissing()) {
            return str3;
        }
        if (MultiProcessUtils.isMultiProcess()) {
            return MultiProcessSharedPrefs.getString(normalizeName(str), str2, str3);
        }
        // In the single-process path, the read goes through MultiProcessSharedPrefs' local read
        // helper using the application context.
        return MultiProcessSharedPrefs.readString(AppContext.getContext(), normalizeName(str), str2, str3);
    }

    public static void putLong(String str, String str2, Long l) {
        if (isContextMissing()) {
            return;
        }
        if (MultiProcessUtils.isMultiProcess()) {
            MultiProcessSharedPrefs.putLong(normalizeName(str), str2, l);
        } else {
            writeValue(normalizeName(str), str2, (Object) l);
        }
    }

    public static void putString(String str, String str2, String str3) {
        if (isContextMissing()) {
            return;
        }
        if (MultiProcessUtils.isMultiProcess()) {
            MultiProcessSharedPrefs.putString(normalizeName(str), str2, str3);
        } else {
            writeValue(normalizeName(str), str2, (Object) str3);
        }
    }

    public static void putInt(String str, String str2, Integer num) {
        if (isContextMissing()) {
            return;
        }
        if (MultiProcessUtils.isMultiProcess()) {
            MultiProcessSharedPrefs.putInteger(normalizeName(str), str2, num);
        } else {
            writeValue(normalizeName(str), str2, (Object) num);
        }
    }

    /**
     * The default is a primitive here, while the matching putInt takes a boxed Integer.
     */
    public static int getInt(String str, String str2, int i) {
        if (isContextMissing()) {
            return i;
        }
        if (MultiProcessUtils.isMultiProcess()) {
            return MultiProcessSharedPrefs.getInt(normalizeName(str), str2, i);
        }
        return MultiProcessSharedPrefs.readInt(AppContext.getContext(), normalizeName(str), str2, i);
    }

    public static boolean getBoolean(String str, String str2, boolean z) {
        if (isContextMissing()) {
            return z;
        }
        if (MultiProcessUtils.isMultiProcess()) {
            return MultiProcessSharedPrefs.getBoolean(normalizeName(str), str2, z);
        }
        return MultiProcessSharedPrefs.readBoolean(AppContext.getContext(), normalizeName(str), str2, z);
    }

    public static long getLong(String str, String str2, long j) {
        if (isContextMissing()) {
            return j;
        }
        if (MultiProcessUtils.isMultiProcess()) {
            return MultiProcessSharedPrefs.getLong(normalizeName(str), str2, j);
        }
        return MultiProcessSharedPrefs.readLong(AppContext.getContext(), normalizeName(str), str2, j);
    }

    /**
     * remove is the only operation here that swallows backend errors; failures in clear or in any
     * put reach the caller.
     */
    public static void remove(String str, String str2) {
        if (isContextMissing()) {
            return;
        }
        try {
            if (MultiProcessUtils.isMultiProcess()) {
                MultiProcessSharedPrefs.remove(normalizeName(str), str2);
            } else {
                SharedPrefsHelper.removeValue(AppContext.getContext(), normalizeName(str), str2);
            }
        } catch (Throwable th2) {
        }
    }

    /**
     * Empties every key in the named store on whichever backend is active.
     */
    public static void clear(String str) {
        if (isContextMissing()) {
            return;
        }
        if (MultiProcessUtils.isMultiProcess()) {
            MultiProcessSharedPrefs.clear(normalizeName(str));
        } else {
            SharedPrefsHelper.clearAll(AppContext.getContext(), normalizeName(str));
        }
    }

    // Writes to the file store or to SharedPreferences, depending on the SDK setting.
    private static <T> void writeValue(String str, String str2, T t) {
        if (SdkSettings.usePrefsFileStore) {
            // The name is normalized again here, even though every shown caller already passed a
            // normalized name.
            com.bytedance.sdk.component.PrefsFileStore.EditorImpl storeEditor = com.bytedance.sdk.component.PrefsFileStore.getInstance(AppContext.getContext(), normalizeName(str)).edit();
            SharedPrefsHelper.writeToCompatEditor(storeEditor, str2, t);
            storeEditor.apply();
            return;
        }
        SharedPreferences preferences = SharedPrefsHelper.getPreferences(AppContext.getContext(), normalizeName(str));
        // If no SharedPreferences can be obtained, the write is dropped silently.
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor edit = preferences.edit();
        SharedPrefsHelper.writeToEditor(edit, str2, t);
        // apply updates the in-memory copy at once and writes to disk asynchronously without
        // reporting failure, so an immediate read sees the new value.
        edit.apply();
    }
}
