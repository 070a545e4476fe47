/*
 * Models an EventDispatcher entry keyed by a long millisecond offset and ordered by that offset
 * through Comparable. It can be built with the public constructor or the nested Builder, which
 * passes the DEFAULT type and a false flag. isReached and compareOffset test and order entries by
 * the offset. parseTime turns three-part time text into an int millisecond count.
 */
package com.bytedance.sdk.openadsdk.core.offset;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeOffset extends EventDispatcher implements Comparable {
    public long offsetMillis;

    public static class Builder {
        private String value;
        private EventDispatcher.OffsetType type = EventDispatcher.OffsetType.DEFAULT;
        private boolean skipBuild = false;
        private long offsetMillis;

        public Builder(String value, long j) {
            this.value = value;
            this.offsetMillis = j;
        }

        public TimeOffset build() {
            return new TimeOffset(this.offsetMillis, this.value, this.type, Boolean.valueOf(this.skipBuild));
        }
    }

    public TimeOffset(long value, String str, EventDispatcher.OffsetType type, Boolean bool) {
        super(str, type, bool);
        this.offsetMillis = value;
    }

    /**
     * True when j is at or past the offset and the entry is not disabled; e.g. an offset of 5000
     * gives true for j 5000.
     */
    public boolean isReached(long j) {
        return this.offsetMillis <= j && !isDisabled();
    }

    /**
     * A null argument orders below this one; e.g. offsets 1000 and 2000 give -1.
     */
    public int compareOffset(TimeOffset timeOffset) {
        if (timeOffset != null) {
            long j = this.offsetMillis;
            long j2 = timeOffset.offsetMillis;
            if (j > j2) {
                return 1;
            }
            return j < j2 ? -1 : 0;
        }
        return 1;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put(StringDecoder.decode(""), getType());
        jSONObject.put(StringDecoder.decode(""), this.offsetMillis);
        return jSONObject;
    }

    @Override
    public int compareTo(Object obj) {
        return compareOffset((TimeOffset) obj);
    }

    // Converts a three-part time value into milliseconds
    public static int parseTime(String str) {
        // Integer.MIN_VALUE signals failure for empty input, a part count other than three, or any
        // part that fails to parse, so callers must test for it explicitly.
        if (TextUtils.isEmpty(str)) {
            return Integer.MIN_VALUE;
        }
        String[] split = str.split(StringDecoder.decode(""));
        if (split.length == 3) {
            float f;
            float parseFloat;
            try {
                int parseInt = Integer.parseInt(split[0]) * 60 * 60 * 1000;
                f = Integer.parseInt(split[1]) * 60 * 1000 + parseInt;
                parseFloat = Float.parseFloat(split[2]);
            } catch (Throwable unused) {
                return Integer.MIN_VALUE;
            }
            // Hours and minutes must be whole numbers while seconds may be fractional; e.g. parts
            // 1, 2 and 3.5 give 3600000 + 120000 + 3500 = 3723500. The int cast drops any
            // sub-millisecond remainder.
            return (int) (parseFloat * 1000.0f + f);
        }
        return Integer.MIN_VALUE;
    }
}
