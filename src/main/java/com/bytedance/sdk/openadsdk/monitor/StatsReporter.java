/*
 * Records ad results into six shared StatsCounters, a full one and a simple one for each of types
 * 0, 1 and 2. reportAllStats writes each counter that has been marked dirty to multi-process
 * preferences as JSON. flushStats sends six saved strings through EventReporter and clears each
 * store after its report. It therefore uploads only what reportAllStats last saved, not the live
 * counters. Every method catches any Throwable and returns quietly.
 */
package com.bytedance.sdk.openadsdk.monitor;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.openadsdk.multipro.prefs.MultiProcessSharedPrefs;
import com.bytedance.sdk.openadsdk.report.EventReporter;

public class StatsReporter {

    /**
     * The three full counters are saved with toJson, which includes average duration and per-code
     * misses.
     */
    public static final StatsCounter splashStats = new StatsCounter(0);
    public static final StatsCounter interstitialStats = new StatsCounter(1);
    public static final StatsCounter rewardStats = new StatsCounter(2);

    /**
     * These counters are saved with toJsonSimple, the only output that includes errors.
     */
    public static final StatsCounter splashPreStats = new StatsCounter(0);
    public static final StatsCounter interstitialPreStats = new StatsCounter(1);
    public static final StatsCounter rewardPreStats = new StatsCounter(2);

    /**
     * Counts a hit with its duration, or a miss under its code.
     */
    public static void recordResult(StatsCounter statsCounter, boolean hasAd, int reqCount, long duration) {
        try {
            // The old flag value is not used; this just marks the counter for saving.
            statsCounter.dirty.getAndSet(true);
            if (hasAd) {
                statsCounter.hits.incrementAndGet();
                statsCounter.totalDuration.addAndGet(duration);
            } else {
                statsCounter.misses.incrementAndGet();
                // Counts misses per reqCount: two misses with reqCount 5 leave codeCounts as {5:
                // 2}.
                if (statsCounter.codeCounts.containsKey(reqCount)) {
                    int sc = statsCounter.codeCounts.get(reqCount);
                    statsCounter.codeCounts.put(reqCount, sc + 1);
                } else {
                    statsCounter.codeCounts.put(reqCount, 1);
                }
            }
        } catch (Throwable throwable) {
        }
    }


    public static void flushStats() {
        try {
            //upload ad related data
            EventReporter.reportPair(StringDecoder.decode(""),
                    MultiProcessSharedPrefs.getString(StringDecoder.decode(""), StringDecoder.decode(""), ""));
            MultiProcessSharedPrefs.clear(StringDecoder.decode(""));

            EventReporter.reportPair(StringDecoder.decode(""),
                    MultiProcessSharedPrefs.getString(StringDecoder.decode(""), StringDecoder.decode(""), ""));
            MultiProcessSharedPrefs.clear(StringDecoder.decode(""));

            EventReporter.reportPair(StringDecoder.decode(""),
                    MultiProcessSharedPrefs.getString(StringDecoder.decode(""), StringDecoder.decode(""), ""));
            MultiProcessSharedPrefs.clear(StringDecoder.decode(""));

            EventReporter.reportPair(StringDecoder.decode(""),
                    MultiProcessSharedPrefs.getString(StringDecoder.decode(""), StringDecoder.decode(""), ""));
            MultiProcessSharedPrefs.clear(StringDecoder.decode(""));

            EventReporter.reportPair(StringDecoder.decode(""),
                    MultiProcessSharedPrefs.getString(StringDecoder.decode(""), StringDecoder.decode(""), ""));
            MultiProcessSharedPrefs.clear(StringDecoder.decode(""));

            EventReporter.reportPair(StringDecoder.decode(""),
                    MultiProcessSharedPrefs.getString(StringDecoder.decode(""), StringDecoder.decode(""), ""));
            MultiProcessSharedPrefs.clear(StringDecoder.decode(""));

        } catch (Throwable throwable) {

        }
    }


    /**
     * Counts a hit or a miss only, with no duration and no code.
     */
    public static void recordCount(StatsCounter statsCounter, boolean hasAd) {
        try {
            statsCounter.dirty.getAndSet(true);
            if (hasAd) {
                statsCounter.hits.incrementAndGet();
            } else {
                statsCounter.misses.incrementAndGet();
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Errors show up only in toJsonSimple output.
     */
    public static void recordErrors(StatsCounter statsCounter) {
        try {
            statsCounter.dirty.getAndSet(true);
            statsCounter.errors.incrementAndGet();
        } catch (Throwable throwable) {
        }
    }


    public static void reportAllStats() {
        try {
            // Counters are not reset here, so each save writes running totals; a counter that is
            // not dirty leaves its previously saved string as it was.
            if (splashStats.dirty.get()) {
                MultiProcessSharedPrefs.putString(StringDecoder.decode(""), StringDecoder.decode(""),
                        splashStats.toJson().toString());
            }
            if (interstitialStats.dirty.get()) {
                MultiProcessSharedPrefs.putString(StringDecoder.decode(""), StringDecoder.decode(""),
                        interstitialStats.toJson().toString());
            }
            if (rewardStats.dirty.get()) {
                MultiProcessSharedPrefs.putString(StringDecoder.decode(""), StringDecoder.decode(""),
                        rewardStats.toJson().toString());
            }

            if (splashPreStats.dirty.get()) {
                MultiProcessSharedPrefs.putString(StringDecoder.decode(""), StringDecoder.decode(""),
                        splashPreStats.toJsonSimple().toString());
            }
            if (interstitialPreStats.dirty.get()) {
                MultiProcessSharedPrefs.putString(StringDecoder.decode(""), StringDecoder.decode(""),
                        interstitialPreStats.toJsonSimple().toString());
            }
            if (rewardPreStats.dirty.get()) {
                MultiProcessSharedPrefs.putString(StringDecoder.decode(""), StringDecoder.decode(""),
                        rewardPreStats.toJsonSimple().toString());
            }
        } catch (Throwable throwable) {

        }
    }
}
