/*
 * Keeps eight process-wide ad counters and saves them as one JSON string in multi-process shared
 * preferences. It adds the saved counts back in at start, and once a saved start time is at least
 * a day old it uploads the saved snapshot and clears it. restoreDailyStats reads that start time
 * before anything else and either uploads and restarts the day, or resets a bad start time and
 * merges the saved counts into the counters. saveDailyStats writes the current counters through
 * buildDailyJson, and uploadDailyStats sends the saved string. Each method catches every Throwable
 * and returns quietly, leaving whatever was already done in place.
 */
package com.bytedance.sdk.openadsdk.monitor;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.openadsdk.multipro.prefs.MultiProcessSharedPrefs;
import com.bytedance.sdk.openadsdk.report.EventReporter;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class DailyStats {

    /**
     * Static AtomicIntegers, so increments from any thread are kept; they reach storage only when
     * saveDailyStats runs.
     */
    public static AtomicInteger adImpressions = new AtomicInteger(0);
    public static AtomicInteger adClicks = new AtomicInteger(0);
    public static AtomicInteger adPlays = new AtomicInteger(0);
    public static AtomicInteger adErrors = new AtomicInteger(0);
    public static AtomicInteger adLoads = new AtomicInteger(0);
    public static AtomicInteger adRequests = new AtomicInteger(0);
    public static AtomicInteger adCacheHits = new AtomicInteger(0);
    public static AtomicInteger adDownloads = new AtomicInteger(0);

    public static void restoreDailyStats() {
        try {
            long startTime = MultiProcessSharedPrefs.getLong(StringDecoder.decode(""), StringDecoder.decode(""), 0l);
            // 24 * 3600 * 1000 is 86,400,000 ms, which still fits in an int; startTime > 0 keeps a
            // missing start time (default 0) out of the upload branch.
            if (startTime > 0 && System.currentTimeMillis() - startTime >= 24 * 3600 * 1000) {
                //send the current cache content
                uploadDailyStats();

                //update dailystart now
                MultiProcessSharedPrefs.putLong(StringDecoder.decode(""), StringDecoder.decode(""), System.currentTimeMillis());
                // Returning skips the merge below, so the day just uploaded is not added back into
                // the counters.
                return;
            }
            // A missing start time, or one later than now (for example after the clock moved
            // back), restarts the day at the current time.
            if (startTime <= 0 || startTime > System.currentTimeMillis()) {
                MultiProcessSharedPrefs.putLong(StringDecoder.decode(""), StringDecoder.decode(""), System.currentTimeMillis());
            }
            // With no saved snapshot the default "" makes the JSONObject constructor throw, and
            // the catch leaves the counters unchanged.
            JSONObject obj = new JSONObject(
                    MultiProcessSharedPrefs.getString(StringDecoder.decode(""), StringDecoder.decode(""), "")
            );
            // addAndGet adds the saved value to counts made earlier in this process instead of
            // replacing them, and optInt gives 0 for a missing key; a second restore call adds the
            // saved values again.
            adImpressions.addAndGet(obj.optInt(StringDecoder.decode("")));
            adClicks.addAndGet(obj.optInt(StringDecoder.decode("")));
            adPlays.addAndGet(obj.optInt(StringDecoder.decode("")));
            adErrors.addAndGet(obj.optInt(StringDecoder.decode("")));
            adLoads.addAndGet(obj.optInt(StringDecoder.decode("")));
            adRequests.addAndGet(obj.optInt(StringDecoder.decode("")));
            adCacheHits.addAndGet(obj.optInt(StringDecoder.decode("")));
            adDownloads.addAndGet(obj.optInt(StringDecoder.decode("")));
        } catch (Throwable tx) {
        }
    }

    public static void uploadDailyStats() {
        try {
            // Sends the saved string, not the live counters, so anything counted since the last
            // saveDailyStats is not included; the clear runs only if the report call does not
            // throw.
            EventReporter.getInstance().reportStringPair(StringDecoder.decode(""),
                    MultiProcessSharedPrefs.getString(StringDecoder.decode(""),
                            StringDecoder.decode(""), ""));
            //clear after reporting
            MultiProcessSharedPrefs.clear(StringDecoder.decode(""));
        } catch (Throwable tx) {
        }
    }

    /**
     * Overwrites the saved snapshot with the current counter values.
     */
    public static void saveDailyStats() {
        try {
            JSONObject obj = buildDailyJson();
            MultiProcessSharedPrefs.putString(StringDecoder.decode(""), StringDecoder.decode(""),
                    obj.toString());
        } catch (Throwable tx) {

        }
    }

    /**
     * Each counter is read on its own, so the snapshot is not one atomic view across all eight. On
     * failure an empty object is returned, never null.
     */
    public static JSONObject buildDailyJson() {
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), adImpressions.get());
            obj.put(StringDecoder.decode(""), adClicks.get());
            obj.put(StringDecoder.decode(""), adPlays.get());
            obj.put(StringDecoder.decode(""), adErrors.get());
            obj.put(StringDecoder.decode(""), adLoads.get());
            obj.put(StringDecoder.decode(""), adRequests.get());
            obj.put(StringDecoder.decode(""), adCacheHits.get());
            obj.put(StringDecoder.decode(""), adDownloads.get());
            return obj;
        } catch (Throwable tx) {
            return new JSONObject();
        }
    }

    /**
     * Sends the code and message as one JSON event through EventReporter; any failure is ignored.
     */
    public static void reportError(int e_code, String emsg) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put(StringDecoder.decode(""), e_code);
            jsonObj.put(StringDecoder.decode(""), emsg);
            EventReporter.getInstance().reportJsonObject(StringDecoder.decode(""), jsonObj);
        } catch (Throwable tx) {

        }
    }

}
