/*
 * Builds a JSON object from a_2's shared string array through the static r.a. If
 * com.ironsource.environment.c.b_2.a returns an object derived from one nested field, that object
 * is written back into the result under a key.
 */
package com.ironsource.environment.f;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

import com.ironsource.mediationsdk.r;

import org.json.JSONException;
import org.json.JSONObject;

public final class b_2 {

    public final String[] a;

    public b_2() {
        a_2.a_3 companion = a_2.a;
        this.a = a_2.a();
        new r();
    }

    public final JSONObject a() throws JSONException {
        JSONObject jSONObjectA = r.a(this.a);
        Checks.checkNotNullValue(jSONObjectA, BarcodeHelper.decode(""));
        return a(jSONObjectA);
    }

    public static JSONObject a(JSONObject jSONObject) throws JSONException {
        // optJSONObject gives null when the key is absent or not a JSON object, and that null is
        // passed on as is.
        JSONObject extras = com.ironsource.environment.c.b_2.a(jSONObject.optJSONObject(BarcodeHelper.decode("")));
        // With a null result the object comes back unchanged; otherwise put replaces any value
        // already under that key.
        if (extras != null) {
            jSONObject.put(BarcodeHelper.decode(""), extras);
        }
        return jSONObject;
    }
}
