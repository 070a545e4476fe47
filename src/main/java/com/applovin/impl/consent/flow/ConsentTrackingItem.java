/*
 * Entry that holds an event name read from its JSON and a parameter map set from outside.
 * ConsentFlowManager fills the map after the text dialog and reads both when it reaches this
 * entry.
 */
package com.applovin.impl.consent.flow;

import app.datamatrix.BarcodeHelper;

import androidx.annotation.NonNull;

import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

public class ConsentTrackingItem extends d {

    /**
     * Null until setTrackingParams is called; the manager then swaps in a new map of its own.
     */
    private Map<String, String> trackingParams;

    @NonNull
    @Override
    public String toString() {
        // Joins a(), b(), c() and the event name, each after a decoded label.
        return BarcodeHelper.decode("") + a() +
                BarcodeHelper.decode("") + b() +
                BarcodeHelper.decode("") + c() +
                BarcodeHelper.decode("") + getEventName() +
                BarcodeHelper.decode("");
    }

    public ConsentTrackingItem(final JSONObject data, final p_2 sdk) {
        super(data, sdk);
    }

    public void setTrackingParams(final Map<String, String> trackingParams) {
        this.trackingParams = trackingParams;
    }

    public String getEventName() {
        // Reads the inherited JSON object b and returns null when the key is missing.
        return JsonUtils.getString(b, BarcodeHelper.decode(""), null);
    }

    public Map<String, String> getTrackingParams() {
        return trackingParams;
    }
}
