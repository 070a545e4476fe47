/*
 * Reports events to the event dispatcher passed to the constructor. Each public method packs its
 * arguments into a new HashMap keyed by decoded strings and hands it, with one b_2 event constant,
 * to the inherited sendEvent. The methods keep no state beyond that dispatcher, so they may be
 * called in any order. Optional arguments are added only when present, so a receiver must treat a
 * missing key as absent data. The eight-argument a method alone skips sendEvent and calls
 * dispatcher.dispatch with a time the caller supplies.
 */
package com.ironsource.mediationsdk.adunit.b;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import reporting.ServiceContext;

public final class a_2 extends ServiceContext {
    public a_2(d eventDispatcher) {
        super(eventDispatcher);
    }

    public final void a(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.j, hashMap);
    }

    public final void a(boolean flag) {
        HashMap hashMap = new HashMap();
        // The stored value is one of two decoded strings chosen by flag; the boolean itself is not
        // boxed into the map.
        hashMap.put(StringDecoder.decode(""), StringDecoder.decode(flag ? "" : ""));
        sendEvent(b_2.k, hashMap);
    }

    public final void b(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.l, hashMap);
    }

    public final void c(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.q, hashMap);
    }

    public final void d(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.r, hashMap);
    }

    public final void e(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.n, hashMap);
    }

    public final void f(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.o, hashMap);
    }

    public final void g(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.p, hashMap);
    }

    public final void h(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.H, hashMap);
    }

    public final void a() {
        // This event carries no fields, so null is passed in place of a map.
        sendEvent(b_2.I, null);
    }

    public final void a(String str, String optionalText) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        // TextUtils.isEmpty is true for both null and zero-length text, so either case leaves the
        // key out instead of storing an empty value.
        if (!TextUtils.isEmpty(optionalText)) {
            hashMap.put(StringDecoder.decode(""), optionalText);
        }
        sendEvent(b_2.s, hashMap);
    }

    public final void a(String str, int code, String secondText, String optionalText) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        hashMap.put(StringDecoder.decode(""), Integer.valueOf(code));
        hashMap.put(StringDecoder.decode(""), secondText);
        if (!TextUtils.isEmpty(optionalText)) {
            hashMap.put(StringDecoder.decode(""), optionalText);
        }
        sendEvent(b_2.m, hashMap);
    }

    public final void a(String str, String secondText, int code, long time, String thirdText, long optionalValue, Map<String, Object> map, String optionalText) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        hashMap.put(StringDecoder.decode(""), secondText);
        hashMap.put(StringDecoder.decode(""), Integer.valueOf(code));
        hashMap.put(StringDecoder.decode(""), thirdText);
        // Zero counts as no value: optionalValue is stored only when nonzero, so a real zero
        // cannot be reported through this call.
        if (optionalValue != 0) {
            hashMap.put(StringDecoder.decode(""), Long.valueOf(optionalValue));
        }
        // map is merged after the fixed entries, so any of its keys that clash replace them. It is
        // merged without a check, so callers must pass a non-null map, since HashMap.putAll throws
        // NullPointerException on null.
        hashMap.putAll(map);
        // This entry is added after the merge, so optionalText wins over a same-keyed entry from
        // map.
        if (!TextUtils.isEmpty(optionalText)) {
            hashMap.put(StringDecoder.decode(""), optionalText);
        }
        // Calls the dispatcher directly instead of sendEvent, so the caller's time travels with
        // the event.
        dispatcher.dispatch(b_2.t, hashMap, time);
    }
}
