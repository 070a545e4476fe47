/*
 * Immutable record of one event, holding an id, name, parameter map, timestamp and source behind
 * getters. The two static helpers read one boolean flag from a payload's string map: one maps it
 * to one of two e_2 constants, the other returns it as a boolean.
 */
package com.ironsource.sdk.a;

import app.datamatrix.BarcodeHelper;

import java.util.Map;

public class e_2 {
    public final int SXt7;
    public final String A;
    public final Map<String, Object> VRf;
    public final String G1F;
    public final long B;

    /**
     * Arguments come in the order id, name, params, timestamp, source.
     */
    public e_2(int id, String name, Map<String, Object> params, long timestamp, String source) {
        this.SXt7 = id;
        this.A = name;
        this.VRf = params;
        this.B = timestamp;
        this.G1F = source;
    }

    public static com.ironsource.sdk.g.d.e_2 a(com.ironsource.sdk.g.c payload, com.ironsource.sdk.g.d.e_2 fallback) {
        Map<String, String> map;
        // Trace: a null payload, a null map or an absent key gives fallback; a value of "true" in
        // any letter case gives e, and any other text, such as "yes", gives c, since parseBoolean
        // accepts only "true".
        return (payload == null || (map = payload.d) == null) ? fallback : map.get(BarcodeHelper.decode("")) == null ? fallback : Boolean.parseBoolean(payload.d.get(BarcodeHelper.decode(""))) ? com.ironsource.sdk.g.d.e_2.e : com.ironsource.sdk.g.d.e_2.c;
    }

    public static boolean a(com.ironsource.sdk.g.c payload) {
        if (payload == null) {
            return false;
        }
        // An absent key gives false, the same result as a value other than "true".
        if (payload.d.get(BarcodeHelper.decode("")) == null) {
            return false;
        }
        return Boolean.parseBoolean(payload.d.get(BarcodeHelper.decode("")));
    }

    public int a() {
        return this.SXt7;
    }

    public String b() {
        return this.A;
    }

    public Map<String, Object> c() {
        return this.VRf;
    }

    public long d() {
        return this.B;
    }

    public String e() {
        return this.G1F;
    }
}
