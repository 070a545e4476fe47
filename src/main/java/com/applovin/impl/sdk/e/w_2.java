/*
 * Base for tasks whose body comes from a request spec. run asks the subclass for the spec through
 * b(), builds the body from i() plus the spec's fields, and sends it with y's a(JSONObject,
 * callback). A success goes to b(JSONObject) and a failure to a(int). A null spec sends nothing
 * and calls c() instead.
 */
package com.applovin.impl.sdk.e;

import app.datamatrix.BarcodeHelper;

import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

public abstract class w_2 extends y {

    public w_2(String name, com.applovin.impl.sdk.p_2 sdk) {
        super(name, sdk);
    }

    public abstract com.applovin.impl.sdk.b.c b();

    public abstract void b(JSONObject response);

    public abstract void c();

    @Override
    public int h() {
        // Read from setting bJ on every call; y passes this value as the last builder argument
        // when the request is built.
        return f.a(com.applovin.impl.sdk.c.b_2.bJ).intValue();
    }

    /**
     * Starts from i(), so the optional sdk fields and the subclass's a(JSONObject) entries come
     * first. The spec's b() string and its parameter map are added after them.
     */
    private JSONObject a(com.applovin.impl.sdk.b.c requestSpec) {
        JSONObject object = i();
        JsonUtils.putString(object, BarcodeHelper.decode(""), requestSpec.b());

        Map<String, String> parameters = requestSpec.a();
        // A null map leaves that key out of the body entirely rather than writing an empty object.
        if (parameters != null) {
            JsonUtils.putJSONObject(object, BarcodeHelper.decode(""), new JSONObject( parameters ));
        }
        return object;
    }

    @Override
    public void run() {
        final com.applovin.impl.sdk.b.c requestSpec = b();
        if (requestSpec != null) {
            if (com.applovin.impl.sdk.y.a()) {
                h.b(g_3, BarcodeHelper.decode("") + requestSpec + BarcodeHelper.decode(""));
            }

            a( a(requestSpec), new com.applovin.impl.sdk.network.b_2.c<JSONObject>() {
                    @Override
                    public void a(JSONObject response, int code) {
                        w_2.this.b(response);
                    }

                    @Override
                    public void a(int code, String error, JSONObject response) {
                        w_2.this.a(code);
                    }
                });
        } else {
            if (com.applovin.impl.sdk.y.a()) {
                h.e(g_3, BarcodeHelper.decode(""));
            }
            c();
        }
    }
}
