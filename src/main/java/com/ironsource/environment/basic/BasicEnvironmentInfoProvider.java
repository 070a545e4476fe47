/*
 * Fetches environment info as JSON from client.a for the keys listed in OptionalKeys, and returns
 * it after a Checks.checkNotNull call.
 */
package com.ironsource.environment.basic;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

import com.ironsource.mediationsdk.r;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class BasicEnvironmentInfoProvider {
    public final ArrayList<String> keys;
    public final r client;

    public BasicEnvironmentInfoProvider() {
        // The keys are copied into a new ArrayList, so the list passed to client.a is separate
        // from the one OptionalKeys holds.
        keys = new ArrayList<>(new OptionalKeys().keys);
        client = new r();
    }

    public final JSONObject collect() throws JSONException {
        JSONObject info = client.a(keys);
        Checks.checkNotNull(info, BarcodeHelper.decode(""));
        return info;
    }
}
