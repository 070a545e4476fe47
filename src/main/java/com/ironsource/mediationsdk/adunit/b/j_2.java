/*
 * Sends events through the inherited sendEvent. Most methods wrap one string in a fresh map and
 * differ only in the b_2 constant they report, while a few add an int code, a second string or
 * extra entries. Method letters do not line up with constant letters: m sends Z, n sends aa, o
 * sends ad and p sends ae. Check the constant, not the method letter, before changing a call. No
 * state is kept between calls.
 */
package com.ironsource.mediationsdk.adunit.b;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.util.HashMap;
import java.util.Map;

import reporting.ServiceContext;

public final class j_2 extends ServiceContext {
    public j_2(d eventDispatcher) {
        super(eventDispatcher);
    }

    /**
     * a(String) reports b_2.L, while the overloads a(int, String), a(int, String, String) and
     * a(Map, String) report Y, K and O, so the overload chosen decides the event.
     */
    public final void a(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.L, hashMap);
    }

    public final void b(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.M, hashMap);
    }

    public final void c(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.N, hashMap);
    }

    /**
     * This method skips b_2.O, which a(Map, String) sends instead.
     */
    public final void d(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.P, hashMap);
    }

    public final void e(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.Q, hashMap);
    }

    public final void f(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.R, hashMap);
    }

    public final void g(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.S, hashMap);
    }

    public final void h(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.T, hashMap);
    }

    public final void i(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.U, hashMap);
    }

    public final void j(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.V, hashMap);
    }

    public final void k(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.W, hashMap);
    }

    public final void l(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.X, hashMap);
    }

    /**
     * This method skips b_2.Y, which a(int, String) sends.
     */
    public final void m(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.Z, hashMap);
    }

    public final void n(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.aa, hashMap);
    }

    /**
     * No method here sends b_2.ab; ac goes through b(int, String).
     */
    public final void o(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.ad, hashMap);
    }

    public final void p(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.ae, hashMap);
    }

    public final void a(int code, String str) {
        HashMap hashMap = new HashMap();
        // code is boxed with Integer.valueOf so it fits the Object-valued map beside the string.
        hashMap.put(StringDecoder.decode(""), Integer.valueOf(code));
        hashMap.put(StringDecoder.decode(""), str);
        sendEvent(b_2.Y, hashMap);
    }

    public final void b(int code, String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), Integer.valueOf(code));
        hashMap.put(StringDecoder.decode(""), str);
        // Same fields as a(int, String), but reported under b_2.ac instead of b_2.Y.
        sendEvent(b_2.ac, hashMap);
    }

    public final void a(int code, String str, String secondText) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), Integer.valueOf(code));
        hashMap.put(StringDecoder.decode(""), str);
        // The two strings go in as separate entries next to the code; nothing is joined here,
        // unlike g, which concatenates its two strings into one value.
        hashMap.put(StringDecoder.decode(""), secondText);
        sendEvent(b_2.K, hashMap);
    }

    public final void a(Map<String, Object> map, String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        // A null or empty map is ignored. Otherwise its entries are copied in after str, and they
        // replace it on a key clash.
        if (map != null && !map.isEmpty()) {
            hashMap.putAll(map);
        }
        sendEvent(b_2.O, hashMap);
    }
}
