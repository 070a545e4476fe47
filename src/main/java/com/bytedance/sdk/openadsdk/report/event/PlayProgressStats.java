/*
 * Holds start and end times, a count and a state, each changed only by its own setter. writeToJson
 * copies all four into a JSONObject, and any value never set is written as 0.
 */
package com.bytedance.sdk.openadsdk.report.event;

import app.datamatrix.BarcodeHelper.StringDecoder;
import org.json.JSONObject;

public class PlayProgressStats implements JsonSerializable {
    private long startTime;
    private long endTime;
    private int count;
    private int state;

    public void setStartTime( long startTimeA) {
        startTime = startTimeA;
    }

    public void setEndTime( long endTimeA) {
        endTime = endTimeA;
    }

    public void setCount( int countA) {
        count = countA;
    }

    public void setState( int stateA) {
        state = stateA;
    }

    @Override
    public void writeToJson( JSONObject jsonObjectA) {
        // Nothing happens for a null object. If one put throws, the later puts are skipped and the
        // error is only printed.
        if (jsonObjectA != null) {
            try {
                jsonObjectA.put(StringDecoder.decode(""), startTime);
                jsonObjectA.put(StringDecoder.decode(""), endTime);
                jsonObjectA.put(StringDecoder.decode(""), count);
                jsonObjectA.put(StringDecoder.decode(""), state);
            } catch ( Throwable e1) {
                e1.printStackTrace();
            }
        }
    }
}
