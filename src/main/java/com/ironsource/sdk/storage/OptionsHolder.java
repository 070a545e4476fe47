package com.ironsource.sdk.storage;

import app.datamatrix.BarcodeHelper;

import org.json.JSONObject;

/**
 * this class holds the options given as a json object
 */
public final class OptionsHolder {
    public final JSONObject json;

    public OptionsHolder(JSONObject options) {
        json = (options == null) ? new JSONObject() : options;
    }

    public final boolean isEnabled() {
        return json.optBoolean(BarcodeHelper.decode(""), false);
    }
}
