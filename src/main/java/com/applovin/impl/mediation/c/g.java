/*
 * Supplies the values a w_2 task needs for one ad unit. a() returns a fixed string and b() returns
 * the unit's O() value, while a(JSONObject) writes the unit's fields into the given object. The
 * remaining overrides only log results, failure codes and c() calls, and a(int) first defers to
 * the base class.
 */
package com.applovin.impl.mediation.c;

import app.datamatrix.BarcodeHelper;

import com.applovin.impl.sdk.task.w_2;
import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.y;

import org.json.JSONObject;

public class g extends w_2
{
    private final com.applovin.impl.mediation.a.c a;

    public g(final com.applovin.impl.mediation.a.c adUnit, final p_2 sdk) {
        super(BarcodeHelper.decode(""), sdk);
        this.a = adUnit;
    }

    @Override
    public String a() {
        return BarcodeHelper.decode("");
    }

    @Override
    public com.applovin.impl.sdk.b.c b() {
        return this.a.O();
    }

    @Override
    public void a(final JSONObject jsonObject) {
        JsonUtils.putString(jsonObject, BarcodeHelper.decode(""), this.a.getAdUnitId());
        JsonUtils.putString(jsonObject, BarcodeHelper.decode(""), this.a.getPlacement());
        JsonUtils.putString(jsonObject, BarcodeHelper.decode(""), this.a.am());
        // The default string is kept unless L() returns a valid string, and the same rule applies
        // to K() below.
        String s = BarcodeHelper.decode("");
        final String l = this.a.L();
        if (StringUtils.isValidString(l)) {
            s = l;
        }
        JsonUtils.putString(jsonObject, BarcodeHelper.decode(""), s);
        String s2 = BarcodeHelper.decode("");
        final String k = this.a.K();
        if (StringUtils.isValidString(k)) {
            s2 = k;
        }
        JsonUtils.putString(jsonObject, BarcodeHelper.decode(""), s2);
    }

    @Override
    public void b(final JSONObject jsonObject) {
        if (y.a()) {
            this.h.b(this.g_3, BarcodeHelper.decode("") + this.a);
        }
    }

    @Override
    public void a(final int i) {
        // The base handling runs first, and the log line then adds the ad unit and the code.
        super.a(i);
        if (y.a()) {
            this.h.b(this.g_3, BarcodeHelper.decode("") + this.a + BarcodeHelper.decode("") + i);
        }
    }

    @Override
    public void c() {
        if (y.a()) {
            this.h.e(this.g_3, BarcodeHelper.decode("") + this.a);
        }
    }
}
