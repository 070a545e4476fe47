/*
 * Keeps a set of id strings in memory, loaded from TimestampDao at construction and extended by
 * applyServerConfig. applyServerConfig decodes a payload into a map, keeps the keys whose values
 * CommonUtils.isValid accepts, persists each kept key, updates an integer preference counter, and
 * trims the store in the background. getIdsAsJsonArray reads the map keys back out. Only the keys
 * carry data, because every value is set from the same decode call.
 */
package com.anythink.core.common;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.database.CommonStorage;
import com.anythink.core.common.database.TimestampDao;
import com.anythink.core.common.model.KeyTimestamp;
import com.anythink.core.common.report2.CommonUtils;
import com.anythink.core.common.report2.Encoder;
import com.anythink.core.common.report2.PreferenceUtils;
import com.anythink.core.common.report2.thread.TaskExecutor;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

/**
 * Keeps the tracked ids, backed by a local store.<br>
 */
public class TrackedIdManager {

    private final String tag = getClass().getSimpleName();

    private volatile static TrackedIdManager sInstance;

    /**
     * Read through a weakly consistent iterator, so getIdsAsJsonArray can run while
     * applyServerConfig adds keys without a ConcurrentModificationException.
     */
    private ConcurrentHashMap<String, String> idMap = new ConcurrentHashMap<>(3);

    public TimestampDao store;

    /**
     * Runs on the first getInstance call. A null list from the store leaves the map empty.
     */
    public TrackedIdManager() {
        store = TimestampDao.getInstance(CommonStorage.getInstance(SdkCore.getInstance().getContext()));
        // prefetch id list from store
        List<KeyTimestamp> list = store.getAll();
        if (list != null) {
            for (KeyTimestamp item : list) {
                idMap.put(item.getKey(), StringDecoder.decode(""));
            }
        }
    }

    /**
     * double check (volatile)
     */
    public static TrackedIdManager getInstance() {
        if (sInstance == null) {
            synchronized (TrackedIdManager.class) {
                if (sInstance == null)
                    sInstance = new TrackedIdManager();
            }
        }
        return sInstance;
    }

    /**
     * Returns the tracked ids as a JSONArray of numbers; ids that are not numbers are skipped.
     */
    public final JSONArray getIdsAsJsonArray() {
        // Example: the keys "42" and "x" give [42].
        Iterator<Map.Entry<String, String>> mapIt = idMap.entrySet().iterator();
        JSONArray id = new JSONArray();

        while (mapIt.hasNext()) {
            Map.Entry<String, String> entry = mapIt.next();
            try {
                id.put(Long.parseLong(entry.getKey()));
            } catch (Throwable ignore) { }
        }

        return id;
    }

    /**
     * Stores the received IDs that pass the check
     */
    public final void applyServerConfig(String payload) {
        Map<String, Object> map = CommonUtils.parseMap(Encoder.decode(payload));
        // An empty parsed map resets the counter to 0 and returns before anything is stored or
        // trimmed.
        if (map.size() == 0) {
            PreferenceUtils.putInt(SdkCore.getInstance().getContext(),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    0);
            return;
        }

        for (Map.Entry<String, Object> entry : map.entrySet()) {
            try {
                // A null value throws here and, like any failure in isValid or saveKey, skips only
                // that entry.
                String value = entry.getValue().toString();
                if (CommonUtils.isValid(SdkCore.getInstance().getContext(), value)) {
                    idMap.put(entry.getKey(), StringDecoder.decode(""));
                    store.saveKey(entry.getKey());
                }
            } catch (Throwable ignore) { }
        }

        // The counter grows by the full map size, valid entries or not. A stored 5 and a payload
        // of 3 entries with 1 valid gives 8.
        int counter = getStoredCount();
        PreferenceUtils.putInt(SdkCore.getInstance().getContext(),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                counter + map.size());

        // Trimming runs on TaskExecutor after all the saves have been issued, so applyServerConfig
        // returns without waiting for it.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                store.trimOldest();
            }
        });
    }

    /**
     * Returns 0 when the preference was never written.
     */
    public static int getStoredCount() {
        return PreferenceUtils.getInt(SdkCore.getInstance().getContext(), StringDecoder.decode(""), StringDecoder.decode(""), 0);
    }
}
