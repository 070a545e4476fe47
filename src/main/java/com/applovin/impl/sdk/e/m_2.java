/*
 * Fetches settings in one request, then runs the callback given to the constructor. The callback
 * is reached on both the success and the failure path. On success the response first passes
 * through four utils.i_2 handlers in a fixed order, so their work on the response is done before
 * the callback runs.
 */
package com.applovin.impl.sdk.e;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.applovin.impl.sdk.utils.Utils;

import java.util.Map;

import org.json.JSONObject;

public class m_2 extends com.applovin.impl.sdk.e.a_2 {

    public interface a_2 {
        void a();
    }

    private final a_2 a;

    public m_2(final com.applovin.impl.sdk.p_2 sdk, a_2 callback) {
        super(StringDecoder.decode(""), sdk);
        this.a = callback;
    }

    @Override
    public void run() {
        final Map<String, String> requestParams = a();
        final com.applovin.impl.sdk.network.c request = ((com.applovin.impl.sdk.network.c.a_2) com.applovin.impl.sdk.network.c.a(this.f)
                .a(com.applovin.impl.sdk.utils.i_2.l(this.f))
                .c(com.applovin.impl.sdk.utils.i_2.m(this.f))
                .a(requestParams)
                .b(StringDecoder.decode("")))
                .a((Object) new JSONObject())
                .b(this.f.a(com.applovin.impl.sdk.c.b_2.dt).intValue())
                .a();

        final u_2<JSONObject> settingsCallback = new u_2<JSONObject>(request, this.f) {
            @Override
            public void a(final JSONObject response, final int responseCode) {
                // Nothing here catches exceptions, so a throw from one handler skips the handlers
                // after it and the callback.
                com.applovin.impl.sdk.utils.i_2.d(response, f);
                com.applovin.impl.sdk.utils.i_2.c(response, f);
                com.applovin.impl.sdk.utils.i_2.f(response, f);
                com.applovin.impl.sdk.utils.i_2.e(response, f);

                m_2.this.a.a();
            }

            @Override
            public void a(final int errorCode, final String url, final JSONObject response) {
                if (com.applovin.impl.sdk.y.a())
                    h.e(g_3, StringDecoder.decode("") + errorCode);

                // A failed request still calls the callback, so a caller waiting on settings goes
                // on without them.
                com.applovin.impl.sdk.y.i(StringDecoder.decode(""), StringDecoder.decode(""));
                m_2.this.a.a();
            }
        };
        // Settings bl and bm are given to the callback task, just as i_2 gives it bd and be.
        settingsCallback.a(com.applovin.impl.sdk.c.b_2.bl);
        settingsCallback.b(com.applovin.impl.sdk.c.b_2.bm);
        this.f.M().a(settingsCallback);
    }

    /**
     * Parameters come from S() when it is non-null, otherwise from R(), both called with (null,
     * false, false), and are converted to a String map for the request.
     */
    private Map<String, String> a() {
        return Utils.stringifyObjectMap(this.f.S() != null
                ? this.f.S().a(null, false, false)
                : this.f.R().a(null, false, false));
    }
}
