/*
 * Keeps one PreferenceChangeListener per preference file name and registers it with the matching
 * SharedPreferences the first time that name is seen. Each listener receives the registry and its
 * own name. register is synchronized, so concurrent calls for the same name add a single listener.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;

public final class PreferenceListenerRegistry {
    public final Context context;
    public final TaggedCallback store;
    /**
     * Raw map from file name to listener; its key set decides whether register does anything.
     */
    public final HashMap listeners = new HashMap();
    public final ArrayList registeredNames = new ArrayList();

    public PreferenceListenerRegistry(Context context, TaggedCallback store) {
        this.context = context;
        this.store = store;
    }

    public final synchronized void register(String name) {
        if (!this.listeners.containsKey(name)) {
            SharedPreferences sharedPreferences;
            // One decoded name selects the app's default shared preferences; any other name opens
            // that named file with mode 0, which is private mode.
            if (Strings.StringDecoder.decode("").equals(name)) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            } else {
                sharedPreferences = this.context.getSharedPreferences(name, 0);
            }
            PreferenceChangeListener listener = new PreferenceChangeListener(this, name);
            // The map holds a strong reference to the listener, which matters because
            // SharedPreferences keeps registered listeners only weakly.
            this.listeners.put(name, listener);
            sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
        }
    }
}
