/*
 * Fixes a name and a long value at construction and writes them as a pair into a JSONObject. There
 * are no setters to change them later.
 */
package com.bytedance.sdk.openadsdk.report.event;

import app.datamatrix.BarcodeHelper.StringDecoder;
import org.json.JSONObject;

public class NamedValueStats implements JsonSerializable {
    private String name;
    private long timestamp;

    public NamedValueStats( String nameA, long timestampA) {
        this.name = nameA;
        this.timestamp = timestampA;
    }

    @Override
    public void writeToJson( JSONObject jsonObjectA) {
        // A null target is skipped. Any failure inside the puts is printed and not passed on to
        // the caller.
        if (jsonObjectA != null) {
            try {
                jsonObjectA.put(StringDecoder.decode(""), this.name);
                jsonObjectA.put(StringDecoder.decode(""), this.timestamp);
            } catch ( Throwable e1) {
                e1.printStackTrace();
            }
        }
    }
}
