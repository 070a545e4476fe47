/*
 * Wraps one private SharedPreferences file, opened lazily from the application context held by
 * SdkConfig. Every accessor first fetches that context and returns a default when it is absent. It
 * then opens the file on first use, caches it in the public prefs field, and reads or writes one
 * key. Writes go through apply, so they reach memory at once and disk in the background. Most
 * methods catch exceptions, print them and fall back to the same default they use for a missing
 * context.
 */
package com.anythink.expressad.foundation.prefs;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.content.SharedPreferences;

import com.anythink.expressad.foundation.config.SdkConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PrefsStore {
    public static final String EMPTY = "";
    private static volatile PrefsStore instance;
    /**
     * Public and cached after the first open, so it stays bound to that file even if the context
     * in SdkConfig later changes.
     */
    public SharedPreferences prefs;

    public static PrefsStore getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore();
                }
            }
        }
        return instance;
    }

    /**
     * Returns defaultValue when there is no context, when the key is absent, and when the read
     * throws, for example because the stored value is not an int.
     */
    private int getIntWithDefault(String key, int defaultValue) {
        try {
            Context context = SdkConfig.getInstance().getAppContext();
            if (context == null) {
                return defaultValue;
            }
            if (prefs == null) {
                prefs = context.getSharedPreferences(BarcodeHelper.decode(""), 0); // 0 - Context.MODE_PRIVATE
            }
            return prefs.getInt(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Works like getIntWithDefault with 0 as the default, so a stored 0 and a missing key look the
     * same to callers.
     */
    private int getInt(String key) {
        try {
            Context context = SdkConfig.getInstance().getAppContext();
            if (context == null) {
                return 0;
            }
            if (prefs == null) {
                prefs = context.getSharedPreferences(BarcodeHelper.decode(""), 0);
            }
            return prefs.getInt(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The result is boxed but never null: 0 covers a missing context, a missing key and errors.
     */
    private Long getLong(String key) {
        try {
            Context context = SdkConfig.getInstance().getAppContext();
            if (context == null) {
                return 0L;
            }
            if (prefs == null) {
                prefs = context.getSharedPreferences(BarcodeHelper.decode(""), 0);
            }
            return prefs.getLong(key, 0L);
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * Returns null when there is no context but an empty list when the file has no keys, so
     * callers must handle both. Unlike most methods here, it lets exceptions reach the caller.
     */
    private List<String> getAllKeys() {
        List<String> keys = new ArrayList<>();
        Context context = SdkConfig.getInstance().getAppContext();
        if (context == null) {
            return null;
        }
        if (prefs == null) {
            prefs = context.getSharedPreferences(BarcodeHelper.decode(""), 0);
        }
        Map<String, ?> all = prefs.getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            keys.add(entry.getKey());
        }
        return keys;
    }

    public final void putString(String key, String value) {
        try {
            Context context = SdkConfig.getInstance().getAppContext();
            if (context == null) {
                return;
            }
            if (prefs == null) {
                prefs = context.getSharedPreferences(BarcodeHelper.decode(""), 0);
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There is no try block here, so any exception from opening or editing the file reaches the
     * caller.
     */
    public final void remove(String key) {
        Context context = SdkConfig.getInstance().getAppContext();
        if (context == null) {
            return;
        }
        if (prefs == null) {
            prefs = context.getSharedPreferences(BarcodeHelper.decode(""), 0);
        }
        prefs.edit().remove(key).apply();
    }

    private void putInt(String key, int value) {
        try {
            Context context = SdkConfig.getInstance().getAppContext();
            if (context == null) {
                return;
            }
            if (prefs == null) {
                prefs = context.getSharedPreferences(BarcodeHelper.decode(""), 0);
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void putLong(String key, long value) {
        try {
            Context context = SdkConfig.getInstance().getAppContext();
            if (context == null) {
                return;
            }
            if (prefs == null) {
                prefs = context.getSharedPreferences(BarcodeHelper.decode(""), 0);
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null means no context or an error, while the empty constant means the key is absent or holds
     * an empty string.
     */
    public final String getString(String key) {
        try {
            Context context = SdkConfig.getInstance().getAppContext();
            if (context == null) {
                return null;
            }
            if (prefs == null) {
                prefs = context.getSharedPreferences(BarcodeHelper.decode(""), 0);
            }
            return prefs.getString(key, EMPTY);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private PrefsStore() {
    }
}
