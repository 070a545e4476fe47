/*
 * Holds a name, start and end times and a duration, and writes all four into a JSONObject. The
 * duration is never worked out from the two times. For example, start 1000 and end 4000 with no
 * setDuration call write a duration of 0.
 */
package com.bytedance.sdk.openadsdk.report.event;

import app.datamatrix.BarcodeHelper.StringDecoder;
import org.json.JSONObject;

public class TimedNamedStats implements JsonSerializable {
    private String name;
    private long startTime;
    private long endTime;

    private long duration;

    public void setName( String nameA) {
        this.name = nameA;
    }

    public void setStartTime( long startTimeA) {
        this.startTime = startTimeA;
    }

    @Override
    public void writeToJson( JSONObject jsonObjectA) {
        if (jsonObjectA != null) {
            try {
                // A null name removes this key under org.json rules rather than storing it.
                jsonObjectA.put(StringDecoder.decode(""), this.name);
                jsonObjectA.put(StringDecoder.decode(""), this.startTime);
                jsonObjectA.put(StringDecoder.decode(""), this.endTime);
                jsonObjectA.put(StringDecoder.decode(""), this.duration);
            } catch ( Throwable e1) {
                e1.printStackTrace();
            }
        }
    }

    public void setEndTime( long endTimeA) {
        this.endTime = endTimeA;
    }

    /**
     * Stored exactly as given, with no check that it equals endTime minus startTime.
     */
    public void setDuration( long durationA) {
        this.duration = durationA;
    }
}
