/*
 * Models an EventDispatcher entry keyed by a float offset and ordered by that offset through
 * Comparable. The constructor is private, so instances come only from the nested Builder, which
 * always passes the DEFAULT type and a false flag. isReached compares the offset with a supplied
 * position and the inherited disabled state, and toJson writes the type and the offset under two
 * keys.
 */
package com.bytedance.sdk.openadsdk.core.offset;

import app.datamatrix.BarcodeHelper.StringDecoder;
import org.json.JSONException;
import org.json.JSONObject;

public class PercentOffset extends EventDispatcher implements Comparable {
    private float offsetMillis;

    /**
     * True when f is at or past the offset and the entry is not disabled; e.g. an offset of 0.5
     * gives true for f 0.5 or 0.75.
     */
    public boolean isReached(float f) {
        return this.offsetMillis <= f && !isDisabled();
    }

    /**
     * A null argument orders below this one.
     */
    public int compareOffset(PercentOffset percentOffset) {
        if (percentOffset != null) {
            float f = this.offsetMillis;
            float f2 = percentOffset.offsetMillis;
            if (f > f2) {
                return 1;
            }
            return f < f2 ? -1 : 0;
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
        return compareOffset((PercentOffset) obj);
    }

    @Override
    public void reset() {
        super.reset();
    }

    public static class Builder {
        private EventDispatcher.OffsetType type = EventDispatcher.OffsetType.DEFAULT;
        private boolean skipBuild = false;
        private String value;
        private float offsetMillis;

        public Builder(String value, float f) {
            this.value = value;
            this.offsetMillis = f;
        }

        public PercentOffset build() {
            return new PercentOffset(this.offsetMillis, this.value, this.type, Boolean.valueOf(this.skipBuild));
        }
    }

    private PercentOffset(float f, String str, EventDispatcher.OffsetType offsetType, Boolean bool) {
        super(str, offsetType, bool);
        this.offsetMillis = f;
    }
}
