/*
 * Caches server response bodies in a process-wide singleton, keyed by request parameters, so a
 * repeated request can be answered from memory. put stores a body once per key, and only for
 * result codes in allowedCodes. getCachedResponse rebuilds the same key from a RequestParams, asks
 * getValidEntry for an unexpired entry and wraps the body as a NetResponse with status 200. Expiry
 * uses timeoutMs from the SDK setting, except for entries with code -1: getValidEntry never
 * expires them and getCachedResponse judges them against a per-unit window instead. put and
 * getValidEntry synchronize on the instance; getCachedResponse does not, and it removes keys only
 * through the concurrent map.
 */
package com.mbridge.msdk.foundation.same.net.util;

import Logger2.AppLogging;
import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.mbridge.msdk.config.SdkConfig;
import com.mbridge.msdk.config.SettingManager;
import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.e.CommonResponse;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class CacheManager {
    /**
     * Used only as the log tag when building a cached response fails.
     */
    private final String cacheKeyPrefix = BarcodeHelper.decode("");
    /**
     * Result codes worth caching; filled once in the constructor and not changed afterwards.
     */
    private ArrayList<Integer> allowedCodes = new ArrayList<>();
    private ConcurrentHashMap<String, Entry> cacheMap = new ConcurrentHashMap<>();
    /**
     * Lifetime in milliseconds for entries other than code -1; for example, a request interval of
     * 30 gives 30000.
     */
    private int timeoutMs;

    public static final class CacheManagerHolder {
        private static final CacheManager instance = new CacheManager();

        public static CacheManager getInstance() {
            return instance;
        }
    }

    public static final class Entry {
        public long timestamp;
        public int code;
        public String body;

        public Entry(long timestamp, int code, String body) {
            this.timestamp = timestamp;
            this.code = code;
            this.body = body;
        }
    }

    public static CacheManager getInstance() {
        return CacheManagerHolder.getInstance();
    }

    /**
     * Reads the stored SDK setting and falls back to a default campaign setting when none is
     * stored, so timeoutMs and allowedCodes are initialised either way. A non-empty id list from
     * the setting replaces the built-in code list entirely rather than adding to it.
     */
    private CacheManager() {
        SdkConfig setting = AppLogging.getSetting(SettingManager.getInstance());
        if (setting == null) {
            setting = SettingManager.getInstance().createDefaultCampaignSetting();
        }
        timeoutMs = setting.getRequestInterval() * 1000;
        if (setting.getBlockedIds() != null && setting.getBlockedIds().size() > 0) {
            this.allowedCodes.addAll(setting.getBlockedIds());
        } else {
            this.allowedCodes.addAll(Arrays.asList(new Integer[]{
                    Integer.valueOf(-1),
                    Integer.valueOf(-10),
                    Integer.valueOf(-1201),
                    Integer.valueOf(-1202),
                    Integer.valueOf(-1203),
                    Integer.valueOf(-1205),
                    Integer.valueOf(-1206),
                    Integer.valueOf(-1208),
                    Integer.valueOf(-1301),
                    Integer.valueOf(-1302),
                    Integer.valueOf(-1305),
                    Integer.valueOf(-1306),
                    Integer.valueOf(-1307),
                    Integer.valueOf(-1915),
                    Integer.valueOf(10602),
                    Integer.valueOf(10603),
                    Integer.valueOf(10604),
                    Integer.valueOf(10609),
                    Integer.valueOf(10610),
                    Integer.valueOf(10616)
            }));
        }
    }

    /**
     * First write wins: an existing key is not overwritten, so a fresher body for the same key is
     * dropped until the old entry is removed on expiry. Null or empty bodies and codes outside
     * allowedCodes are ignored without notice. timestamp is later compared with
     * System.currentTimeMillis, so it must be in the same milliseconds clock.
     */
    public final synchronized void put(String key, int code, String body, long timestamp) {
        if (this.cacheMap.containsKey(key)) {
            return;
        }
        if (TextUtils.isEmpty(body)) {
            return;
        }
        if (this.allowedCodes.contains(Integer.valueOf(code))) {
            this.cacheMap.put(key, new Entry(timestamp, code, body));
        }
    }

    /**
     * Returns the stored entry if it is still usable, otherwise null. Code -1 entries are returned
     * regardless of age. For other codes, finding one expired also sweeps every other entry older
     * than timeoutMs, code -1 ones included. For example, with timeoutMs 30000 and timestamp T,
     * the entry is served up to T+30000 and removed on the first lookup after that.
     */
    private synchronized Entry getValidEntry(String key) {
        Entry entry;
        if (this.cacheMap.containsKey(key) && (entry = this.cacheMap.get(key)) != null) {
            if (entry.code == -1) {
                return entry;
            }
            if (System.currentTimeMillis() > entry.timestamp + ((long) this.timeoutMs)) {
                this.cacheMap.remove(key);
                // Drop every other expired entry as well
                if (this.cacheMap.size() > 0) {
                    // Removing keys while iterating is allowed here because ConcurrentHashMap
                    // iterators are weakly consistent and do not throw
                    // ConcurrentModificationException.
                    for (Map.Entry<String, Entry> next : this.cacheMap.entrySet()) {
                        Entry value = next.getValue();
                        if (System.currentTimeMillis() - value.timestamp > ((long) this.timeoutMs)) {
                            this.cacheMap.remove(next.getKey());
                        }
                    }
                }
                return null;
            }
            return entry;
        }
        return null;
    }

    /**
     * The key joins four request parameters with a separator in a fixed order, and it must equal
     * the key the caller passed to put or every lookup misses. Any miss, expiry or parse failure
     * returns null, so the caller has to go to the network.
     */
    public final NetResponse getCachedResponse(RequestParams requestParams) {
        String appId = (String) requestParams.getParams().get(BarcodeHelper.decode(""));
        String keyPart = (String) requestParams.getParams().get(BarcodeHelper.decode(""));
        String unitId = (String) requestParams.getParams().get(BarcodeHelper.decode(""));
        String typeCode = (String) requestParams.getParams().get(BarcodeHelper.decode(""));
        String bypassValue = (String) requestParams.getParams().get(BarcodeHelper.decode(""));

        StringBuilder sb = Base64Encoder.builderOf(appId);
        sb.append(BarcodeHelper.decode(""));
        sb.append(keyPart);
        sb.append(BarcodeHelper.decode(""));
        // StringBuilder.append writes the text null for a missing parameter instead of failing, so
        // absent parameters still form a key.
        sb.append(unitId);
        sb.append(BarcodeHelper.decode(""));
        sb.append(typeCode);
        String cacheKey = sb.toString();
        Entry validEntry = getValidEntry(cacheKey);
        if (validEntry == null || TextUtils.isEmpty(validEntry.body)) {
            return null;
        }

        try {
            // Entries with code -1 are only served within the unit's own cache window
            if (validEntry.code == -1) {
                // A non-empty fifth parameter turns off serving code -1 entries. Type codes 287
                // and 94 also never receive them, but for those the entry stays in the map.
                if (TextUtils.isEmpty(bypassValue)) {
                    if (typeCode == null || TextUtils.isEmpty(typeCode)) {
                        return null;
                    }
                    // A non-numeric type code throws NumberFormatException, which the catch below
                    // logs before returning null.
                    int parseInt = Integer.parseInt(typeCode);
                    if (parseInt != 287 && parseInt != 94) {
                        int rcnt = SettingManager.getInstance().getSettingOrDefault(appId, unitId).getMaxRequests();

                        // The window is the unit's max-requests value in seconds; for example, 60
                        // serves the entry until timestamp+60000 ms. After that the entry is
                        // removed here, because getValidEntry never expires code -1 entries.
                        if (System.currentTimeMillis() < rcnt * 1000 + validEntry.timestamp) {
                            return NetResponse.of(new JSONObject(validEntry.body), new CommonResponse(200, validEntry.body.getBytes(), null));
                        }

                        this.cacheMap.remove(cacheKey);
                    }
                }
                return null;
            }

            // JSONObject throws on a body that is not valid JSON; that case is logged and treated
            // as a miss.
            return NetResponse.of(new JSONObject(validEntry.body), new CommonResponse(200, validEntry.body.getBytes(), null));
        } catch (Exception e) {
            LogUtils.error(this.cacheKeyPrefix, e.getMessage());
        }
        return null;
    }
}
