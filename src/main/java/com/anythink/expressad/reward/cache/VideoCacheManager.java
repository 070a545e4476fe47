/*
 * Process-wide store of CampaignConfig values, keyed by unit and request id. put stores a config
 * under a key made of the unit, a separator and the requestId. take removes and returns it, so
 * each stored config can be taken once. Exceptions from either call are caught and swallowed.
 */
package com.anythink.expressad.reward.cache;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.anythink.expressad.core.ExpressModel;
import com.anythink.expressad.videocommon.config.CampaignConfig;

import java.util.concurrent.ConcurrentHashMap;

public final class VideoCacheManager implements ExpressModel {
    private static final String LABEL = StringDecoder.decode("");
    /**
     * ConcurrentHashMap lets callers on different threads call put and take without outside
     * locking; it rejects null keys and values.
     */
    private ConcurrentHashMap<String, CampaignConfig> entries = new ConcurrentHashMap<>();

    public static final class SingletonHolder {
        /**
         * Holder idiom: the instance is created when SingletonHolder is first initialized, and the
         * JVM's class initialization makes that creation thread-safe.
         */
        private static final VideoCacheManager INSTANCE = new VideoCacheManager((byte) 0);

        private SingletonHolder() {
        }

        public static VideoCacheManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Delegates to the no-argument constructor; the holder uses it to build the single instance.
     */
    public VideoCacheManager(byte b) {
        this();
    }

    public static VideoCacheManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private VideoCacheManager() {
    }

    public final void put(String unit, String requestId, CampaignConfig campaignConfig) {
        try {
            // A null unit or requestId is concatenated as the text "null", so it still forms a
            // key.
            String key = unit + StringDecoder.decode("") + requestId;
            // When a non-null config already has an entry under this key, the old entry is removed
            // before the new one is stored.
            if (campaignConfig != null && entries.containsKey(key)) {
                entries.remove(key);
            }
            // ConcurrentHashMap.put throws NullPointerException for a null config. The catch below
            // swallows it, so null is never stored and the call returns normally.
            entries.put(key, campaignConfig);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final CampaignConfig take(String unit, String requestId) {
        CampaignConfig campaignConfig = null;
        try {
            try {
                // Removing on read makes retrieval one-shot: a second take with the same unit and
                // requestId returns null, as does a key that was never stored.
                campaignConfig = entries.remove(unit + StringDecoder.decode("") + requestId);
            } catch (Exception e) {
                e.getMessage();
            }
        } catch (Throwable th) {
        }
        return campaignConfig;
    }
}
