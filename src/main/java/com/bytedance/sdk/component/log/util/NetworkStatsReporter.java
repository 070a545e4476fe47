/*
 * Builds trace fields, statistics and log lines for cache requests whose payload is a JSONObject
 * holding further JSON objects stored as text. Three static histories (hash, token and session)
 * each keep the ten newest strings. attachTrace and recordRequestEnd write a joined history back
 * into a request's payload, while logBatchRecords fills the session history that attachTrace later
 * copies in. Most payload readers check the config's mode first: mode 0 enables the timing, code,
 * retry and digest readers, mode 2 makes the key, path and extra readers return null, and modes 0
 * and 1 count as active. Counters go to TaskScheduler.taskStats, and text goes out through
 * LogUtils.
 */
package com.bytedance.sdk.component.log.util;

import text.TextBuilders;

import format.CountFormatter;

import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.bytedance.sdk.component.log.core.CacheConfig;
import com.bytedance.sdk.component.log.core.CacheManager;
import com.bytedance.sdk.component.log.core.event.CacheRequest;
import com.bytedance.sdk.component.tracker.core.cache.entry.JsonCacheEntry;
import com.bytedance.sdk.component.scheduling.TaskScheduler;
import com.bytedance.sdk.component.stats.StatsCollector;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only holder: every field and method is static, so all callers in the process share one
 * set of histories, one known-string map and one class lock for the synchronized methods.
 */
public class NetworkStatsReporter {

    private static final LinkedList<String> eventHistory = new LinkedList<>();
    /**
     * Newest ten entries built by recordRequestEnd, oldest first; only recordHash reads or changes
     * it, under the class lock.
     */
    private static final LinkedList<String> hashHistory = new LinkedList<>();
    /**
     * Newest ten request-key and wait-time entries built by attachTrace; only recordToken reads or
     * changes it, so the trace ids it returns carry the earlier entries too.
     */
    private static final LinkedList<String> tokenHistory = new LinkedList<>();
    /**
     * Newest ten session entries, written by recordSession on the logBatchRecords path and read by
     * joinSessionHistory on the attachTrace path, so batch records from earlier calls show up in
     * later traces.
     */
    private static final LinkedList<String> sessionHistory = new LinkedList<>();
    private static final Map<String, Integer> keyCounts = new HashMap<>();
    /**
     * Stays null until initKnownStrings runs; isKnownString treats null as an empty set. Only the
     * presence of a key is ever checked, never its value.
     */
    private static HashMap<String, Integer> knownStrings = null;
    private static String separator = StringDecoder.decode("");
    private static int sampleCount = 0;
    private static int sampleIndex = 0;

    /**
     * Builds the known-string lookup once; later calls stop at the null check. Until it has run,
     * isKnownString returns false for every input, so attachTrace, recordRequestEnd and
     * appendSessionEntry skip no request on that account.
     */
    public static void initKnownStrings() {
        if (knownStrings != null) {
            return;
        }

        // Each key is decoded when this method runs, and because of the early return above that
        // happens at most once per process while the map stays set.
        final String[] keys = new String[]{
        // Total: 446
                 StringDecoder.decode(""),  // 0
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 10
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 20
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 30
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 40
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 50
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 60
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 70
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 80
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 90
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 100
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 110
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 120
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 130
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 140
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 150
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 160
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 170
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 180
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 190
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 200
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 210
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 220
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 230
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 240
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 250
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 260
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 270
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 280
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 290
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 300
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 310
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 320
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 330
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 340
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 350
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 360
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 370
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 380
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 390
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 400
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 410
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 420
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 430
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),  // 440
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 StringDecoder.decode("")
        };

        // The map is sized from the array length. Keys that decode to equal strings collapse into
        // one entry, which makes no difference to isKnownString.
        knownStrings = new HashMap<>(keys.length);
        for (String key : keys) {
            // Every value is 1 and is never read back; containsKey is the only lookup.
            knownStrings.put(key, 1);
        }
    }

    /**
     * Appends one entry to the hash history and returns the whole history as one string. Example:
     * with A to J stored, recording K drops A and returns B, delimiter, C, and so on up to K,
     * delimiter. Every entry, including the last, is followed by the decoded delimiter. As a
     * static synchronized method it holds the class lock, which is the same lock used by
     * recordToken, joinSessionHistory, recordSession and getRetryCount.
     */
    private static synchronized String recordHash(String hash) {
        // At the cap the oldest entry is removed before the new one is added, so the list never
        // grows past ten.
        if (hashHistory.size() >= 10) {
            hashHistory.removeFirst();
            hashHistory.add(hash);
        } else {
            hashHistory.add(hash);
        }

        // The result is rebuilt from the full list on every call, so its length tracks everything
        // stored, not just the entry added now.
        StringBuilder sb = new StringBuilder();
        for (String event : hashHistory) {
            sb.append(event);
            sb.append(StringDecoder.decode(""));
        }

        return sb.toString();
    }

    /**
     * Works like recordHash but on the token history. attachTrace stores the returned string as a
     * request's trace id, so the id lists up to ten recent key and wait-time pairs, ending with
     * this request's pair.
     */
    private static synchronized String recordToken(String s) {
        if (tokenHistory.size() >= 10) {
            tokenHistory.removeFirst();
            tokenHistory.add(s);
        } else {
            tokenHistory.add(s);
        }

        StringBuilder sb = new StringBuilder();
        for (String o : tokenHistory) {
            sb.append(o);
            sb.append(StringDecoder.decode(""));
        }

        return sb.toString();
    }

    /**
     * Only reads the session history. When it is empty the result is the empty string, and
     * otherwise each entry is followed by the decoded delimiter. It takes the class lock so it
     * cannot see recordSession halfway through a change.
     */
    private static synchronized String joinSessionHistory() {
        StringBuilder sb = new StringBuilder();
        for (String item : sessionHistory) {
            sb.append(item);
            sb.append(StringDecoder.decode(""));
        }

        return sb.toString();
    }

    /**
     * Returns one string field from the JSON object stored as text under a decoded payload key. It
     * returns null for a null request or payload, in bypass mode (mode 2), when the stored text is
     * empty, or when that text is not valid JSON. A valid object without the inner key gives the
     * empty string from optString, not null.
     */
    public static String getExtraValue(CacheRequest request) {
        if (request != null && request.getPayload() != null) {
            if (isCacheBypassed()) {
                return null;
            }

            final JSONObject header = request.getPayload();
            final String key =  StringDecoder.decode("");
            final String extraStr = header.optString(key);

            // Empty or missing text skips parsing, because new JSONObject on an empty string would
            // throw.
            if (!TextUtils.isEmpty(extraStr)) {
                try {
                    JSONObject extraObj = new JSONObject(extraStr);
                    return extraObj.optString(StringDecoder.decode(""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }


    /**
     * Adds a trace id and a copy of the session history to an event-type-0 request's nested extra
     * object when tracing is enabled. The whole body runs inside one try, so a null request, a
     * null payload or bad JSON ends the call with only a logged message. The request's own payload
     * is changed in place.
     */
    public static void attachTrace(CacheRequest request) {
        try {
            // Only event type 0 is traced; every other type returns without touching the payload
            // or the histories.
            if (request.getEventType() == 0) {
                CacheConfig config = CacheManager.getInstance().getConfig();
                if (config != null && config.isTraceEnabled()) {
                    JSONObject header = request.getPayload();
                    // getRequestKey returns null in bypass mode. isKnownString(null) is false, and
                    // string concatenation later turns the null key into the text "null".
                    String requestKey = getRequestKey(request);

                    // Requests whose key is in the known-string set are left alone and add nothing
                    // to the token history.
                    if (isKnownString(requestKey)) {
                        return;
                    }

                    getExtraValue(request);

                    String extraKey =  StringDecoder.decode("");

                    // The extra object is stored as JSON text, not as a nested object, so it is
                    // parsed here, changed, and written back with toString.
                    String extraStr = header.optString(extraKey);
                    if (!TextUtils.isEmpty(extraStr)) {
                        JSONObject extraObj = new JSONObject(extraStr);
                        String cacheKey = StringDecoder.decode("");

                        String cdenTraceId = extraObj.optString(cacheKey);
                        // An id that is already there is kept as it is, and the object is still
                        // written back unchanged. Only a missing or empty id causes a new token to
                        // be recorded.
                        if (TextUtils.isEmpty(cdenTraceId)) {
                            long waitTime = getWaitTimeMillis(request);
                            String index = StringDecoder.decode("");
                            // Example: key k and a wait time of 250 give k, the decoded joiner,
                            // then 250. Outside mode 0 getWaitTimeMillis returns 0, so the suffix
                            // is 0.
                            String value = requestKey + index + waitTime;
                            // The stored id is the joined token history, not just this value, and
                            // recording it changes the shared history even if a later put throws.
                            cdenTraceId = recordToken(value);
                            extraObj.put(cacheKey, cdenTraceId);
                            // The session history is copied in only when a new id is created;
                            // nothing here changes the session history.
                            String finalCdenTraceId = joinSessionHistory();
                            String sessionKey = StringDecoder.decode("");
                            extraObj.put(sessionKey, finalCdenTraceId);
                        }
                        // The header is written back on both paths. An existing id therefore
                        // leaves the payload holding freshly serialized text of the same object.
                        header.put(extraKey, extraObj.toString());
                    } else {
                        // With no extra text present, a new object gets both the trace id and the
                        // session copy, just as the missing-id case above does.
                        JSONObject extraObj = new JSONObject();
                        String cacheKey = StringDecoder.decode("");
                        long waitTime = getWaitTimeMillis(request);
                        String index = StringDecoder.decode("");
                        String value = requestKey + index + waitTime;
                        String cdenTraceId = recordToken(value);
                        extraObj.put(cacheKey, cdenTraceId);
                        String finalCdenTraceId = joinSessionHistory();
                        String sessionKey = StringDecoder.decode("");
                        extraObj.put(sessionKey, finalCdenTraceId);
                        header.put(extraKey, extraObj.toString());
                    }
                }
            }
        } catch (Exception e) {
            // The failure leaves the payload as it was before the failing put, but tokens already
            // recorded stay in the history.
            LogUtils.error(e.getMessage());
        }
    }

    /**
     * Records how long the request waited since its enqueue time and stamps its process time. For
     * traced event-type-0 requests, it also puts a hash-history string into the nested extra
     * object. Every exception is caught and discarded without logging.
     */
    public static void recordRequestEnd(CacheRequest request) {
        CacheConfig config;
        try {
            config = CacheManager.getInstance().getConfig();
            // If getConfig returns null, the call jumps to the empty catch without recording
            // anything.
            if (config.isStatsEnabled()) {
                // Example: an enqueue time of 1000 and a clock reading of 1250 record a sample of
                // 250. The second clock read below can be a few milliseconds later than this one.
                long elapsed = System.currentTimeMillis() - request.getEnqueueTime();
                TaskScheduler.taskStats.recordSample(elapsed);

                // The process time is stamped after the sample is taken, so the sample measures
                // enqueue to this point.
                request.setProcessTime(System.currentTimeMillis());

                config = CacheManager.getInstance().getConfig();
                // The config is fetched again and null-checked before the trace step. Tracing
                // needs event type 0 and trace enabled, the same gate attachTrace uses.
                if (request.getEventType() == 0 && config != null && config.isTraceEnabled()) {
                    String requestKey = getRequestKey(request);

                    // Known keys return here after the timing stats are already recorded; only the
                    // trace step is skipped.
                    if (isKnownString(requestKey)) {
                        return;
                    }

                    JSONObject header = request.getPayload();
                    final String key = StringDecoder.decode("");
                    final String extraStr = request.getPayload().optString(key);
                    if (!TextUtils.isEmpty(extraStr)) {
                        JSONObject extraObj = new JSONObject(extraStr);
                        final String cacheKey =  StringDecoder.decode("");
                        final String beCached = extraObj.optString(cacheKey);
                        // A value that is already there is kept. Otherwise the key, the decoded
                        // joiner and the wait time form one entry for the hash history, which is
                        // kept apart from attachTrace's token history.
                        if (TextUtils.isEmpty(beCached)) {
                            final String traceKey = requestKey;
                            final long waitTime = getWaitTimeMillis(request);
                            final String joiner = StringDecoder.decode("");
                            final String entry = traceKey + joiner + waitTime;
                            // The stored value is the whole joined hash history, so it includes up
                            // to nine earlier requests' entries.
                            final String finalBeCached = recordHash(entry);
                            extraObj.put(cacheKey, finalBeCached);
                        }
                        // The object is written back as text even when nothing in it changed.
                        header.put(key, extraObj.toString());
                    } else {
                        // With no extra text in the payload, a new object holding only the hash
                        // field is created and stored.
                        JSONObject extraObj = new JSONObject();
                        final String cacheKey =  StringDecoder.decode("");

                        final String traceKey = requestKey;
                        final long waitTime = getWaitTimeMillis(request);
                        final String joiner = StringDecoder.decode("");
                        final String entry = traceKey + joiner + waitTime;
                        final String finalBeCached = recordHash(entry);
                        extraObj.put(cacheKey, finalBeCached);
                        header.put(key, extraObj.toString());
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads a long from a nested JSON object stored as text under a decoded payload key. It
     * returns 0 for a null request or payload, outside mode 0, when the text is missing or not
     * valid JSON, and when the inner key is absent or not numeric. Callers treat 0 as "no value".
     */
    public static long getStartTimeMillis(CacheRequest request) {
        if (request != null && request.getPayload() != null) {
            if (!isCacheEnabled()) {
                return 0;
            }

            try {
                final JSONObject header = request.getPayload();
                final String key = StringDecoder.decode("");
                final String timeStr = header.optString(key);
                // An empty string from optString makes this constructor throw, so a missing field
                // ends in the catch, and the method returns 0 after logging.
                JSONObject timeObj = new JSONObject(timeStr);
                final String timeKey = StringDecoder.decode("");
                // optLong gives 0 when the key is missing, which is the same value as every other
                // failure case.
                return timeObj.optLong(timeKey);
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }
        }

        return 0;
    }

    /**
     * Same shape as getStartTimeMillis but with its own decoded keys. attachTrace,
     * recordRequestEnd and appendSessionEntry use its result as the numeric suffix of their
     * history entries, and logRequest and logBatch print it only when it is nonzero.
     */
    public static long getWaitTimeMillis(CacheRequest request) {
        if (request != null && request.getPayload() != null) {
            if (!isCacheEnabled()) {
                return 0;
            }

            try {
                final JSONObject header = request.getPayload();
                final String key = StringDecoder.decode("");
                final String timeStr = header.optString(key);
                JSONObject timeObj = new JSONObject(timeStr);
                final String timeKey = StringDecoder.decode("");
                return timeObj.optLong(timeKey);
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }
        }

        return 0;
    }

    /**
     * Writes one log line for a finished request, choosing the layout by event type and category.
     * The method does nothing outside mode 0. Any exception, including a null request, is caught
     * and logged by message.
     */
    public static void logRequest(CacheRequest request) {
        try {
            if (!isCacheEnabled()) {
                return;
            }
            CacheConfig config = CacheManager.getInstance().getConfig();

            // A non-empty error adds one to the timeout counter. This runs before the log-enabled
            // check, so errors are counted even when logging is off.
            if (!TextUtils.isEmpty(request.getError())) {
                AtomicCounters.add(TaskScheduler.taskStats.getTimeoutCount(), 1);
            }

            if (config != null && config.isLogEnabled()) {
                // Event type 1 gets a line built from path, code, error text and digest. A null
                // error or digest is printed as the text "null" by string concatenation.
                if (request.getEventType() == 1) {
                    String separator1 = StringDecoder.decode("");
                    String pathLabel = StringDecoder.decode("");
                    String path = getRequestPath(request);
                    String codeLabel = StringDecoder.decode("");
                    // getRequestCode returns -1 when the code object cannot be parsed, so -1 in
                    // the log means the code could not be read, while 0 means the inner key was
                    // absent.
                    int code = getRequestCode(request);
                    String errorLabel = StringDecoder.decode("");
                    String errorText = request.getError();
                    String digestLabel = StringDecoder.decode("");
                    String digest = getDigestKey(request);
                    String separator2 = StringDecoder.decode("");

                    String log = separator1 + pathLabel + path + codeLabel + code + errorLabel + errorText + digestLabel + digest + separator2;
                    String logKey = StringDecoder.decode("");
                    LogUtils.write(logKey, log);
                } else if (request.getEventType() == 0) {
                    // Within event type 0, category 3 logs the raw text of a payload field. Other
                    // categories log the request key instead.
                    if (request.getCategory() == 3) {
                        if (request.getPayload() != null) {
                            String key = StringDecoder.decode("");
                            String timeStr = request.getPayload().optString(key);
                            String logKey = StringDecoder.decode("");
                            StringBuilder sb = new StringBuilder();
                            sb.append(StringDecoder.decode(""));
                            sb.append(StringDecoder.decode(""));
                            sb.append(timeStr);
                            // Start and wait times are added only when nonzero, because 0 is the
                            // readers' "absent or unreadable" result.
                            long startTime = getStartTimeMillis(request);
                            if (startTime != 0L) {
                                sb.append(StringDecoder.decode(""));
                                sb.append(startTime);
                            }
                            long waitTime = getWaitTimeMillis(request);
                            if (waitTime != 0L) {
                                sb.append(StringDecoder.decode(""));
                                sb.append(waitTime);
                            }
                            // Error text and digest always come last. StringBuilder appends a null
                            // error or digest as "null".
                            String end = sb
                                    .append(StringDecoder.decode(""))
                                    .append(request.getError())
                                    .append(StringDecoder.decode(""))
                                    .append(getDigestKey(request))
                                    .append(StringDecoder.decode(""))
                                    .toString();
                            LogUtils.write(logKey, end);
                        } else {
                            // A category 3 request without a payload still writes one fixed
                            // decoded message, so each such request leaves a trace in the log.
                            String logKey = StringDecoder.decode("");
                            LogUtils.write(logKey, StringDecoder.decode(""));
                        }
                    } else {
                        // Lines for other categories start with one of two decoded prefixes chosen
                        // by whether the wait time is nonzero, followed by the request key.
                        StringBuilder sb = new StringBuilder();
                        long waitTime = getWaitTimeMillis(request);
                        String s;
                        if (waitTime != 0L) {
                            sb.append(StringDecoder.decode(""));
                            sb.append(StringDecoder.decode(""));
                            s = getRequestKey(request);
                            sb.append(s);
                        } else {
                            sb.append(StringDecoder.decode(""));
                            sb.append(StringDecoder.decode(""));
                            s = getRequestKey(request);
                            sb.append(s);
                        }
                        // The same nonzero checks as in the category 3 layout decide whether start
                        // and wait times appear.
                        long startTime = getStartTimeMillis(request);
                        if (startTime != 0L) {
                            sb.append(StringDecoder.decode(""));
                            sb.append(startTime);
                        }
                        if (waitTime != 0L) {
                            sb.append(StringDecoder.decode(""));
                            sb.append(waitTime);
                        }
                        String line = sb.append(StringDecoder.decode("")).append(request.getError()).append(StringDecoder.decode("")).append(getDigestKey(request)).append(StringDecoder.decode("")).toString();
                        String logKey = StringDecoder.decode("");
                        LogUtils.write(logKey, line);
                    }
                }

            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
    }

    /**
     * Returns the digest field from a nested JSON object whose payload key depends on event type:
     * one decoded key for type 1 and another for every other type. It returns null for a null
     * request or payload, outside mode 0, or when the nested text is empty or invalid. A parse
     * failure is logged by message.
     */
    private static String getDigestKey(CacheRequest request) {
        if (request != null && request.getPayload() != null) {
            if (!isCacheEnabled()) {
                return null;
            }

            JSONObject header = request.getPayload();

            String key;
            if (request.getEventType() == 1) {
                key =  StringDecoder.decode("");
            } else {
                key = StringDecoder.decode("");
            }

            String extraStr = header.optString(key);
            try {
                // Missing text gives an empty string here, which throws JSONException and so
                // returns null instead of an empty digest.
                JSONObject extraObj = new JSONObject(extraStr);
                return extraObj.optString(StringDecoder.decode(""));
            } catch (JSONException e) {
                LogUtils.error(e.getMessage());
            }
        }

        return null;
    }


    /**
     * Adds one entry to the ten-slot session history, dropping the oldest at the cap.
     * appendSessionEntry is its only caller. It holds the class lock shared with
     * joinSessionHistory, so attachTrace always copies a consistent list.
     */
    private static synchronized void recordSession(String s) {
        if (sessionHistory.size() >= 10) {
            sessionHistory.removeFirst();
            sessionHistory.add(s);
        } else {
            sessionHistory.add(s);
        }
    }

    /**
     * Returns the request's key string from the payload. It returns null for a null request or
     * payload or in bypass mode, and the empty string when the field is absent. Category 3 reads a
     * different decoded field from every other category.
     */
    public static String getRequestKey(CacheRequest request) {
        if (request != null && request.getPayload() != null) {
            if (isCacheBypassed()) {
                return null;
            }

            JSONObject header = request.getPayload();

            if (request.getCategory() == 3) {
                String url = StringDecoder.decode("");
                return header.optString(url);
            }
            return header.optString(StringDecoder.decode(""));
        }

        return null;
    }

    /**
     * True only for mode 0; a null config counts as not enabled. Every reader that returns 0 or -1
     * as "unavailable" depends on this check.
     */
    private static boolean isCacheEnabled() {
        CacheConfig config = CacheManager.getInstance().getConfig();
        int cacheMode = 0;
        return config != null && config.getMode() == cacheMode;
    }

    /**
     * Returns the path field from the payload, or null for a null request or payload or in bypass
     * mode. It does not need mode 0, so it also works in mode 1.
     */
    public static String getRequestPath(CacheRequest request) {
        if (request != null && request.getPayload() != null) {
            if (isCacheBypassed()) {
                return null;
            }

            JSONObject header = request.getPayload();
            return header.optString(StringDecoder.decode(""));
        }

        return null;
    }

    /**
     * Returns an int from a nested JSON object stored as text. It returns -1 for a null request or
     * payload, outside mode 0, or when the text is missing or invalid. It returns 0 when the
     * object parses but lacks the inner key, because optInt defaults to 0.
     */
    public static int getRequestCode(CacheRequest request) {
        if (request != null && request.getPayload() != null) {
            if (!isCacheEnabled()) {
                return -1;
            }

            JSONObject header = request.getPayload();
            final String key = StringDecoder.decode("");
            final String startStr = header.optString(key);

            try {
                JSONObject startObj = new JSONObject(startStr);
                final String startKey = StringDecoder.decode("");
                return startObj.optInt(startKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    /**
     * Returns an int from a nested JSON object, with 0 for every failure, including missing text,
     * invalid JSON and an absent key. Being static synchronized, it waits on the same class lock
     * as the history methods.
     */
    public static synchronized int getRetryCount(CacheRequest request) {
        if (request != null && request.getPayload() != null) {
            if (!isCacheEnabled()) {
                return 0;
            }

            try {
                final JSONObject header = request.getPayload();
                final String key = StringDecoder.decode("");
                final String startStr = header.optString(key);
                JSONObject startObj = new JSONObject(startStr);
                final String finalKey = StringDecoder.decode("");
                return startObj.optInt(finalKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * Returns false before initKnownStrings has run and for null input, so requests with a null
     * key are never skipped by this check.
     */
    public static boolean isKnownString(String s) {
        return knownStrings != null && s != null
                && knownStrings.containsKey(s);
    }

    /**
     * True only for mode 2. A null config never counts as bypassed, so the key, path and extra
     * readers keep working without a config.
     */
    public static boolean isCacheBypassed() {
        CacheConfig config = CacheManager.getInstance().getConfig();
        int bypassConstant = 2;
        return config != null && config.getMode() == bypassConstant;
    }

    /**
     * Handles a batch taken from the queue. For each request with a nonzero queue time it counts
     * one request, adds its queued time to the total and stamps the batch time, then attaches a
     * trace to every non-null request. The strategy argument is not read here. A null list or null
     * config ends in the catch, which prints the stack trace.
     */
    public static void recordBatch(List<CacheRequest> requests, int strategy) {
        try {
            CacheConfig config = CacheManager.getInstance().getConfig();
            if (config.isStatsEnabled()) {
                for (CacheRequest request : requests) {
                    // A queue time of 0 means no enqueue stamp, so such requests get no timing
                    // stats but still receive a trace below.
                    if (request != null && request.getQueueTime() != 0) {
                        // Example: a queue time of 5000 and a clock reading of 5400 add 400 to the
                        // total-size counter and 1 to the request count.
                        long elapsed = System.currentTimeMillis() - request.getQueueTime();

                        final StatsCollector taskStats = TaskScheduler.taskStats;
                        taskStats.getRequestCount().incrementAndGet();
                        taskStats.getTotalSize().getAndAdd(elapsed);

                        request.setBatchTime(System.currentTimeMillis());
                    }
                    // Null entries are checked only after the timing block, which already guards
                    // against null, and they are skipped before attachTrace.
                    if (request == null) {
                        continue;
                    }
                    attachTrace(request);
                }

                // The whole list size is added once per batch, null entries and requests without a
                // queue time included.
                TaskScheduler.taskStats.getSkipCount().getAndAdd(requests.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True in mode 0 or mode 1. logResponse uses it so response lines also appear in mode 1, where
     * most payload readers return their "unavailable" values.
     */
    public static boolean isCacheActive() {
        return isCacheEnabled() || isCacheLimited();
    }

    /**
     * True only for mode 1; a null config gives false.
     */
    private static boolean isCacheLimited() {
        CacheConfig config = CacheManager.getInstance().getConfig();
        int intConstant = 1;
        return config != null && config.getMode() == intConstant;
    }

    /**
     * Logs one info line made of a decoded prefix, a URL field from the response, a space and the
     * entry's code cast to int. It needs logging enabled and mode 0 or 1. A null response or entry
     * is not guarded here and would throw to the caller.
     */
    public static void logResponse(JSONObject response, JsonCacheEntry entry) {
        CacheConfig config = CacheManager.getInstance().getConfig();
        if (config != null && config.isLogEnabled() && isCacheActive()) {
            String url = StringDecoder.decode("");
            final String requestUrl = response.optString(StringDecoder.decode(""));
            url += requestUrl + " ";

            final int cacheKey = (int) entry.getCode();
            url += cacheKey;
            LogUtils.info(url);
        }
    }

    /**
     * Writes one summary line for a batch. It needs logging enabled, a non-null list and a mode
     * other than 2. Every element must be non-null, since getEventType is called on each without a
     * check or catch. The line lists each event-type-0 and type-1 request, then the strategy name,
     * the tag and the request count.
     */
    public static void logBatch(List<CacheRequest> requests, int strategy, String tag) {
        CacheConfig config = CacheManager.getInstance().getConfig();
        if (config != null && config.isLogEnabled() && requests != null) {
            if (isCacheBypassed()) {
                return;
            }

            boolean hasHit = false;
            StringBuilder hits = new StringBuilder();
            for (CacheRequest request : requests) {
                if (request.getEventType() == 0) {
                    hasHit = true;

                    JSONObject header = request.getPayload();
                    String url = getRequestKey(request);

                    // Category 3 logs only the URL field, falling back to the request key when the
                    // payload is null. Because getRequestKey already reads this same field for
                    // category 3, the two values match whenever the payload exists.
                    if (request.getCategory() == 3) {
                        final String urlKey = StringDecoder.decode("");
                        String finalUrl = url;
                        if (header != null) {
                            finalUrl = header.optString(urlKey);
                        }
                        TextBuilders.appendWrapped("", hits, finalUrl, "");
                    } else {
                        // Outside mode 0 all three readers return 0, so the entry shows a start
                        // time of 0, the key and the zero-retry marker, with no wait time.
                        long startTime = getStartTimeMillis(request);
                        long waitTime = getWaitTimeMillis(request);
                        int retryCount = getRetryCount(request);
                        hits.append(StringDecoder.decode(""));
                        hits.append(startTime);
                        hits.append(StringDecoder.decode(""));
                        hits.append(url);
                        if (waitTime != 0L) {
                            hits.append(StringDecoder.decode(""));
                            hits.append(waitTime);
                        }
                        // A retry count of 0 appends a fixed decoded marker; any other count is
                        // formatted by CountFormatter.appendWrapped.
                        if (retryCount == 0) {
                            hits.append(StringDecoder.decode(""));
                        } else {
                            CountFormatter.appendWrapped("", hits, retryCount, "");
                        }

                    }
                } else if (request.getEventType() == 1){
                    // Event-type-1 entries show the code first (-1 when unreadable), then the
                    // path. Other event types add nothing to the list.
                    String url = getRequestPath(request);
                    int code = getRequestCode(request);
                    hits.append(StringDecoder.decode(""));
                    hits.append(code);
                    hits.append(StringDecoder.decode(""));
                    hits.append(url);
                    hits.append(StringDecoder.decode(""));
                }
            }
            if (hasHit) {
                String logTag = StringDecoder.decode("");
                String tagPrefix = StringDecoder.decode("");
                String hitsStr = hits.toString();
                String requestKeyPrefix = StringDecoder.decode("");
                String messagesSuffix = StringDecoder.decode("");
                // The summary ends with requests.size(), so null entries and event types other
                // than 0 and 1 still count toward it.
                String finalLog = tagPrefix +
                        hitsStr +
                        getStatusName(strategy) +
                        requestKeyPrefix +
                        tag +
                        messagesSuffix +
                        requests.size();

                LogUtils.write(logTag, finalLog);
            } else {
                String logTag = StringDecoder.decode("");
                String tagPrefix = StringDecoder.decode("");
                String hitsStr = hits.toString();
                String requestKeyPrefix = StringDecoder.decode("");
                String messagesSuffix = StringDecoder.decode("");
                String finalLog = tagPrefix +
                        hitsStr +
                        getStatusName(strategy) +
                        requestKeyPrefix +
                        tag +
                        messagesSuffix +
                        requests.size();

                LogUtils.write(logTag, finalLog);
            }
        }
    }

    /**
     * Maps codes 1 to 7 to decoded names. Any other code, including 0 and negatives, keeps the
     * default decoded name. logBatch and logCacheDecision use it for the strategy or cache type.
     */
    public static String getStatusName(int code) {
        String status = StringDecoder.decode("");
        switch (code) {
            case 1:
                status = StringDecoder.decode("");
                break;
            case 2:
                status = StringDecoder.decode("");
                break;
            case 3:
                status = StringDecoder.decode("");
                break;
            case 4:
                status = StringDecoder.decode("");
                break;
            case 5:
                status = StringDecoder.decode("");
                break;
            case 6:
                status = StringDecoder.decode("");
                break;
            case 7:
                status = StringDecoder.decode("");
                break;
            default:
                break;
        }

        return status;
    }

    /**
     * Builds one session-history entry from a request's key, wait time, extra value and the
     * batch's trace id. Known keys, event types other than 0 and disabled tracing add nothing. The
     * readers run before the event-type check, but they only read, so a skipped request leaves no
     * trace in the history.
     */
    private static void appendSessionEntry(CacheRequest request, String cdenTraceId, CacheConfig config) {
        String key = getRequestKey(request);

        if (isKnownString(key)) {
            return;
        }

        // The extra value is null in bypass mode or when it cannot be read, and StringBuilder then
        // appends it as "null".
        String remainder = getExtraValue(request);

        // config comes from logBatchRecords, which has already rejected null, so isTraceEnabled is
        // safe to call here.
        if (request.getEventType() != 0 || !config.isTraceEnabled()) {
            return;
        }

        final String separator = StringDecoder.decode("");
        // The entry starts from the builder that Base64Encoder.encodeBuilder returns for the key.
        // The wait time, the extra value and the shared trace id follow, separated by decoded
        // delimiters.
        final String output = Base64Encoder.encodeBuilder(key)
                .append(separator)
                .append(getWaitTimeMillis(request))
                .append(StringDecoder.decode(""))
                .append(remainder)
                .append(StringDecoder.decode(""))
                .append(cdenTraceId)
                .toString();
        // Recording can push out the oldest of the ten session entries, so one large batch keeps
        // only its last ten qualifying requests.
        recordSession(output);
    }

    /**
     * Logs whether a request was served from cache and under which cache type. Path and key are
     * added only when non-empty. Bypass mode returns before the config is used, and logging must
     * be enabled.
     */
    public static void logCacheDecision(boolean isCache, int cacheType, CacheRequest request) {
        CacheConfig config = CacheManager.getInstance().getConfig();

        if (isCacheBypassed()) {
            return;
        }

        if (config != null && config.isLogEnabled()) {
            String logTag = StringDecoder.decode("");
            StringBuilder sb = new StringBuilder();
            String hitLabel = StringDecoder.decode("");

            sb.append(hitLabel);
            // The boolean is appended as the text true or false.
            sb.append(isCache);

            String separator = StringDecoder.decode("");
            String cacheTypeName = getStatusName(cacheType);

            sb.append(separator);
            sb.append(cacheTypeName);

            // Bypass mode has already returned, so a null path here can only come from a null
            // request or payload, and it is then left out.
            String path = getRequestPath(request);
            if (!TextUtils.isEmpty(path)) {
                String urlLabel = StringDecoder.decode("");
                sb.append(urlLabel);
                sb.append(path);
            }

            String key = getRequestKey(request);
            if (!TextUtils.isEmpty(key)) {
                String cacheKeyLabel = StringDecoder.decode("");
                sb.append(cacheKeyLabel);
                sb.append(key);
            }

            LogUtils.write(logTag, sb.toString());
        }
    }

    /**
     * Records the round-trip time of a sent batch and updates success or failure counters by
     * status code. It expects a non-null config and list, since both are used with no null check
     * or catch.
     */
    public static void recordBatchLatency(int statusCode, List<CacheRequest> requests, long sendTime) {
        CacheConfig config = CacheManager.getInstance().getConfig();
        if (config.isStatsEnabled()) {
            // Example: a send time of 10000 and a clock reading of 10300 give 300, which is logged
            // and then added to one of the time counters below.
            long elapsed = System.currentTimeMillis() - sendTime;
            String prefix = StringDecoder.decode("");
            LogUtils.info(prefix + elapsed);
            // Only status 200 counts as success: the elapsed time, one request, and the batch size
            // twice (to the bytes-read and peak counters).
            if (statusCode == 200) {
                StatsCollector taskStats = TaskScheduler.taskStats;
                taskStats.getElapsedTime().getAndAdd(elapsed);
                taskStats.getRequestTotal().incrementAndGet();
                taskStats.getBytesRead().getAndAdd(requests.size());
                taskStats.getPeakCount().getAndAdd(requests.size());
            } else {
                LogUtils.error(StringDecoder.decode("") + statusCode + StringDecoder.decode(""));
                // Status -1 adds the batch size to the drop count. Any other non-200 status adds
                // it to the hit count.
                if (statusCode == -1) {
                    TaskScheduler.taskStats.getDropCount().getAndAdd(requests.size());
                } else {
                    TaskScheduler.taskStats.getHitCount().getAndAdd(requests.size());
                }
                StatsCollector taskStats = TaskScheduler.taskStats;
                // Every failure, whatever its code, adds the elapsed time and one prefetch count.
                taskStats.getRecvBytes().getAndAdd(elapsed);
                taskStats.getPrefetchCount().incrementAndGet();
            }
        }
    }

    /**
     * Adds a session entry for each non-null request in a sent batch, all tagged with the same
     * trace id. Nothing happens without a config, with stats disabled or with a null list.
     * Exceptions are logged by message and end the loop early.
     */
    public static void logBatchRecords(List<CacheRequest> requests, String cdenTraceId) {
        try {
            CacheConfig config = CacheManager.getInstance().getConfig();
            if (config == null) {
                return;
            }

            if (config.isStatsEnabled() && requests != null) {
                for (CacheRequest request : requests) {
                    if (request == null) {
                        continue;
                    }
                    // Entries recorded here stay in the shared session history until ten newer
                    // ones push them out, and attachTrace copies them into later requests.
                    appendSessionEntry(request, cdenTraceId, config);
                }
            }
        } catch (Exception e) {
           LogUtils.error(e.getMessage());
        }
    }

}
