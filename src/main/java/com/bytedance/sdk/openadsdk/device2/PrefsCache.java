/*
 * Keeps one wrapper per SharedPreferences file name in a static map, so getInstance returns the
 * same object for the same name; an empty name maps to a fixed default name. Reads and removals
 * catch every error and fall back to the default value or do nothing. That includes a null prefs
 * field left when the first call for a name had no Context.
 */
package com.bytedance.sdk.openadsdk.device2;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PrefsCache {

    private SharedPreferences prefs;

    private PrefsCache(String name, Context context) {
        if (context != null) {
            this.prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    /**
     * A plain HashMap with no locking. For a name already present, the Context passed on later
     * calls is ignored.
     */
    private static Map<String, PrefsCache> instances = new HashMap<>();
    
    public static PrefsCache getInstance(String name, Context context) {
        if (TextUtils.isEmpty(name)) {
            name = BarcodeHelper.decode("");
        }
        PrefsCache instance = instances.get(name);
        if (instance == null) {
            instance = new PrefsCache(name, context);
            instances.put(name, instance);
        }
        return instance;
    }

    public String getString(String key, String valueDefault) {
        try {
            return this.prefs.getString(key, valueDefault);
        } catch (Throwable tt) {
        }
        return valueDefault;
    }

    public void remove(String key) {
        try {
            // apply writes to disk asynchronously, but the key is gone from the in-memory view at
            // once.
            this.prefs.edit().remove(key).apply();
        } catch (Throwable tt) {
        }
    }

}
