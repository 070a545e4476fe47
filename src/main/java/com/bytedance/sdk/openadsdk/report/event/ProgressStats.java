/*
 * Stores start and end times and a count through setters and writes all three into a JSONObject.
 * Values never set are written as 0.
 */
package com.bytedance.sdk.openadsdk.report.event;

import app.datamatrix.BarcodeHelper.StringDecoder;
import org.json.JSONObject;

public class ProgressStats implements JsonSerializable {
    private long startTime;
    private long endTime;
    private int count;

    public void setStartTime( long startTimeA) {
        this.startTime = startTimeA;
    }

    public void setCount( int countA) {
        this.count = countA;
    }

    @Override
    public void writeToJson( JSONObject jsonObjectA) {
        // With a null argument nothing is written. Errors are printed and swallowed, so the caller
        // cannot tell whether all three keys were stored.
        if (jsonObjectA != null) {
            try {
                jsonObjectA.put(StringDecoder.decode(""), this.startTime);
                jsonObjectA.put(StringDecoder.decode(""), this.endTime);
                jsonObjectA.put(StringDecoder.decode(""), this.count);
            } catch ( Throwable e1) {
                e1.printStackTrace();
            }
        }
    }

    public void setEndTime( long endTimeA) {
        this.endTime = endTimeA;
    }
}
