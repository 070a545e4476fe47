/*
 * Report parameters for one video event: start and end times, a count, a state and a label. The
 * constructor takes the first three from a VideoPlayData, and the state and label come only from
 * their setters. writeToJson copies all five into a JSONObject.
 */
package com.bytedance.sdk.openadsdk.report.event;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bykv.vk.openvk.component.video.api.model.VideoPlayData;

import org.json.JSONObject;

public class VideoEventParams implements JsonSerializable {
    private long startTime;
    private long endTime;
    private int count;
    private int state;
    private String label;

    // Copies start time, end time and count from the player data.
    public VideoEventParams( VideoPlayData vhDataA) {
        // vhDataA must not be null, or the first getter call throws. State and label are not set
        // here, so they stay 0 and null until their setters run.
        setStartTime(vhDataA.getStartTime());
        setEndTime(vhDataA.getEndTime());
        setCount(vhDataA.getCount());
    }

    public void setStartTime( long startTimeA) {
        this.startTime = startTimeA;
    }

    public void setEndTime( long endTimeA) {
        this.endTime = endTimeA;
    }

    public void setCount( int countA) {
        this.count = countA;
    }

    public void setState( int stateA) {
        this.state = stateA;
    }

    public void setLabel( String strA) {
        this.label = strA;
    }

    @Override
    public void writeToJson( JSONObject jsonObjectA) {
        // A null object is ignored. A null label removes its key, and any error from put is
        // printed rather than thrown.
        if (jsonObjectA != null) {
            try {
                jsonObjectA.put(StringDecoder.decode(""), this.startTime);
                jsonObjectA.put(StringDecoder.decode(""), this.endTime);
                jsonObjectA.put(StringDecoder.decode(""), this.count);
                jsonObjectA.put(StringDecoder.decode(""), this.state);
                jsonObjectA.put(StringDecoder.decode(""), this.label);
            } catch ( Throwable e1) {
                e1.printStackTrace();
            }
        }
    }
}
