/*
 * Sends two events through sendEvent: one carries a single long value, and the other carries one
 * string built from two arguments.
 */
package com.ironsource.mediationsdk.adunit.b;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.util.HashMap;

import reporting.ServiceContext;
import util.StringBuilders;

public final class g extends ServiceContext {
    public g(d eventDispatcher) {
        super(eventDispatcher);
    }

    public final void a(long value) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), Long.valueOf(value));
        sendEvent(b_2.d, hashMap);
    }

    public final void a(String str, String secondText) {
        HashMap hashMap = new HashMap();
        // Joins str, a decoded separator and secondText into one value. With inputs "x" and "y",
        // the single field reads x, then the separator, then y.
        hashMap.put(StringDecoder.decode(""), StringBuilders.newBuilder(str).append(StringDecoder.decode("")).append(secondText).toString());
        sendEvent(b_2.a, hashMap);
    }
}
