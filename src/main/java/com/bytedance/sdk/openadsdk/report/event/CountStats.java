/*
 * Holds a start time, an end time and a count, set through the setters or the public fields.
 * writeToJson copies all three into a given JSONObject.
 */
package com.bytedance.sdk.openadsdk.report.event;

import app.datamatrix.BarcodeHelper.StringDecoder;
import org.json.JSONObject;

public class CountStats implements JsonSerializable {
    public long startTime;
    public int count;
    public long endTime;

    public void setStartTime( long startTimeA) {
        startTime = startTimeA;
    }

    public void setCount( int countA) {
        count = countA;
    }

    @Override
    public void writeToJson( JSONObject jsonObjectA) {
        // A null target is ignored. A Throwable from put is printed and swallowed, so keys written
        // before the failure stay in the object.
        if (jsonObjectA != null) {
            try {
                jsonObjectA.put(StringDecoder.decode(""), startTime);
                jsonObjectA.put(StringDecoder.decode(""), count);
                jsonObjectA.put(StringDecoder.decode(""), endTime);
            } catch ( Throwable e1) {
                e1.printStackTrace();
            }
        }
    }

    public void setEndTime( long endTimeA) {
        this.endTime = endTimeA;
    }
}
