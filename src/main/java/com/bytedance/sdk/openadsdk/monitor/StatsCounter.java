/*
 * Holds the counts for one ad type, set by the constructor: hits, misses, summed hit duration,
 * errors, misses per code, and a dirty flag that StatsReporter's record methods set. toJson writes
 * hits, misses, type, average hit duration and the per-code map. toJsonSimple writes hits, misses,
 * type and errors.
 */
package com.bytedance.sdk.openadsdk.monitor;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class StatsCounter {
    public int type;

    public StatsCounter(int atype) {
        type = atype;
    }

    public AtomicInteger hits = new AtomicInteger(0);
    public AtomicInteger misses = new AtomicInteger(0);
    public AtomicLong totalDuration = new AtomicLong(0);
    public AtomicInteger errors = new AtomicInteger(0);
    /**
     * A plain HashMap, unlike the atomic fields; StatsReporter.recordResult updates it with a read
     * followed by a put.
     */
    public Map<Integer, Integer> codeCounts = new HashMap<>();
    /**
     * StatsReporter.reportAllStats saves only counters with this flag set.
     */
    public AtomicBoolean dirty = new AtomicBoolean(false);

    public JSONObject toJson() {
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), hits.get());
            obj.put(StringDecoder.decode(""), misses.get());
            obj.put(StringDecoder.decode(""), type);
            // Integer average, for example 3 hits with totalDuration 1000 gives 333; with zero
            // hits it writes 0 instead of dividing by zero.
            obj.put(StringDecoder.decode(""), hits.get() > 0 ? totalDuration.get() / hits.get() : 0L);
            JSONObject codeCount = new JSONObject();
            if (codeCounts.size() > 0) {
                Iterator iterator = codeCounts.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // JSON keys are strings, so code 5 with 2 misses becomes "5": 2.
                    codeCount.put("" + entry.getKey(), entry.getValue());
                }
            }
            obj.put(StringDecoder.decode(""), codeCount);
            return obj;
        } catch (Exception e) {

        }
        // Returns null when any put fails.
        return null;
    }

    public JSONObject toJsonSimple() {
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), hits.get());
            obj.put(StringDecoder.decode(""), misses.get());
            obj.put(StringDecoder.decode(""), type);
            obj.put(StringDecoder.decode(""), errors.get());
            return obj;
        } catch (Exception e) {

        }
        // Returns null when any put fails.
        return null;
    }

}
