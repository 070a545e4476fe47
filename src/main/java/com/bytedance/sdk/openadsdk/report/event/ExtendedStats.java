/*
 * Collects six values through setters: a name, start and end times, an int state, a label and an
 * extra string. writeToJson copies all six into a JSONObject in that order. Nothing is reset after
 * writing, so the same instance can be written again with the same values.
 */
package com.bytedance.sdk.openadsdk.report.event;

import app.datamatrix.BarcodeHelper.StringDecoder;
import org.json.JSONObject;

public class ExtendedStats implements JsonSerializable {
    private String name;
    private long startTime;
    private long endTime;
    private int state;
    private String label;

    private String extra;

    public void setName( String nameA) {
        this.name = nameA;
    }

    public void setEndTime( long endTimeA) {
        this.endTime = endTimeA;
    }

    public void setStartTime( long startTimeA) {
        this.startTime = startTimeA;
    }

    public void setLabel( String strA) {
        this.label = strA;
    }

    public void setState(  int stateA) {
        this.state = stateA;
    }

    @Override
    public void writeToJson( JSONObject jsonObjectA) {
        // With org.json, putting a null String removes the key instead of storing it. An unset
        // name, label or extra therefore leaves no entry.
        if (jsonObjectA != null) {
            try {
                jsonObjectA.put(StringDecoder.decode(""), this.name);
                jsonObjectA.put(StringDecoder.decode(""), this.startTime);
                jsonObjectA.put(StringDecoder.decode(""), this.endTime);
                jsonObjectA.put(StringDecoder.decode(""), this.state);
                jsonObjectA.put(StringDecoder.decode(""), this.label);
                // Written last, so if an earlier put throws, the extra value is skipped.
                jsonObjectA.put(StringDecoder.decode(""), this.extra);
            } catch ( Throwable e1) {
                e1.printStackTrace();
            }
        }
    }

    public void setExtra( String strA) {
        this.extra = strA;
    }
}
