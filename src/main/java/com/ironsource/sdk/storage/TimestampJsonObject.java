package com.ironsource.sdk.storage;

import app.datamatrix.BarcodeHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The object that is stored for a file in the store json.
 * For now it holds only a timestamp.
 */
public final class TimestampJsonObject extends JSONObject {
    public TimestampJsonObject() throws JSONException {
        put(BarcodeHelper.decode(""), System.currentTimeMillis());
    }
}
