/*
 * Adds a fixed set of device and app fields to the parameters of an outgoing request, for requests
 * built through this subclass. addExtraParams first lets the parent class add its own entries,
 * then appends entries whose keys and some values are decoded strings, with the values read mostly
 * from t_2 using the stored context. Finally, it hands the same params object to three e_2
 * helpers, which may add more.
 */
package com.mbridge.msdk.mbnative.e.a;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.params.d;
import com.mbridge.msdk.foundation.tools.e_2;
import com.mbridge.msdk.foundation.tools.t_2;

public final class a_2 extends com.mbridge.msdk.foundation.same.net.g.a_2 {
    @Override
    public final void addExtraParams(String url, d params) {
        super.addExtraParams(url, params);
        // Both the key and the value here are decoded constants, so this entry does not change
        // from one request to the next.
        params.a(StringDecoder.decode(""), StringDecoder.decode(""));
        params.a(StringDecoder.decode(""), Build.VERSION.RELEASE);
        params.a(StringDecoder.decode(""), t_2.n(this.mContext));
        params.a(StringDecoder.decode(""), t_2.i(this.mContext));
        params.a(StringDecoder.decode(""), t_2.h(this.mContext) + "");
        params.a(StringDecoder.decode(""), t_2.g(this.mContext) + "");
        params.a(StringDecoder.decode(""), t_2.e());
        params.a(StringDecoder.decode(""), t_2.g());
        params.a(StringDecoder.decode(""), "");
        params.a(StringDecoder.decode(""), e_2.b());
        // The mode is read once and used twice, as its own entry and as an input to t_2.a, so both
        // entries come from the same reading.
        int mode = t_2.q(this.mContext);
        params.a(StringDecoder.decode(""), mode + "");
        params.a(StringDecoder.decode(""), t_2.a(this.mContext, mode) + "");
        params.a(StringDecoder.decode(""), t_2.f(this.mContext));
        params.a(StringDecoder.decode(""), t_2.i());
        params.a(StringDecoder.decode(""), t_2.h());
        params.a(StringDecoder.decode(""), StringDecoder.decode(""));
        // The value joins two t_2 results with a decoded separator.
        params.a(StringDecoder.decode(""), t_2.k(this.mContext) + StringDecoder.decode("") + t_2.l(this.mContext));
        // This runs after every field above, so whatever the helpers add lands in the same params
        // after the device fields.
        com.mbridge.msdk.foundation.same.net.g.e_2.a(params, this.mContext);
        com.mbridge.msdk.foundation.same.net.g.e_2.a(params);
        com.mbridge.msdk.foundation.same.net.g.e_2.c(params);
    }

    public a_2(Context context) {
        super(context);
    }
}
