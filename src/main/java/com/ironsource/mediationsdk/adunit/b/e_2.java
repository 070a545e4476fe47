/*
 * Sends events through the inherited sendEvent, with a fresh map per call that holds the boxed
 * arguments and one b_2 constant per method. The class keeps no state of its own, so calls may
 * come in any order.
 */
package com.ironsource.mediationsdk.adunit.b;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import java.util.HashMap;

import reporting.ServiceContext;

public final class e_2 extends ServiceContext {
    public e_2(d eventDispatcher) {
        super(eventDispatcher);
    }

    public final void a() {
        // No fields are sent, so null is passed in place of a map.
        sendEvent(b_2.C, null);
    }

    public final void a(long value, int code, String optionalText) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), Long.valueOf(value));
        hashMap.put(StringDecoder.decode(""), Integer.valueOf(code));
        // Only a non-null, non-empty optionalText is added. For example, a(10, 3, null) sends just
        // the value and code entries.
        if (!TextUtils.isEmpty(optionalText)) {
            hashMap.put(StringDecoder.decode(""), optionalText);
        }
        sendEvent(b_2.D, hashMap);
    }

    public final void a(long value) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), Long.valueOf(value));
        sendEvent(b_2.E, hashMap);
    }

    public final void a(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.F, hashMap);
    }

    public final void b(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.G, hashMap);
    }

    public final void c(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.J, hashMap);
    }
}
