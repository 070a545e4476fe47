/*
 * Builds a JSON object by handing a copy of a_2's two-string list to an r instance and checking
 * the result before returning it.
 */
package com.ironsource.environment.d;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

import com.ironsource.mediationsdk.r;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class b_2 {

    /**
     * The ArrayList copy can be changed without touching the list held by the new a_2.
     */
    public final ArrayList<String> SXt7 = new ArrayList<>(new a_2().SXt7);

    public final r A = new r();

    public final JSONObject a() throws JSONException {
        JSONObject jSONObjectA = this.A.a(this.SXt7);
        Checks.checkNotNullValue(jSONObjectA, BarcodeHelper.decode(""));
        return jSONObjectA;
    }
}
