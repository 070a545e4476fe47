/*
 * Adds device, OS, network and app values to an outgoing request's parameter set after the base
 * class has added its own. Each value is stored under a decoded key through requestParams.a. Four
 * helper calls at the end add further groups of parameters, and only the first of them is given
 * the context.
 */
package com.mbridge.msdk.reward.request;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.params.d;
import com.mbridge.msdk.foundation.tools.e_2;
import com.mbridge.msdk.foundation.tools.t_2;

public final class RewardExtraParams extends com.mbridge.msdk.foundation.same.net.g.a_2 {
    @Override
    public final void addExtraParams(String str, d requestParams) {
        // Base parameters go in first, so the entries added here follow them.
        super.addExtraParams(str, requestParams);
        requestParams.a(StringDecoder.decode(""), StringDecoder.decode(""));
        requestParams.a(StringDecoder.decode(""), Build.VERSION.RELEASE);
        requestParams.a(StringDecoder.decode(""), t_2.n(mContext));
        requestParams.a(StringDecoder.decode(""), t_2.i(mContext));
        // Integer results become strings by being appended to an empty StringBuilder.
        requestParams.a(StringDecoder.decode(""), new StringBuilder().append(t_2.h(mContext)).toString());
        requestParams.a(StringDecoder.decode(""), new StringBuilder().append(t_2.g(mContext)).toString());
        requestParams.a(StringDecoder.decode(""), t_2.e());
        requestParams.a(StringDecoder.decode(""), t_2.g());
        requestParams.a(StringDecoder.decode(""), "");
        requestParams.a(StringDecoder.decode(""), e_2.b());
        // The network type is read once and reused, both stored as text and passed to t_2.a to
        // derive the next entry, so the two entries describe the same reading.
        int netType = t_2.q(mContext);
        String key = StringDecoder.decode("");
        requestParams.a(key, new StringBuilder().append(netType).toString());
        requestParams.a(StringDecoder.decode(""), new StringBuilder().append(t_2.a(mContext, netType)).toString());
        key = StringDecoder.decode("");
        // The str parameter is reused as a scratch variable; the incoming value has already gone
        // to super and is not read again.
        str = t_2.f(mContext);
        requestParams.a(key, str);
        requestParams.a(StringDecoder.decode(""), t_2.i());
        requestParams.a(StringDecoder.decode(""), t_2.h());
        requestParams.a(StringDecoder.decode(""), StringDecoder.decode(""));
        // Two context values are joined by a decoded separator into a single entry.
        requestParams.a(StringDecoder.decode(""), t_2.k(mContext) + StringDecoder.decode("") + t_2.l(mContext));
        requestParams.a(StringDecoder.decode(""), StringDecoder.decode(""));
        com.mbridge.msdk.foundation.same.net.g.e_2.a(requestParams, mContext);
        com.mbridge.msdk.foundation.same.net.g.e_2.a(requestParams);
        com.mbridge.msdk.foundation.same.net.g.e_2.b(requestParams);
        com.mbridge.msdk.foundation.same.net.g.e_2.c(requestParams);
    }

    public RewardExtraParams(Context context) {
        super(context);
    }
}
