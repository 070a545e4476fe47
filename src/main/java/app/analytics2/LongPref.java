/*
 * Caches one long preference after a single lazy read. setValue writes it back with apply and
 * updates the cache.
 */
package app.analytics2;

import android.content.SharedPreferences;

/**
 * A wrapper around a single long preference.
 */
public final class LongPref {
    public final PrefsStore prefs;
    public final String key;
    public final long defaultValue;
    /**
     * False until the first getValue, which is the only place the preferences are read.
     */
    public boolean loaded;
    public long cachedValue;

    public LongPref(PrefsStore prefs, String key, long defaultValue) {
        this.prefs = prefs;
        Validation.Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final long getValue() {
        // The first call reads once and returns defaultValue when the key is absent. Later calls
        // return the cache even if the stored value changes elsewhere.
        if(!loaded) {
            loaded = true;
            cachedValue = prefs.getPrefs().getLong(key, defaultValue);
        }
        return cachedValue;
    }

    public final void setValue(long value) {
        SharedPreferences.Editor editor = prefs.getPrefs().edit();
        editor.putLong(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later first getValue still sees this value.
        editor.apply();
        cachedValue = value;
    }
}
