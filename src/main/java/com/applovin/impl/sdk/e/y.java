/*
 * Base for tasks that send a JSON body to an endpoint derived from the subclass's a() string. i()
 * builds the body from optional sdk values followed by the subclass's own entries. a(JSONObject,
 * callback) builds the request, wraps it in a u_2 that forwards both outcomes to the given
 * callback, and submits it through f.M(). a(int) is the default failure handler.
 */
package com.applovin.impl.sdk.e;

import app.datamatrix.BarcodeHelper;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import org.json.JSONObject;

public abstract class y extends a_2 {

    public y(String name, com.applovin.impl.sdk.p_2 sdk) {
        super(name, sdk);
    }

    public abstract String a();

    public abstract int h();

    public abstract void a(JSONObject object);

    /**
     * The default failure handling passes the code and the sdk to i_2.a; overrides such as v_2's
     * call super first.
     */
    public void a(int code) {
        com.applovin.impl.sdk.utils.i_2.a(code, f);
    }

    public void a(JSONObject object, final com.applovin.impl.sdk.network.b_2.c<JSONObject> callback) {
        // Both the URL from i_2.a and the value given to c() come from i_2.b using the same a()
        // string. The cast back to a_2 lets the chain go on with a(Object), given an empty
        // JSONObject, and a(int), given h().
        com.applovin.impl.sdk.network.c.a_2 builder = ((com.applovin.impl.sdk.network.c.a_2) com.applovin.impl.sdk.network.c.a(f)
                .a(com.applovin.impl.sdk.utils.i_2.a(this.a(), f))
                .c(com.applovin.impl.sdk.utils.i_2.b(this.a(), f))
                .a(com.applovin.impl.sdk.utils.i_2.e(f))
                .b(BarcodeHelper.decode(""))
                .a(object)
                .d(f.a(com.applovin.impl.sdk.c.b_2.fm).booleanValue()))
                .a((Object) new JSONObject())
                .a(this.h());

        u_2 jsonCallback = new u_2<JSONObject>(builder.a(), f) {
                @Override
                public void a(JSONObject response, int code) {
                        callback.a(response, code);
                }

                @Override
                public void a(int errorCode, String errorMsg, JSONObject response) {
                        callback.a(errorCode, errorMsg, response);
                }
            };
        // Settings bh and bi are attached to the wrapper before it is handed to f.M(), so they
        // apply from the first attempt.
        jsonCallback.a(com.applovin.impl.sdk.c.b_2.bh);
        jsonCallback.b(com.applovin.impl.sdk.c.b_2.bi);

        f.M().a(jsonCallback);
    }

    public JSONObject i() {
        JSONObject object = new JSONObject();
        String test = f.o();

        // Each sdk field is added only when its setting is on, and the first one also needs f.o()
        // to pass StringUtils.isValidString.
        if (f.a(com.applovin.impl.sdk.c.b_2.dL).booleanValue() && StringUtils.isValidString(test)) {
                JsonUtils.putString(object, BarcodeHelper.decode(""), test);
        }

        if (f.a(com.applovin.impl.sdk.c.b_2.dN).booleanValue()) {
                JsonUtils.putString(object, BarcodeHelper.decode(""), f.p());
        }

        if (f.a(com.applovin.impl.sdk.c.b_2.dP).booleanValue()) {
                JsonUtils.putString(object, BarcodeHelper.decode(""), f.q());
        }

        // The subclass's entries are written last, after the optional sdk fields.
        a(object);

        return object;
    }
}
