/*
 * Reports one ad through the shared request flow of w_2. The ad supplies the request spec, and its
 * zone, an integer value and a code string go into the body. The success, failure and missing-spec
 * hooks only write log lines when logging is enabled, apart from the shared failure handling in y.
 */
package com.applovin.impl.sdk.e;

import app.datamatrix.BarcodeHelper;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import org.json.JSONObject;

public class v_2 extends w_2 {
    private final com.applovin.impl.sdk.ad.e_2 a;

    public v_2(com.applovin.impl.sdk.ad.e_2 ad, com.applovin.impl.sdk.p_2 sdk) {
        super(BarcodeHelper.decode(""), sdk);
        this.a = ad;
    }

    @Override
    public String a() {
        return BarcodeHelper.decode("");
    }

    @Override
    public com.applovin.impl.sdk.b.c b() {
        return a.aI();
    }

    @Override
    public void a(JSONObject request) {
        JsonUtils.putString(request, BarcodeHelper.decode(""), a.getAdZone().a());
        JsonUtils.putInt(request, BarcodeHelper.decode(""), a.ae());
        String clCode = a.getClCode();
        // If the ad's code fails StringUtils.isValidString, a fixed string is written under the
        // same key, so the body always carries that entry.
        if (!StringUtils.isValidString(clCode)) {
            clCode = BarcodeHelper.decode("");
        }
        JsonUtils.putString(request, BarcodeHelper.decode(""), clCode);
    }

    @Override
    public void b(JSONObject response) {
        if (com.applovin.impl.sdk.y.a()) {
            this.h.b(this.g_3, BarcodeHelper.decode("") + this.a);
        }
    }

    @Override
    public void a(int code) {
        // The inherited handler runs first, so the shared i_2 error handling happens whether or
        // not logging is enabled.
        super.a(code);
        if (com.applovin.impl.sdk.y.a()) {
            this.h.e(this.g_3, BarcodeHelper.decode("") + this.a + BarcodeHelper.decode("") + code);
        }
    }

    @Override
    public void c() {
        if (com.applovin.impl.sdk.y.a()) {
            this.h.e(this.g_3, BarcodeHelper.decode("") + this.a);
        }
    }
}
