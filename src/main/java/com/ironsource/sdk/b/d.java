/*
 * Holds the bridge's named boolean flags and serialises them to JSON.
 */
package com.ironsource.sdk.b;

import app.datamatrix.BarcodeHelper;

import java.util.HashMap;

import org.json.JSONObject;

public final class d {

    /**
     * A and VRf start at 4, so the two entries seeded from them start false; they are read only
     * while the map is filled.
     */
    public int A = 4;

    public int VRf = 4;

    /**
     * The initializer can read A and VRf because field initializers run in declaration order and
     * both are set before this one.
     */
    public HashMap<String, Boolean> SXt7 = new HashMap<String, Boolean>() {
        {
            put(BarcodeHelper.decode(""), Boolean.valueOf(d.this.A == 0));
            put(BarcodeHelper.decode(""), Boolean.valueOf(d.this.VRf == 0));
            Boolean bool = Boolean.FALSE;
            put(BarcodeHelper.decode(""), bool);
            put(BarcodeHelper.decode(""), bool);
        }
    };

    public final JSONObject a() {
        // JSONObject copies the entries, so later flag changes do not alter a snapshot already
        // returned.
        return new JSONObject(this.SXt7);
    }
}
