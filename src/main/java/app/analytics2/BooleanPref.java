/*
 * Caches one boolean stored under a fixed key in a PrefsStore's SharedPreferences, reading it on
 * first access and writing through on every change.
 */
package app.analytics2;

import android.content.SharedPreferences;

import validation.Checks;

/**
 * Simple wrapper for a boolean value stored in SharedPreferences.
 */
public final class BooleanPref {
    public final String key;
    public final boolean defaultValue;
    public final PrefsStore store;
    public boolean value;
    public boolean loaded;

    /**
     * Writes through with apply and refreshes the cache; loaded is left unchanged, so a first
     * getValue still reads the store, which apply has already updated in memory.
     */
    public final void setValue(boolean newValue) {
        SharedPreferences.Editor edit = this.store.getPrefs().edit();
        edit.putBoolean(this.key, newValue);
        edit.apply();
        this.value = newValue;
    }

    public BooleanPref(PrefsStore store_, String key_, boolean defaultValue_) {
        this.store = store_;
        Checks.checkNotEmpty(key_);
        this.key = key_;
        this.defaultValue = defaultValue_;
    }

    public final boolean getValue() {
        if (!this.loaded) {
            this.loaded = true;
            this.value = this.store.getPrefs().getBoolean(this.key, this.defaultValue);
        }
        return this.value;
    }
}
