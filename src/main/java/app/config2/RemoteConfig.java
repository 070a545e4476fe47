/*
 * Parses a JSON settings string fetched for the current application ID into named entries of
 * string key-value pairs plus a set of names flagged active, then answers lookups against them.
 * loadConfig must run before lookup can return anything, since both read the static collections it
 * fills. Both methods first ask the guard whether this object is crashing and skip their work if
 * so. Throwables that are not Exceptions go to that guard instead of propagating.
 */
package app.config2;

import Flags.Checks;

import Logger2.AppTokens;

import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.cdhwz_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

import safety.Guard;
import app.datamatrix.BarcodeHelper.StringDecoder;
public final class RemoteConfig {
    public static boolean enabled;
    public static final String keyName;
    public static final String keyActive;
    public static final String keyFeatures;
    public static final String keyExtra;
    public static final RemoteConfig instance;
    /**
     * lookup iterates over a snapshot copy of this list rather than the list itself.
     */
    public static final ArrayList<ConfigEntry> entries;
    /**
     * A copy-on-write set lets readers iterate while loadConfig rebuilds it, and repeated names
     * collapse to one.
     */
    public static final CopyOnWriteArraySet<String> activeKeys;

    public static final class ConfigEntry {
        public String name;
        public Map<String, String> values;

        public ConfigEntry(String name, Map<String, String> values) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            this.name = name;
            this.values = values;
        }
    }

    static {
        keyName = StringDecoder.decode("");
        keyActive = StringDecoder.decode("");
        keyFeatures = StringDecoder.decode("");
        keyExtra = StringDecoder.decode("");
        instance = new RemoteConfig();
        entries = new ArrayList<>();
        activeKeys = new CopyOnWriteArraySet<>();
    }

    // Rebuilds the entries and active keys from the fetched app settings
    public final void loadConfig() {
        if (!Guard.isCrashing(this)) {
            try {
                FetchedAppSettingsManager fetchedAppSettingsManager = FetchedAppSettingsManager.SXt7;
                AppTokens appTokens = AppTokens.INSTANCE;
                com.facebook.internal.olw_2 appSettings = FetchedAppSettingsManager.J4fluk(AppTokens.getApplicationId(), false);
                if (appSettings != null) {
                    String json = appSettings.W;
                    // A null or empty settings string leaves the previous entries and active keys
                    // in place, since clearing happens only after this check.
                    if (json != null && json.length() != 0) {
                        JSONObject root = new JSONObject(json);
                        entries.clear();
                        activeKeys.clear();
                        Iterator<String> keys = root.keys();
                        while (keys.hasNext()) {
                            String name = keys.next();
                            // getJSONObject throws JSONException when a top-level value is not an
                            // object; the catch below then ends the rebuild with only the entries
                            // read so far.
                            JSONObject item = root.getJSONObject(name);
                            if (item != null) {
                                JSONObject features = item.optJSONObject(keyFeatures);
                                // An entry is added to entries only when it has a features object,
                                // but its name still enters activeKeys when it carries the active
                                // key, so an active name may have no entry.
                                ConfigEntry configEntry = new ConfigEntry(name, new HashMap<>());
                                if (features != null) {
                                    cdhwz_2 converter = cdhwz_2.SXt7;
                                    // The features object is converted into a string map that
                                    // replaces the empty placeholder map.
                                    Map<String, String> values = cdhwz_2.ObtS3B(features);
                                    StringDecoder.decode("");
                                    configEntry.values = values;
                                    entries.add(configEntry);
                                }
                                if (item.has(keyActive)) {
                                    activeKeys.add(configEntry.name);
                                }
                            }
                        }
                    }
                }
            } catch (Exception unused) {
            } catch (Throwable th) {
                Guard.handleThrowable(th, this);
            }
        }
    }

    public final String lookup(String name, String key) {
        if (Guard.isCrashing(this)) {
            return null;
        }
        try {
            // Iterating a copy keeps a concurrent loadConfig clearing the list from disturbing
            // this loop.
            for (ConfigEntry configEntry : new ArrayList<>(entries)) {
                if (configEntry != null && Checks.areEqual(name, configEntry.name)) {
                    // The key is matched by scanning the key set rather than by a direct get; the
                    // first entry with a matching name and key supplies the value.
                    for (String candidate : configEntry.values.keySet()) {
                        if (Checks.areEqual(key, candidate)) {
                            return configEntry.values.get(candidate);
                        }
                    }
                }
            }
        } catch (Exception unused) {
            StringDecoder.decode("");
        } catch (Throwable th) {
            Guard.handleThrowable(th, this);
        }
        // Null covers no match, a swallowed exception, and the guard reporting this object.
        return null;
    }
}
