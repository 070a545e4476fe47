/*
 * Keeps the first positive timestamp seen at each playback milestone and writes them into JSON.
 * recordProgress maps a fraction to every milestone reached, and each record method only fills a
 * field that is still zero or negative, so a positive value is never replaced. fillJson writes
 * milestones in order and stops at the first unset one.
 */
package com.bytedance.sdk.openadsdk.event;

import app.datamatrix.BarcodeHelper.StringDecoder;
import org.json.JSONObject;

/**
 * Records the timestamps of progress milestones (start, 25%, 50%, 75%, 100%)
 * and serializes them as JSON.
 */
public class VideoProgressTracker {
    private long startTime;
    private long quarterTime; // 25%
    private long halfTime;
    private long threeQuarterTime;
    private long completeTime; // 100%

    /**
     * Because of the nesting, a milestone is written only if all earlier ones are set: start and
     * half set with quarter at 0 yields only the start key. A null argument gets a new object, and
     * a failed put silently stops the keys that follow.
     */
    public JSONObject fillJson(JSONObject ret) {
        try {
            if (ret == null) {
                ret = new JSONObject();
            }
            if (startTime > 0) {
                ret.put(StringDecoder.decode(""), startTime);
                if (quarterTime > 0) {
                    ret.put(StringDecoder.decode(""), quarterTime);
                    if (halfTime > 0) {
                        ret.put(StringDecoder.decode(""), halfTime);
                        if (threeQuarterTime > 0) {
                            ret.put(StringDecoder.decode(""), threeQuarterTime);
                            if (completeTime > 0) {
                                ret.put(StringDecoder.decode(""), completeTime);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return ret;
    }

    /**
     * A zero or negative timestamp is stored but still counts as unset, so the next call can
     * replace it.
     */
    public void recordStart(long timestamp) {
        if (startTime <= 0) {
            startTime = timestamp;
        }
    }

    public void recordQuarter(long timestamp) {
        if (quarterTime <= 0) {
            quarterTime = timestamp;
        }
    }

    public void recordHalf(long timestamp) {
        if (halfTime <= 0) {
            halfTime = timestamp;
        }
    }

    public void recordThreeQuarter(long timestamp) {
        if (threeQuarterTime <= 0) {
            threeQuarterTime = timestamp;
        }
    }

    public void recordComplete(long timestamp) {
        if (completeTime <= 0) {
            completeTime = timestamp;
        }
    }

    /**
     * Record progress points up to the provided percentage.
     */
    public void recordProgress(long timestamp, float percent) {
        // Any positive progress marks the start.
        if (percent > 0) {
            recordStart(timestamp);
        }

        // percent is a fraction: 0.6 records start, quarter and half with the same timestamp,
        // while 60 would record all five. The repeated earlier calls change nothing when those
        // milestones are already set.
        if (percent >= 0.25) {
            recordStart(timestamp);
            recordQuarter(timestamp);
        }

        if (percent >= 0.5) {
            recordStart(timestamp);
            recordQuarter(timestamp);
            recordHalf(timestamp);
        }

        if (percent >= 0.75) {
            recordStart(timestamp);
            recordQuarter(timestamp);
            recordHalf(timestamp);
            recordThreeQuarter(timestamp);
        }

        if (percent >= 1) {
            recordStart(timestamp);
            recordQuarter(timestamp);
            recordHalf(timestamp);
            recordThreeQuarter(timestamp);
            recordComplete(timestamp);
        }
    }

    /**
     * A start stored as zero or negative counts as not started.
     */
    public boolean hasStarted() {
        return startTime > 0;
    }

    public JSONObject toJsonObject() {
        return fillJson(null);
    }
}
