package loader;

import android.app.Activity;

import com.ralrobex.ultimate.core.ad.abs.AbstractAdLoader;
import com.ralrobex.ultimate.core.ad.impl.adtype.initialization.iron.IronPlatform;
import com.ralrobex.ultimate.core.ad.impl.callback.AdInnerCallback;
import com.ralrobex.ultimate.core.ad.impl.data.AdError;
import com.ralrobex.ultimate.utils.throwable.CustomThrowable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ads.core.AdHolder;
import records.SerialRecord;

/**
 * The ad sources: the configs of each scene in waterfall order, the platform loaders, and the
 * loaded ads cached by their config's code.
 */
public final class AdSourceManager {
    public static final AdSourceManager instance = new AdSourceManager();

    /** Loaded ads not yet shown, by the code of their config. */
    public final Map<Integer, List<AdHolder>> cache = new HashMap<>();
    /** Each scene's configs, in the order they are tried. */
    public final Map<String, List<SerialRecord>> configs = new LinkedHashMap<>();
    /** The loader of each platform (a config's systemId). */
    public final Map<String, AbstractAdLoader> platforms = new HashMap<>();
    private final Map<String, Integer> tried = new HashMap<>();

    public AdSourceManager() {
        platforms.put("ironsource", new IronPlatform());
    }

    /**
     * Reads the ad configs: a JSON array of objects with the fields of SerialRecord.
     */
    public synchronized void parse(String json) {
        Map<String, List<SerialRecord>> parsed = new LinkedHashMap<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                SerialRecord config = new SerialRecord(item.getString("name"), item.optInt("code"),
                        item.optBoolean("flag"), item.optInt("level"), item.optString("text"),
                        item.optString("systemId"), item.optString("url"), item.optString("path"),
                        item.optInt("lineNumber"), item.optInt("columnNumber"));
                List<SerialRecord> list = parsed.get(config.name);
                if (list == null) {
                    list = new ArrayList<>();
                    parsed.put(config.name, list);
                }
                list.add(config);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        configs.clear();
        configs.putAll(parsed);
        tried.clear();
    }

    /**
     * The scene's first config, or with next the one after the last one handed out (the
     * fallback after a failed load); null when none is left.
     */
    public synchronized SerialRecord findConfig(boolean next, String scene) {
        List<SerialRecord> list = configs.get(scene);
        Integer last = tried.get(scene);
        int index = next && last != null ? last + 1 : 0;
        if (list == null || index >= list.size()) {
            return null;
        }
        tried.put(scene, index);
        return list.get(index);
    }

    /** Loads an ad for the config through the loader of its platform; the callback reports on it. */
    public void load(Activity activity, SerialRecord config, AdInnerCallback callback) throws CustomThrowable {
        callback.adConfig = config;
        AbstractAdLoader loader = platforms.get(config.systemId);
        if (loader == null) {
            int errorCode = AdError.UNSUPPORTED_AD_TYPE.code;
            throw new CustomThrowable(config.systemId);
        }
        loader.load(activity, config, callback);
    }

    /** Takes the ad of this code that was shown (or failed to show) out of the cache. */
    public synchronized void consume(int code) {
        List<AdHolder> list = cache.get(code);
        if (list != null && !list.isEmpty()) {
            list.remove(0);
        }
    }
}
