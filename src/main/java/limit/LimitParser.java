package limit;

import com.ralrobex.ultimate.core.ad.impl.limit.platform.data.LimitType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The daily limits of each ad platform: how many requests, shows, clicks and failures a day.
 */
public final class LimitParser {
    public static final LimitParser instance = new LimitParser();

    /** Each platform's limit per type; 0 or none is no limit. */
    public final Map<String, Map<LimitType, Integer>> limits = new HashMap<>();

    /**
     * Reads the limits: a JSON object of platforms, each an object of LimitType names and counts.
     */
    public synchronized void parse(String json) {
        Map<String, Map<LimitType, Integer>> parsed = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> platforms = object.keys();
            while (platforms.hasNext()) {
                String platform = platforms.next();
                JSONObject values = object.optJSONObject(platform);
                if (values == null) {
                    continue; // not a platform (the same object carries the splash flags)
                }
                Map<LimitType, Integer> map = new EnumMap<>(LimitType.class);
                for (LimitType type : LimitType.values()) {
                    if (values.has(type.name())) {
                        map.put(type, values.getInt(type.name()));
                    }
                }
                parsed.put(platform, map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        limits.clear();
        limits.putAll(parsed);
    }
}
