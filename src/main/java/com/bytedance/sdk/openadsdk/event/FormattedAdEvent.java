/*
 * Wraps a ready payload: getJsonObject returns it as given, skipping fill and callback, and
 * AdEvent's toJson and getCleanJson reach it through this override.
 */
package com.bytedance.sdk.openadsdk.event;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

/// Event whose JSON payload is used exactly as given.
public class FormattedAdEvent extends AdEvent {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.US);

    public FormattedAdEvent(String n, JSONObject json) {
        super(n, json);

    }

    @Override
    public JSONObject getJsonObject() {
        return json;

    }

}
