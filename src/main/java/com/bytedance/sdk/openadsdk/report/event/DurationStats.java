/*
 * Keeps a start time and an end time, both 0 until set, and writes the pair into a given
 * JSONObject.
 */
package com.bytedance.sdk.openadsdk.report.event;

import app.datamatrix.BarcodeHelper.StringDecoder;
import org.json.JSONObject;

public class DurationStats implements JsonSerializable {
    private long startTime;
    private long endTime;

    public void setStartTime( long startTimeA) {
        this.startTime = startTimeA;
    }

    @Override
    public void writeToJson( JSONObject jsonObjectA) {
        // When the object is null nothing is written. Errors from put are only printed, so a
        // failed put never reaches the caller.
        if (jsonObjectA != null) {
            try {
                jsonObjectA.put(StringDecoder.decode(""), this.startTime);
                jsonObjectA.put(StringDecoder.decode(""), this.endTime);
            } catch ( Throwable e1) {
                e1.printStackTrace();
            }
        }
    }

    public void setEndTime( long endTimeA) {
        this.endTime = endTimeA;
    }
}
