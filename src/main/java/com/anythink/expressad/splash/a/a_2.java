/*
 * Gathers device and app attributes into public fields when constructed and serializes them,
 * together with the current aw values from n_2, into a JSONObject through a(). The constructor
 * reads k_2, d, t_2, the foundation settings and the context once. It also splits a string filled
 * by the optional IExHandler into d_3 and g. Because the fields are public, values changed after
 * construction are what a() writes.
 */
package com.anythink.expressad.splash.a;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.IExHandler;
import com.anythink.core.common.constants.n_2;
import com.anythink.core.common.model.aw;
import com.anythink.core.common.report2.c;
import com.anythink.core.common.report2.d;
import com.anythink.expressad.foundation.util.k_2;
import com.anythink.expressad.foundation.util.t_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class a_2 {
    /**
     * This value is written to the JSON unchanged and is the only field not set by the
     * constructor.
     */
    public String c_3 = StringDecoder.decode("");
    public String a;
    public String b;
    public String e;
    public String f;
    public String h;
    public String i;
    public String j;
    public String k;
    public String l;
    public String m;
    public String n;
    public String p;
    public String o;
    public String d_3;
    public String g;

    public a_2(Context context) {
        this.a = k_2.b();
        this.b = k_2.c();
        this.e = d.d(context);
        f = d.f();
        // The same k_2.a() value is stored as text in h and passed to k_2.a(context, reserved) to
        // produce i.
        int reserved = k_2.a();
        this.h = String.valueOf(reserved);
        this.i = k_2.a(context, reserved);
        this.j = d.i();
        this.k = com.anythink.expressad.foundation.b.a_2.b().f();
        this.l = com.anythink.expressad.foundation.b.a_2.b().e();
        this.m = String.valueOf(t_2.f(context));
        this.n = String.valueOf(t_2.e(context));
        this.p = String.valueOf(t_2.c(context));
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; any other value takes the second
        // constant.
        if (context.getResources().getConfiguration().orientation == 2) {
            this.o = StringDecoder.decode("");
        } else {
            this.o = StringDecoder.decode("");
        }
        String cdataParam = StringDecoder.decode("");
        IExHandler exHandler = n_2.a().b();
        String str = "";
        // Without a handler, str stays "" and the check below sets d_3 and g to "".
        if (exHandler != null) {
            str = exHandler.fillCDataParam(cdataParam);
            str = str.replace(StringDecoder.decode(""), "").replace(StringDecoder.decode(""), "").replace(StringDecoder.decode(""), "");
        }
        if (TextUtils.isEmpty(str)) {
            this.d_3 = "";
            this.g = "";
            return;
        }
        // Only parts 0 and 2 are kept and part 1 is ignored. With fewer than three parts, the
        // index error is swallowed and g stays null.
        String[] split = str.split(StringDecoder.decode(""));
        try {
            this.d_3 = split[0];
        } catch (Throwable th) {
        }
        try {
            this.g = split[2];
        } catch (Throwable th2) {
        }
    }

    /**
     * The aw values are added only when n_2 returns one, with c() and d() turned into strings. A
     * JSONException is printed and the partly filled object is returned. org.json removes a key
     * whose value is null, so a null field produces no entry.
     */
    public final JSONObject a() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode(""), this.a);
            jSONObject.put(StringDecoder.decode(""), this.b);
            jSONObject.put(StringDecoder.decode(""), this.h);
            jSONObject.put(StringDecoder.decode(""), this.i);
            jSONObject.put(StringDecoder.decode(""), this.j);
            aw info = n_2.a().K();
            if (info != null) {
                jSONObject.put(StringDecoder.decode(""), info.a());
                jSONObject.put(StringDecoder.decode(""), info.b());
                jSONObject.put(StringDecoder.decode(""), info.c() + "");
                jSONObject.put(StringDecoder.decode(""), info.d() + "");
            }
            jSONObject.put(StringDecoder.decode(""), this.c_3);
            // This key alone is passed through report2 c.b before use.
            jSONObject.put(c.b(StringDecoder.decode("")), this.d_3);
            jSONObject.put(StringDecoder.decode(""), this.e);
            jSONObject.put(StringDecoder.decode(""), this.f);
            jSONObject.put(StringDecoder.decode(""), this.g);
            jSONObject.put(StringDecoder.decode(""), this.k);
            jSONObject.put(StringDecoder.decode(""), this.l);
            jSONObject.put(StringDecoder.decode(""), this.m);
            jSONObject.put(StringDecoder.decode(""), this.n);
            jSONObject.put(StringDecoder.decode(""), this.o);
            jSONObject.put(StringDecoder.decode(""), this.p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }
}
