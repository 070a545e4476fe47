/*
 * Requests the RequiredKeys list from client.a after a null check on the result. It then passes
 * one nested object of the result through JsonUtils2.stringifyLists and puts the rewritten object
 * back into the result.
 */
package com.ironsource.environment.keys;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

import com.ironsource.environment.device.JsonUtils2;
import com.ironsource.mediationsdk.r;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the device info for the {@link RequiredKeys}; list values of its nested object are joined into strings.
 */

public final class EnvironmentInfoProvider {
    public final ArrayList<String> keys;
    public final r client;

    public EnvironmentInfoProvider() {
        keys = new ArrayList<>(new RequiredKeys().keys);
        client = new r();
    }

    public final JSONObject collect() throws JSONException {
        JSONObject info = client.a(keys);
        Checks.checkNotNull(info, BarcodeHelper.decode(""));
        // optJSONObject gives null when the entry is missing or not an object, and stringifyLists
        // then returns null, so the put below is skipped.
        JSONObject json = JsonUtils2.stringifyLists(info.optJSONObject(BarcodeHelper.decode("")));
        if (null != json) {
            info.put(BarcodeHelper.decode(""), json);
        }
        return info;
    }
}
