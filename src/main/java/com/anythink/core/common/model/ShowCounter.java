/*
 * Keeps a show count with a timestamp and stores them as a JSON string: toString writes both
 * values, and fromJson reads them back into the fields.
 */
package com.anythink.core.common.model;

import app.datamatrix.BarcodeHelper;

import org.json.JSONObject;

public final class ShowCounter {

    public long timestamp;
    public int count;

    public void fromJson(String json) {
        try {
            // Malformed or null input throws here and is swallowed, which leaves count and
            // timestamp unchanged; missing keys set them to 0.
            JSONObject object = new JSONObject(json);
            count = object.optInt(BarcodeHelper.decode(""));
            timestamp = object.optLong(BarcodeHelper.decode(""));
        } catch (Exception e) {
        }
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(BarcodeHelper.decode(""), count);
            jsonObject.put(BarcodeHelper.decode(""), timestamp);
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }
}
