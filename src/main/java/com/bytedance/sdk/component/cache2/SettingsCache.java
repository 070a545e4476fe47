/*
 * Keeps the current CacheConfig for one component type and rebuilds it from JSON. updateFromJson
 * takes a response, may fold matching A/B test entries into its result object, and parses that
 * into a config with parseConfig. It then writes the JSON text both to SharedPreferences and
 * through CacheUtil slot 1, holding a lock shared by every instance. loadFromStore reads the
 * CacheUtil copy and restoreFromPrefs reads the preferences copy. Each replaces config only when
 * parsing succeeds, and getConfig returns whichever config was set last.
 */
package com.bytedance.sdk.component.cache2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.support.CacheUtil;
import com.bytedance.sdk.component.support.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingsCache {
    /**
     * Static, so writes made by instances of any type run one at a time.
     */
    private static final Object LOCK = new Object();
    private Context context;
    private CacheConfig config;
    private boolean enabled;
    /**
     * Picks both the registry component (for prefs name and A/B switch) and the CacheUtil entry
     * that is read and written.
     */
    private int type;

    public SettingsCache(Context context, boolean enabled, int type) {
        this.context = context;
        this.enabled = enabled;
        this.type = type;
        this.config = new CacheConfig();
    }

    /**
     * When disabled, this only logs and returns, so nothing is parsed or stored.
     */
    public void updateFromJson(JSONObject json) {
        if (!enabled) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        // Runs before any parsing, so it runs even when the JSON later fails.
        ComponentRegistry.getInstance().forType(type).prepare();

        String val;
        try {
            // A value above zero counts as enabled; a missing or non-numeric value falls back to
            // 0, which leaves A/B merging off.
            int enable = json.optInt(StringDecoder.decode(""), 0);
            boolean enableAbTest = enable > 0;
            JSONArray cfgList = json.optJSONArray(StringDecoder.decode(""));
            JSONObject abtest = null;
            // A/B entries are read only when the registry allows them, the response flags them and
            // the list is present.
            if (ComponentRegistry.getInstance().forType(type).isAbTestEnabled() && enableAbTest && null != cfgList) {
                ArrayList<JSONObject> list = new ArrayList<>();
                for (int i = 0; i < cfgList.length(); i++) {
                    // A non-object element makes this cast throw, which sends control to the catch
                    // that resets config and clears both stored copies.
                    JSONObject o = (JSONObject) cfgList.get(i);
                    o = o.getJSONObject(StringDecoder.decode(""));
                    if (o.optString(StringDecoder.decode(""), "").equals(StringDecoder.decode(""))) {
                        list.add(o.getJSONObject(StringDecoder.decode("")));
                    }
                }
                // merge the entries of all matching items into one object
                if (!list.isEmpty()) {
                    abtest = new JSONObject();
                    for (JSONObject jsonObject : list) {
                        Iterator<String> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // Keys are copied in list order, so a later item overwrites an earlier
                            // one with the same key.
                            abtest.put(key, jsonObject.getString(key));
                        }
                    }
                }
            }
            JSONObject result = json.optJSONObject(StringDecoder.decode(""));
            // With neither object present, result stays null and parseConfig(null) fails inside
            // its own try and returns null, so an empty string is persisted and the previous
            // config is kept.
            if (result == null && abtest == null) {
                Logger2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
            } else if (result == null) {
                result = new JSONObject();
                // The merged A/B object is nested under a key of a fresh result, so a response
                // with only A/B data still parses.
                result.put(StringDecoder.decode(""), abtest);
            } else if (abtest != null) {
                result.put(StringDecoder.decode(""), abtest);
            }

            CacheConfig config = parseConfig(result);
            Logger2.debug(StringDecoder.decode(""), new StringBuilder()
                    .append(StringDecoder.decode("")).append(config == null ? StringDecoder.decode("") : config.toString()).toString());
            if (config != null) {
                this.config = config;
                val = result.toString();
            } else {
                // An empty string is stored when parsing fails, so later loads return early on the
                // isEmpty check.
                val = "";
            }
        } catch (Throwable tr) {
            // Any exception in parsing, including a null json, resets config to defaults and
            // clears both stored copies.
            try {
                tr.printStackTrace();
                this.config = new CacheConfig();
            } finally {
                synchronized (LOCK) {
                    context.getSharedPreferences(ComponentRegistry.getInstance().forType(type).getPrefsName(),
                            Context.MODE_PRIVATE).edit().putString(StringDecoder.decode(""), "").apply();
                    CacheUtil.saveEntry(context, 1, "", type);
                }
            }
            return;
        }
        // Both stores are written under the lock, so the preferences value and the CacheUtil entry
        // change together.
        synchronized (LOCK) {
            context.getSharedPreferences(ComponentRegistry.getInstance().forType(type).getPrefsName(),
                    Context.MODE_PRIVATE).edit().putString(StringDecoder.decode(""), val).apply();
            CacheUtil.saveEntry(context, 1, val, type);
        }
    }

    /**
     * Unlike the other two entry points, this does not check enabled.
     */
    public void loadFromStore() {
        try {
            String settings = CacheUtil.fetchValue(context, 1, type);
            if (TextUtils.isEmpty(settings)) {
                Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                return;
            }

            CacheConfig config = parseConfig(new JSONObject(settings));
            Logger2.debug(StringDecoder.decode(""), new StringBuilder()
                    .append(StringDecoder.decode("")).append(config == null ? StringDecoder.decode("") : config.toString()).toString());
            if (config != null) {
                this.config = config;
            }
        } catch (Throwable tr) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + tr.getMessage());
        }
    }

    /**
     * Returns null on any failure, which callers treat as keeping their current config.
     */
    private CacheConfig parseConfig(JSONObject res) {

        try {
            CacheConfig config = new CacheConfig();

            if (res.has(StringDecoder.decode(""))) {
                int value = res.getInt(StringDecoder.decode(""));
                // Any nonzero int turns the flag on, so 2 gives true and 0 gives false; a non-int
                // value throws and the whole parse returns null.
                config.enabled = value != 0;
            }

            if (res.has(StringDecoder.decode(""))) {
                int value = res.getInt(StringDecoder.decode(""));
                config.active = value != 0;
            }

            if (res.has(StringDecoder.decode(""))) {
                JSONArray array = res.getJSONArray(StringDecoder.decode(""));
                HashMap<String, Integer> map = new HashMap<>();
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        String item = array.getString(i);
                        if (!TextUtils.isEmpty(item)) {
                            // Only the keys matter; each non-empty string maps to 0, and duplicate
                            // strings collapse into one entry.
                            map.put(item, 0);
                        }
                    }
                }
                config.keyIndex = map;
            } else {
                // A missing key gives null, while a present but empty array gives an empty map, so
                // callers can tell the two apart.
                config.keyIndex = null;
            }

            if (res.has(StringDecoder.decode(""))) {
                JSONObject object = res.getJSONObject(StringDecoder.decode(""));
                HashMap<String, String> map = new HashMap<>();
                if (object.length() > 0) {
                    Iterator<String> keys = object.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String item = object.getString(key);
                        // Pairs with an empty key or value are dropped.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(item)) {
                            map.put(key, item);
                        }
                    }
                }
                config.params = map;
            } else {
                config.params = null;
            }
            // Each fallback is the CacheConfig default, so missing or non-numeric fields keep
            // their default values.
            config.threshold = res.optInt(StringDecoder.decode(""), config.threshold);
            config.limit = res.optInt(StringDecoder.decode(""), config.limit);
            config.period = res.optInt(StringDecoder.decode(""), config.period);
            config.delay = res.optInt(StringDecoder.decode(""), config.delay);
            config.count = res.optInt(StringDecoder.decode(""), config.count);
            config.size = res.optInt(StringDecoder.decode(""), config.size);
            config.capacity = res.optInt(StringDecoder.decode(""), config.capacity);
            config.duration = res.optInt(StringDecoder.decode(""), config.duration);
            config.label = res.optString(StringDecoder.decode(""), config.label);
            return config;
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return null;
    }

    /**
     * Reads only the SharedPreferences copy that updateFromJson writes, and does nothing when
     * disabled.
     */
    public void restoreFromPrefs() {
        if (!enabled) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(ComponentRegistry.getInstance().forType(type).getPrefsName(), Context.MODE_PRIVATE);
        String cfgJson = preferences.getString(StringDecoder.decode(""), null);
        if (TextUtils.isEmpty(cfgJson)) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        try {
            CacheConfig res = parseConfig(new JSONObject(cfgJson));
            if (res != null) {
                // A failed parse leaves the existing config in place.
                config = res;
            }
            Logger2.debug(StringDecoder.decode(""), new StringBuilder()
                    .append(StringDecoder.decode("")).append(res == null ? StringDecoder.decode("") : res.toString()).toString());
        } catch (Throwable tr) {
            tr.printStackTrace();
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + tr.getMessage());
        }
    }

    public CacheConfig getConfig() {
        return config;
    }

}
