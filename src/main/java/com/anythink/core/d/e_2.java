/*
 * Turns one server JSON object into a settings object with more than a hundred typed fields, each
 * given a fixed default when its key is absent or JSON null. Build instances through the public
 * static a(JSONObject): it calls the private parser h, then hands the result to k_2.a, which fills
 * the offer list w and the lookup map x. After that, the fields are read through final accessors.
 * Only a(int) changes the aG state, and the request-parameter builder can mutate the shared X
 * object. Other methods find parsed y offers by name and build the per-request parameter map for
 * an at source.
 */
package com.anythink.core.d;

import text.FragmentTextBuilders;

import MapKeyResolver.SettingsResolver;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATRewardInfo;
import com.anythink.core.common.constants.n_2;
import com.anythink.core.common.constants.p_2;
import com.anythink.core.common.model.aa;
import com.anythink.core.common.model.ai;
import com.anythink.core.common.model.ar;
import com.anythink.core.common.model.at;
import com.anythink.core.common.model.l_2;
import com.anythink.core.common.model.m_2;
import com.anythink.core.common.model.y;
import com.anythink.core.common.s_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Apart from the parser, nothing in this class writes the JSON-derived fields; the private
 * single-field setters below are the only other writers. An instance not built by a(JSONObject)
 * has w and x left null, and lookups that depend on them return null.
 */
public class e_2 extends c {
    public static final int b = 0;
    public static final int c = 1;
    public static final int e = 2;
    /**
     * Decoded once, when the class is initialized, and shared by every instance.
     */
    public static final String a = BarcodeHelper.decode("");
    private long A;
    private long B;
    private long C;
    private int D;
    private String E_3;
    private ar F;
    private int G;
    private String H;
    private int I;
    private int J;
    private String K;
    private Map<String, Object> L;
    private Map<String, ATRewardInfo> M;
    private ATRewardInfo N;
    private String O;
    private String P;
    private long Q;
    private String R;
    private long S;
    private int T;
    private long U;
    private int V;
    private List<y> W;
    private aa X;
    private long Y;
    private double Z;
    private int aA;
    private int aB;
    private List<Integer> aC;
    private int aD;
    private int aE;
    private int aF;
    private int aH;
    private double[][] aL;
    private long aN;
    private int aO;
    private int aP;
    private int aQ;
    private int aR;
    private String aS;
    private String aT;
    private String aU;
    private long aV;
    private String aW;
    private String aX;
    private double aY;
    private int aZ;
    private String aa_2;
    private List<String> ab;
    private String ac;
    private String ad;
    private String ae;
    private String af;
    private long ag;
    private String ah;
    private String ai_2;
    private String aj;
    private double ak;
    private String al;
    private long am;
    private long an;
    private long ao;
    private long ap;
    private int aq;
    private int ar;
    private int as;
    private long at;
    private JSONObject au;
    private String av;
    private JSONObject aw;
    private int ax;
    private String ay;
    private String az;
    private int ba;
    private int bb;
    private int bc;
    private JSONObject bd;
    private long f;
    private long g_3;
    private int h;
    private int i;
    private int j;
    private long k;
    private long l;
    private long m;
    private int n;
    private int o;
    private int p;
    private int q;
    private String r;
    private String s;
    private String t;
    private String u;
    private String v;
    private List<at> w;
    private Map<String, at> x;
    private int y;
    private int z;
    /**
     * State read by be, aD, aG and aL as the values 0, 1 and 2; only a(int) writes it, and the
     * parser never touches it, so it stays 0 until a caller sets it.
     */
    private int aG = 0;
    /**
     * These initializers matter: the parser assigns aI, aJ, aK and aM only when their keys are
     * present, so a missing key keeps 10, 10, 2 and 1.
     */
    private int aI = 10;
    private int aJ = 10;
    private int aK = 2;
    private int aM = 1;

    private void b(int value) {
        aF = value;
    }

    /**
     * Asks k_2.b for the offers stored under the aT string and returns the first one, or null when
     * that list is empty; any later elements are ignored.
     */
    private at bf() {
        List<at> offers = k_2.b(aT);
        if (offers.size() > 0) {
            return offers.get(0);
        }
        return null;
    }

    private void c(int value) {
        aP = value;
    }

    private void d(int value) {
        aQ = value;
    }

    private void e(int value) {
        aO = value;
    }

    /**
     * The parser stores 500 here when the key is missing.
     */
    public final long A() {
        return ag;
    }

    public final String B() {
        return ad;
    }

    public final String C() {
        return ac;
    }

    /**
     * Null when the key is missing; otherwise the array's items in order, each converted with
     * optString.
     */
    public final List<String> D() {
        return ab;
    }

    /**
     * Z is set only inside the nested block when its own key is present, so it is otherwise 0.0;
     * the optDouble fallback there also yields 0.0 for a non-numeric value.
     */
    public final double E() {
        return Z;
    }

    /**
     * Set only inside the same nested block as Z, so it stays null when that block or its key is
     * absent.
     */
    public final String F() {
        return aa_2;
    }

    /**
     * Defaults to 4000 when the key is missing.
     */
    public final long G() {
        return Y;
    }

    public final String H() {
        return v;
    }

    /**
     * Unlike most string fields, aS is set to null, not a fallback string, when its key is
     * missing.
     */
    public final String I() {
        return aS;
    }

    /**
     * The same aT value is the key bf passes to k_2.b.
     */
    public final String J() {
        return aT;
    }

    /**
     * Null when the key is missing, because the parser assigns X only when the key is present.
     * b(String) and the parameter builder both hand this object to offers and load parameters.
     */
    public final aa K() {
        return X;
    }

    /**
     * Items are parsed with a shared timestamp, the same second string and X as their app config;
     * see the list parser below.
     */
    public final List<y> L() {
        return W;
    }

    /**
     * The parser falls back to 2 for a missing key.
     */
    public final int a() {
        return aF;
    }

    // True once more than f milliseconds have passed since the update time aV.
    public final boolean aO() {
        BarcodeHelper.decode("");
        System.currentTimeMillis();
        // Example: with aV = 1000, f = 500 and a clock reading of 1600, the difference 600 exceeds
        // 500, so the result is true. With both fields at their missing-key default of 0, any
        // positive clock reading gives true.
        return System.currentTimeMillis() - aV > f;
    }

    /**
     * Read with optLong and a 2000 fallback, so a missing, null or non-numeric value gives 2000.
     */
    public final long f() {
        return aN;
    }

    /**
     * Filled by a(JSONObject) with the list that k_2.a populated.
     */
    public final List<at> g() {
        return w;
    }

    /**
     * Defaults to 2.
     */
    public final int h() {
        return aD;
    }

    /**
     * Never null after parsing: a missing key gives an empty list, and a present value that is not
     * an array also gives an empty list.
     */
    public final List<Integer> i() {
        return aC;
    }

    public final String j() {
        return az;
    }

    /**
     * Defaults to 1.
     */
    public final int k() {
        return ax;
    }

    public final String l() {
        return ay;
    }

    /**
     * Assigned unconditionally with optJSONObject, so it is null when the key is missing or its
     * value is not a JSON object.
     */
    public final JSONObject m() {
        return aw;
    }

    public final String n() {
        return av;
    }

    /**
     * Defaults to 2.
     */
    public final int o() {
        return aR;
    }

    /**
     * Defaults to 2000.
     */
    public final long p() {
        return at;
    }

    /**
     * Defaults to 2.
     */
    public final int q() {
        return as;
    }

    /**
     * Defaults to 1, which makes s() return j.
     */
    public final int r() {
        return aq;
    }

    public final int s() {
        // Picks a count by the mode in aq: 1 returns j, 2 returns ar, and any other value returns
        // 1. Example: with aq at its default of 1 and j's key missing, j is -1 and the result is
        // -1.
        int mode = aq;
        switch (mode) {
            case 1:
                return j;
            case 2:
                return ar;
            default:
                return 1;
        }
    }

    /**
     * Defaults to -1.
     */
    public final long t() {
        return ap;
    }

    public final String u() {
        return al;
    }

    /**
     * Defaults to 1000.
     */
    public final long v() {
        return am;
    }

    /**
     * Defaults to 0.1614 when the key is missing. A present but non-numeric value yields NaN,
     * because optDouble without a fallback returns NaN.
     */
    public final double w() {
        return ak;
    }

    public final String x() {
        return ah;
    }

    public final String y() {
        return ai_2;
    }

    public final String z() {
        return aj;
    }

    private void A(String value) {
        af = value;
    }

    private void B(String value) {
        aW = value;
    }

    private void C(String value) {
        aX = value;
    }

    private void D(int value) {
        bc = value;
    }

    private void E(int value) {
        aA = value;
    }

    private void F(int value) {
        aB = value;
    }

    private void G(int value) {
        aE = value;
    }

    private void H(int value) {
        aH = value;
    }

    private void I(int value) {
        aI = value;
    }

    private void J(int value) {
        aJ = value;
    }

    private void K(int value) {
        aK = value;
    }

    private void L(int value) {
        aM = value;
    }

    private void a(long value) {
        aN = value;
    }

    private void e(JSONObject value) {
        aw = value;
    }

    private void f(int value) {
        aD = value;
    }

    private void g(int value) {
        ax = value;
    }

    private void h(int value) {
        aR = value;
    }

    private void i(int value) {
        as = value;
    }

    private void j(int value) {
        aq = value;
    }

    private void k(int value) {
        ar = value;
    }

    private void l(String value) {
        aa_2 = value;
    }

    private void m(String value) {
        v = value;
    }

    private void n(String value) {
        aS = value;
    }

    private void o(String value) {
        aU = value;
    }

    private void p(String value) {
        aT = value;
    }

    private void q(String value) {
        R = value;
    }

    private void r(String value) {
        O = value;
    }

    private void t(String value) {
        H = value;
    }

    private void u(String value) {
        E_3 = value;
    }

    private void v(int value) {
        o = value;
    }

    private void w(int value) {
        p = value;
    }

    private void x(int value) {
        q = value;
    }

    private void y(String value) {
        u = value;
    }

    private void z(int value) {
        V = value;
    }

    /**
     * aP, aQ and aO come from optInt fallbacks of 1, 1 and 2, so these also cover values that are
     * present but not numeric.
     */
    public final int b() {
        return aP;
    }

    public final int c() {
        return aQ;
    }

    public final int d() {
        return aO;
    }

    private void A(int value) {
        ba = value;
    }

    private void B(int value) {
        aZ = value;
    }

    private void C(int value) {
        bb = value;
    }

    private void a(Map<String, at> value) {
        x = value;
    }

    private void b(List<Integer> value) {
        aC = value;
    }

    private void c(String value) {
        az = value;
    }

    private void d(String value) {
        ay = value;
    }

    private void e(String value) {
        av = value;
    }

    private void f(JSONObject value) {
        au = value;
    }

    private void g(String value) {
        ah = value;
    }

    private void h(String value) {
        ai_2 = value;
    }

    private void i(String value) {
        aj = value;
    }

    private void j(String value) {
        ad = value;
    }

    private void k(String value) {
        ac = value;
    }

    private void l(int value) {
        J = value;
    }

    private void m(int value) {
        G = value;
    }

    private void n(int value) {
        I = value;
    }

    private void o(int value) {
        D = value;
    }

    private void p(int value) {
        z = value;
    }

    private void q(int value) {
        y = value;
    }

    private void r(int value) {
        h = value;
    }

    private void t(int value) {
        j = value;
    }

    private void u(int value) {
        n = value;
    }

    private void v(String value) {
        r = value;
    }

    private void w(String value) {
        s = value;
    }

    private void x(String value) {
        t = value;
    }

    private void y(int value) {
        T = value;
    }

    private void z(String value) {
        ae = value;
    }

    private void b(long value) {
        at = value;
    }

    private void c(long value) {
        ap = value;
    }

    private void d(long value) {
        am = value;
    }

    private void e(long value) {
        ag = value;
    }

    private void f(String value) {
        al = value;
    }

    private void g(long value) {
        Q = value;
    }

    private void h(long value) {
        B = value;
    }

    private void i(long value) {
        C = value;
    }

    private void j(long value) {
        A = value;
    }

    private void k(long value) {
        f = value;
    }

    private void l(long value) {
        g_3 = value;
    }

    private void m(long value) {
        k = value;
    }

    private void n(long value) {
        l = value;
    }

    private void o(long value) {
        m = value;
    }

    private void p(long value) {
        aV = value;
    }

    private void q(long value) {
        S = value;
    }

    private void r(long value) {
        U = value;
    }

    private void s(String value) {
        P = value;
    }

    private void t(long value) {
        ao = value;
    }

    /**
     * Looks up an at by name in x and returns null when x is unset or the key is absent. Because
     * a(JSONObject) stores a ConcurrentHashMap here, a null name throws NullPointerException
     * instead of returning null.
     */
    public final at a(String name) {
        Map<String, at> map = x;
        if (map != null) {
            return map.get(name);
        }
        return null;
    }

    private void b(double value) {
        Z = value;
    }

    private void c(List<String> value) {
        ab = value;
    }

    private void d(List<y> value) {
        W = value;
    }

    private void f(long value) {
        Y = value;
    }

    private void g(JSONObject value) {
        bd = value;
    }

    // Reads the settings from the server JSON; any parse error yields null.
    private static e_2 h(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            e_2 config = new e_2();
            // These three calls take the same JSON before any field below is read. An exception
            // from any of them reaches the outer catch, so the whole parse yields null.
            config.b(json);
            config.c(json);
            config.d(json);
            // isNull is true both for a missing key and for an explicit JSON null, so either one
            // selects the default branch. A present value of the wrong type goes to the optLong or
            // optInt branch and becomes 0.
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.f = 0L;
            } else {
                config.f = json.optLong(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.g_3 = 0L;
            } else {
                config.g_3 = json.optLong(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.h = 1;
            } else {
                config.h = json.optInt(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.i = 1;
            } else {
                config.i = json.optInt(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.j = -1;
            } else {
                // j keeps -1 as its missing-key default, and s() returns it unchanged when aq is
                // 1.
                config.j = json.optInt(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.k = -1L;
            } else {
                config.k = json.optLong(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.l = -1L;
            } else {
                config.l = json.optLong(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.m = -1L;
            } else {
                config.m = json.optLong(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.n = 0;
            } else {
                config.n = json.optInt(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.o = 0;
            } else {
                config.o = json.optInt(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.p = 0;
            } else {
                config.p = json.optInt(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.q = 0;
            } else {
                config.q = json.optInt(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.y = 0;
            } else {
                config.y = json.optInt(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.z = 0;
            } else {
                config.z = json.optInt(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.A = 0L;
            } else {
                config.A = json.optLong(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                // A missing key gives 900000, and C below gives 1800000; a present value replaces
                // them as is, including 0.
                config.B = 900000L;
            } else {
                config.B = json.optLong(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.C = 1800000L;
            } else {
                config.C = json.optLong(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.D = -1;
            } else {
                config.D = json.optInt(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.E_3 = "";
            } else {
                config.E_3 = json.optString(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.F = null;
            } else {
                // This inner try means a bad sub-object cannot discard the whole parse. If the
                // value is not an object, optJSONObject returns null, the first optInt throws, and
                // F stays null.
                try {
                    ar formatObj = new ar();
                    JSONObject jsonObject = json.optJSONObject(BarcodeHelper.decode(""));
                    // Four of the seven ar fields are booleans that are true only when the stored
                    // int is exactly 1. For example, 2 or a missing sub-key gives false.
                    formatObj.a = jsonObject.optInt(BarcodeHelper.decode("")) == 1;
                    formatObj.b = jsonObject.optLong(BarcodeHelper.decode(""));
                    formatObj.c = jsonObject.optInt(BarcodeHelper.decode(""));
                    formatObj.d = jsonObject.optInt(BarcodeHelper.decode("")) == 1;
                    formatObj.e = jsonObject.optLong(BarcodeHelper.decode(""));
                    formatObj.f = jsonObject.optInt(BarcodeHelper.decode("")) == 1;
                    formatObj.g = jsonObject.optInt(BarcodeHelper.decode("")) == 1;
                    config.F = formatObj;
                } catch (Exception ignored) {
                }
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                // String fields in this run fall back to decoded constants, not literal empty
                // strings, when their keys are missing.
                config.r = BarcodeHelper.decode("");
            } else {
                config.r = json.optString(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.s = BarcodeHelper.decode("");
            } else {
                config.s = json.optString(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.t = BarcodeHelper.decode("");
            } else {
                config.t = json.optString(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.aT = BarcodeHelper.decode("");
            } else {
                config.aT = json.optString(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.u = BarcodeHelper.decode("");
            } else {
                config.u = json.optString(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.v = BarcodeHelper.decode("");
            } else {
                config.v = json.optString(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.aj = "";
            } else {
                config.aj = json.optString(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.aW = BarcodeHelper.decode("");
            } else {
                config.aW = json.optString(BarcodeHelper.decode(""));
            }
            // The same value goes into aV and the local currentTime, so the offer list below can
            // stamp every offer with it. Both are 0 when the key is missing.
            long currentTime;
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.aV = 0L;
                currentTime = 0L;
            } else {
                currentTime = json.optLong(BarcodeHelper.decode(""));
                config.aV = currentTime;
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.G = -1;
            } else {
                config.G = json.optInt(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.H = "";
            } else {
                config.H = json.optString(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.I = 0;
            } else {
                config.I = json.optInt(BarcodeHelper.decode(""));
            }
            // X has to be assigned before W is parsed, because its value is passed into each
            // offer. Moving the W block above this one would give every offer a null app config.
            if (!json.isNull(BarcodeHelper.decode(""))) {
                config.X = aa.c(json.optString(BarcodeHelper.decode("")));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.W = null;
            } else {
                // Receives the raw array text, a second string from the JSON, the timestamp read
                // above and the freshly parsed X.
                config.W = a(json.optString(BarcodeHelper.decode("")),
                        json.optString(BarcodeHelper.decode("")),
                        currentTime,
                        config.X);
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.J = 0;
            } else {
                config.J = json.optInt(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.L = null;
            } else {
                // Reparsing optString's result accepts either a nested object or a string holding
                // JSON. Malformed text throws JSONException, which makes the whole result null.
                // HashMap does not keep the source key order.
                JSONObject jsonObject = new JSONObject(json.optString(BarcodeHelper.decode("")));
                HashMap<String, Object> paramMap = new HashMap<>();
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    paramMap.put(key, jsonObject.opt(key));
                }
                config.L = paramMap;
            }
            if (!json.isNull(BarcodeHelper.decode(""))) {
                // One nested object supplies six fields: the reward map M, the single reward N, O,
                // P, Z and aa_2. Each is assigned only when its own sub-key is present, and any it
                // skips keep their field defaults, null or 0.0.
                JSONObject jsonObject = new JSONObject(json.optString(BarcodeHelper.decode("")));
                if (!jsonObject.isNull(BarcodeHelper.decode(""))) {
                    JSONObject jsonObject1 = new JSONObject(jsonObject.optString(BarcodeHelper.decode("")));
                    HashMap<String, ATRewardInfo> map = new HashMap<>();
                    Iterator<String> iterator = jsonObject1.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // Each entry's value is reparsed into its own object, from which only a
                        // name and a number are copied. A missing name or number leaves whatever
                        // optString or optInt returns for an absent key.
                        JSONObject jsonObject2 = new JSONObject(jsonObject1.optString(key));
                        ATRewardInfo rewardInfo = new ATRewardInfo();
                        rewardInfo.rewardName = jsonObject2.optString(BarcodeHelper.decode(""));
                        rewardInfo.rewardNumber = jsonObject2.optInt(BarcodeHelper.decode(""));
                        map.put(key, rewardInfo);
                    }
                    config.M = map;
                }
                if (!jsonObject.isNull(BarcodeHelper.decode(""))) {
                    JSONObject jsonObject1 = new JSONObject(jsonObject.optString(BarcodeHelper.decode("")));
                    ATRewardInfo rewardInfo = new ATRewardInfo();
                    // Here the name and number are copied only when present, so an absent sub-key
                    // leaves the ATRewardInfo field at its own default.
                    if (!jsonObject1.isNull(BarcodeHelper.decode(""))) {
                        rewardInfo.rewardName = jsonObject1.optString(BarcodeHelper.decode(""));
                    }
                    if (!jsonObject1.isNull(BarcodeHelper.decode(""))) {
                        rewardInfo.rewardNumber = jsonObject1.optInt(BarcodeHelper.decode(""));
                    }
                    config.N = rewardInfo;
                }
                if (!jsonObject.isNull(BarcodeHelper.decode(""))) {
                    config.O = jsonObject.optString(BarcodeHelper.decode(""));
                }
                if (!jsonObject.isNull(BarcodeHelper.decode(""))) {
                    config.P = jsonObject.optString(BarcodeHelper.decode(""));
                }
                if (!jsonObject.isNull(BarcodeHelper.decode(""))) {
                    config.Z = jsonObject.optDouble(BarcodeHelper.decode(""), 0.0);
                }
                if (!jsonObject.isNull(BarcodeHelper.decode(""))) {
                    config.aa_2 = jsonObject.optString(BarcodeHelper.decode(""));
                }
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.Q = 10000L;
            } else {
                config.Q = json.optLong(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.R = "";
            } else {
                config.R = json.optString(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.S = 10000L;
            } else {
                config.S = json.optLong(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.T = -1;
            } else {
                config.T = json.optInt(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.U = 900000L;
            } else {
                config.U = json.optLong(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.V = 2;
            } else {
                config.V = json.optInt(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.aS = null;
            } else {
                config.aS = json.optString(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.aU = "";
            } else {
                config.aU = json.optString(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.Y = 4000L;
            } else {
                config.Y = json.optLong(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.ab = null;
            } else {
                // optJSONArray returns null for a value that is not an array. The length() call
                // then throws, and the outer catch makes the whole result null. The initial
                // capacity of 3 only pre-sizes the list.
                JSONArray jsonArray = json.optJSONArray(BarcodeHelper.decode(""));
                ArrayList<String> tags = new ArrayList<>(3);
                for (int i = 0; i < jsonArray.length(); i++) {
                    tags.add(jsonArray.optString(i));
                }
                config.ab = tags;
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.ac = "";
            } else {
                config.ac = json.optString(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.ad = "";
            } else {
                config.ad = json.optString(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.ae = "";
            } else {
                config.ae = json.optString(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.af = "";
            } else {
                config.af = json.optString(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.ag = 500L;
            } else {
                config.ag = json.optLong(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.ah = "";
            } else {
                config.ah = json.optString(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.ai_2 = "";
            } else {
                config.ai_2 = json.optString(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.ak = 0.1614;
            } else {
                // As with ak, a present but non-numeric value becomes NaN here.
                config.ak = json.optDouble(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.al = BarcodeHelper.decode("");
            } else {
                config.al = json.optString(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.am = 1000L;
            } else {
                config.am = json.optLong(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.an = 0L;
            } else {
                config.an = json.optLong(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.ao = 2000L;
            } else {
                config.ao = json.optLong(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.ap = -1L;
            } else {
                config.ap = json.optLong(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.aq = 1;
            } else {
                config.aq = json.optInt(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.ar = 1;
            } else {
                config.ar = json.optInt(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.as = 2;
            } else {
                config.as = json.optInt(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.at = 2000L;
            } else {
                config.at = json.optLong(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.aX = BarcodeHelper.decode("");
            } else {
                config.aX = json.optString(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.aY = 0.0;
            } else {
                config.aY = json.optDouble(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.au = null;
            } else {
                config.au = json.optJSONObject(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.av = "";
            } else {
                config.av = json.optString(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.aZ = 0;
            } else {
                config.aZ = json.optInt(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.ba = 2;
            } else {
                config.ba = json.optInt(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.bc = 0;
            } else {
                config.bc = json.optInt(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.bb = 0;
            } else {
                config.bb = json.optInt(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.aR = 2;
            } else {
                config.aR = json.optInt(BarcodeHelper.decode(""));
            }
            // There is no isNull guard, so aw is overwritten on every parse and becomes null when
            // the value is not an object.
            config.aw = json.optJSONObject(BarcodeHelper.decode(""));
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.ax = 1;
            } else {
                config.ax = json.optInt(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.ay = "";
            } else {
                config.ay = json.optString(BarcodeHelper.decode(""));
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.az = "";
            } else {
                config.az = json.optString(BarcodeHelper.decode(""));
            }
            // The branches are written in the reverse order of the others but behave the same: the
            // key's value when present, otherwise 2. aB below defaults to 1, and aE further down
            // also defaults to 1.
            if (!json.isNull(BarcodeHelper.decode(""))) {
                config.aA = json.optInt(BarcodeHelper.decode(""));
            } else {
                config.aA = 2;
            }
            if (!json.isNull(BarcodeHelper.decode(""))) {
                config.aB = json.optInt(BarcodeHelper.decode(""));
            } else {
                config.aB = 1;
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.aC = new ArrayList<>(1);
            } else {
                List<Integer> orderList2 = new ArrayList<>(3);
                JSONArray jsonArray = json.optJSONArray(BarcodeHelper.decode(""));
                // This null check lets a present value that is not an array produce an empty list
                // instead of failing the parse.
                if (jsonArray != null) {
                    int length = jsonArray.length();
                    int i = 0;
                    while (i < length) {
                        orderList2.add(jsonArray.optInt(i));
                        i++;
                    }
                }
                config.aC = orderList2;
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.aD = 2;
            } else {
                config.aD = json.optInt(BarcodeHelper.decode(""));
            }
            if (!json.isNull(BarcodeHelper.decode(""))) {
                config.aE = json.optInt(BarcodeHelper.decode(""));
            } else {
                config.aE = 1;
            }
            if (json.isNull(BarcodeHelper.decode(""))) {
                config.aF = 2;
            } else {
                config.aF = json.optInt(BarcodeHelper.decode(""));
            }
            // These keys have no else branch, so when they are missing the fields keep their
            // initializers: bd null, aH 0, aI 10, aJ 10 and aK 2.
            if (!json.isNull(BarcodeHelper.decode(""))) {
                config.bd = json.optJSONObject(BarcodeHelper.decode(""));
            }
            if (!json.isNull(BarcodeHelper.decode(""))) {
                config.aH = json.optInt(BarcodeHelper.decode(""));
            }
            if (!json.isNull(BarcodeHelper.decode(""))) {
                config.aI = json.optInt(BarcodeHelper.decode(""));
            }
            if (!json.isNull(BarcodeHelper.decode(""))) {
                config.aJ = json.optInt(BarcodeHelper.decode(""));
            }
            if (!json.isNull(BarcodeHelper.decode(""))) {
                config.aK = json.optInt(BarcodeHelper.decode(""));
            }
            if (!json.isNull(BarcodeHelper.decode(""))) {
                try {
                    JSONArray jsonArray = json.optJSONArray(BarcodeHelper.decode(""));
                    if (jsonArray != null) {
                        // Builds one row per element. Each array element contributes its first two
                        // items, parsed through their string form, so 0.5 and "0.5" both give 0.5.
                        // Example: [[1,0.5],[2,"0.8"]] becomes {{1.0,0.5},{2.0,0.8}}. Elements
                        // that are not arrays leave a null row.
                        double[][] ratios = new double[jsonArray.length()][];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Object obj = jsonArray.get(i);
                            if (obj instanceof JSONArray) {
                                JSONArray pair = (JSONArray) obj;
                                double[] pairArr = new double[2];
                                Object o1 = pair.get(0);
                                // A pair with fewer than two items makes get(1) throw. The catch
                                // below then leaves aL null, because aL is assigned only after the
                                // loop finishes; items past the second are ignored.
                                Object o2 = pair.get(1);
                                pairArr[0] = Double.parseDouble(String.valueOf(o1));
                                pairArr[1] = Double.parseDouble(String.valueOf(o2));
                                ratios[i] = pairArr;
                            }
                        }
                        config.aL = ratios;
                    }
                } catch (Exception ignored) {
                }
            }
            if (!json.isNull(BarcodeHelper.decode(""))) {
                config.aM = json.optInt(BarcodeHelper.decode(""));
            }
            // These four use optLong and optInt fallbacks, so missing, null and non-numeric values
            // all get the defaults 2000, 2, 1 and 1.
            config.aN = json.optLong(BarcodeHelper.decode(""), 2000L);
            config.aO = json.optInt(BarcodeHelper.decode(""), 2);
            config.aP = json.optInt(BarcodeHelper.decode(""), 1);
            config.aQ = json.optInt(BarcodeHelper.decode(""), 1);
            return config;
        } catch (Exception e) {
            return null;
        }
    }

    private void s(int value) {
        i = value;
    }

    public final int e() {
        // Maps aO to a two-way choice: 1 gives 2 and every other value gives 1. Example: with aO
        // at its fallback of 2, the result is 1.
        return aO == 1 ? 2 : 1;
    }

    private void a(List<at> value) {
        w = value;
    }

    private void b(Map<String, ATRewardInfo> value) {
        M = value;
    }

    private void c(Map<String, Object> value) {
        L = value;
    }

    private void s(long value) {
        an = value;
    }

    private void a(double value) {
        ak = value;
    }

    private void c(double value) {
        aY = value;
    }

    public final y b(String name) {
        // Walks W in order and gives the X config to every offer that has none yet, up to and
        // including the match; offers after the match are left untouched. It returns the first
        // offer whose p() equals name and for which a(X) is false, using TextUtils.equals so that
        // two nulls match, and returns null when W is null or nothing qualifies.
        List<y> offers = W;
        if (offers != null) {
            Iterator<y> iterator = offers.iterator();
            while (iterator.hasNext()) {
                y item = iterator.next();
                if (item.k() == null) {
                    item.a((m_2) X);
                }
                if (TextUtils.equals(name, item.p()) && !item.a(X)) {
                    return item;
                }
            }
        }
        return null;
    }

    private void a(aa value) {
        X = value;
    }

    private void a(ATRewardInfo value) {
        N = value;
    }

    private void a(ar value) {
        F = value;
    }

    private void a(double[][] value) {
        aL = value;
    }

    public final void a(int value) {
        // The only writer of aG, which feeds be, aD, aG() and aL().
        aG = value;
    }

    public static e_2 a(JSONObject json) {
        // The factory most callers should use, since h alone leaves w and x unset. A null or
        // unparseable JSON returns null without calling k_2.a.
        e_2 config = h(json);
        if (config != null) {
            ConcurrentHashMap<String, at> map = new ConcurrentHashMap<>();
            ArrayList<at> offers = new ArrayList<>();
            // k_2.a receives the new config and fills both empty containers, which then become w
            // and x; x is the map that a(String) reads.
            k_2.a(config, map, offers);
            config.w = offers;
            config.x = map;
        }
        return config;
    }

    private static List<y> a(String content,
                             String placementId,
                             long lastUpdateTime,
                             aa appConfig) {
        ArrayList<y> list = new ArrayList<>();
        try {
            // Malformed text, or an element that is not an object, throws; the Throwable catch
            // prints it and returns the offers parsed before the failure, never null. Each offer
            // gets the same timestamp, second argument and app config, while the other values come
            // from its own element, with optString and optInt defaults for missing keys.
            JSONArray jsonArray = new JSONArray(content);
            for (int i = 0; i < jsonArray.length(); i++) {
                y offer = new y();
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                offer.j(jsonObject.optString(BarcodeHelper.decode("")));
                offer.k(jsonObject.optString(BarcodeHelper.decode("")));
                offer.l(jsonObject.optString(BarcodeHelper.decode("")));
                offer.w(jsonObject.optString(BarcodeHelper.decode("")));
                offer.m(jsonObject.optString(BarcodeHelper.decode("")));
                offer.n(jsonObject.optString(BarcodeHelper.decode("")));
                offer.o(jsonObject.optString(BarcodeHelper.decode("")));
                offer.p(jsonObject.optString(BarcodeHelper.decode("")));
                offer.q(jsonObject.optString(BarcodeHelper.decode("")));
                offer.r(jsonObject.optString(BarcodeHelper.decode("")));
                offer.s(jsonObject.optString(BarcodeHelper.decode("")));
                offer.e(jsonObject.optInt(BarcodeHelper.decode("")));
                offer.t(jsonObject.optString(BarcodeHelper.decode("")));
                offer.u(jsonObject.optString(BarcodeHelper.decode("")));
                offer.v(jsonObject.optString(BarcodeHelper.decode("")));
                offer.H(jsonObject.optString(BarcodeHelper.decode("")));
                offer.I(jsonObject.optString(BarcodeHelper.decode("")));
                offer.J(jsonObject.optString(BarcodeHelper.decode("")));
                offer.K(jsonObject.optString(BarcodeHelper.decode("")));
                offer.L(jsonObject.optString(BarcodeHelper.decode("")));
                offer.M(jsonObject.optString(BarcodeHelper.decode("")));
                offer.N(jsonObject.optString(BarcodeHelper.decode("")));
                offer.O(jsonObject.optString(BarcodeHelper.decode("")));
                offer.P(jsonObject.optString(BarcodeHelper.decode("")));
                offer.Q(jsonObject.optString(BarcodeHelper.decode("")));
                offer.R = jsonObject.optInt(BarcodeHelper.decode(""));
                offer.S = jsonObject.optLong(BarcodeHelper.decode(""));
                offer.a(lastUpdateTime);
                offer.d(jsonObject.optInt(BarcodeHelper.decode("")));
                offer.a(jsonObject.optInt(BarcodeHelper.decode("")));
                offer.b(jsonObject.optString(BarcodeHelper.decode("")));
                offer.E(jsonObject.optString(BarcodeHelper.decode("")));
                offer.F(jsonObject.optString(BarcodeHelper.decode("")));
                offer.G(jsonObject.optString(BarcodeHelper.decode("")));
                offer.a(placementId);
                offer.y(jsonObject.optString(BarcodeHelper.decode("")));
                offer.z(jsonObject.optString(BarcodeHelper.decode("")));
                offer.A(jsonObject.optString(BarcodeHelper.decode("")));
                offer.B(jsonObject.optString(BarcodeHelper.decode("")));
                offer.a((m_2) appConfig);
                list.add(offer);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return list;
    }

    public final Map<String, Object> a(String scenarioCode,
                                       String sessionId,
                                       at source) {
        // Starts from the map h_2.c returns for source.g(); every entry below is added to it only
        // when its condition holds.
        Map<String, Object> params = com.anythink.core.common.m.h_2.c(source.g());
        boolean isValid = com.anythink.core.common.m.g.b();
        com.anythink.core.d.a_2 controlConfig = SettingsResolver.resolve(FragmentTextBuilders.getConfig());

        if (!TextUtils.isEmpty(source.y())) {
            params.put(BarcodeHelper.decode(""), source.y());
        }
        if (!TextUtils.isEmpty(source.P())) {
            params.put(BarcodeHelper.decode(""), source.P());
        }
        // The first flag is true only when q() is 3, and the second only when r() is 2 and g.b()
        // also returned true.
        params.put(BarcodeHelper.decode(""), controlConfig.q() == 3);
        params.put(BarcodeHelper.decode(""), controlConfig.r() == 2 && isValid);
        params.put(BarcodeHelper.decode(""),
                p_2.a(n_2.a().f()).c());
        params.put(BarcodeHelper.decode(""), source.W());

        // Only when aB is 1 does this add one composed string. It is built from scenarioCode, then
        // a decoded separator, then whatever G1F appends for G, then q.
        if (aB == 1) {
            String key = BarcodeHelper.decode("");
            StringBuilder sb = Logger2.Base64Encoder.builderOf(scenarioCode);
            sb.append(BarcodeHelper.decode(""));
            android.support.v4.media.SXt7_2.G1F(sb, G, "");
            params.put(key, sb.append(q).toString());
        }

        params.put(BarcodeHelper.decode(""), s_2.a().f(scenarioCode));

        // For a source type of 28 with an offer, the value is g.a(source) multiplied by the
        // offer's l field. Example: 2.0 × 0.5 = 1.0. Without an offer, nothing is added.
        if (source.c() == 28) {
            com.anythink.core.common.f.p_2 offer = source.L();
            if (offer != null) {
                double price = com.anythink.core.common.m.g.a(source) * offer.l;
                params.put(BarcodeHelper.decode(""), price);
            }
        }

        String value = com.anythink.core.common.m.d.l();
        if (!TextUtils.isEmpty(value)) {
            params.put(BarcodeHelper.decode(""), value);
        }

        // Load parameters are attached for source type 35 or for l() values of 3, 4 or 7; other
        // sources get none.
        if (source.c() == 35
                || source.l() == 3
                || source.l() == 4
                || source.l() == 7) {
            l_2 adLoadParams = new l_2();
            adLoadParams.a = source.y();
            adLoadParams.f = source.c();
            adLoadParams.c = source.t();
            adLoadParams.d = sessionId;
            adLoadParams.b = scenarioCode;
            adLoadParams.h = G;
            adLoadParams.i = q;
            adLoadParams.j = y;
            adLoadParams.g = source.d();
            com.anythink.core.common.f.p_2 offer = source.L();
            // A missing offer gives empty strings for k and l, and 0 for m below.
            adLoadParams.k = offer != null ? offer.g_3 : "";
            adLoadParams.l = offer != null ? offer.h : "";

            // Type 35 uses the config's own X, while the others build a config from the aU string
            // through ai.c.
            if (source.c() == 35) {
                adLoadParams.n = X;
            } else {
                adLoadParams.n = ai.c(aU);
            }
            m_2 loadConfig = adLoadParams.n;
            if (loadConfig != null) {
                // When n is X, this q(y) call changes the X object held by this config and its
                // offers, not a copy.
                loadConfig.q(y);
            }
            adLoadParams.m = offer != null ? offer.f : 0L;
            params.put(BarcodeHelper.decode(""), adLoadParams);
        }

        // au is null when its key was missing, and the null value is then stored as is.
        if (source.ag()) {
            params.put(BarcodeHelper.decode(""), au);
        }
        if (source.c() == 50 && aE == 1) {
            params.put(BarcodeHelper.decode(""), sessionId);
        }
        if (source.c() == 46) {
            // USD is chosen only when af() equals the decoded constant; every other value, null
            // included, falls to RMB.
            ATAdConst.CURRENCY currency =
                    TextUtils.equals(source.af(), BarcodeHelper.decode(""))
                            ? ATAdConst.CURRENCY.USD
                            : ATAdConst.CURRENCY.RMB;
            params.put(BarcodeHelper.decode(""), currency);
        }
        return params;
    }

    private boolean a(e_2 other) {
        // Returns true when other is null. Otherwise it is true only when the E_3 strings differ,
        // compared null-safely, and aq() returns false.
        if (other == null) {
            return true;
        }
        return !TextUtils.equals(E_3, other.E_3) && !aq();
    }

    private JSONObject aP() {
        return au;
    }

    private String aQ() {
        return aU;
    }

    private String aR() {
        return R;
    }

    private int aS() {
        return D;
    }

    private int aT() {
        return i;
    }

    private int aU() {
        return n;
    }

    private int aV() {
        return o;
    }

    private int aW() {
        return p;
    }

    private ar aX() {
        return F;
    }

    private long aY() {
        return aV;
    }

    private String aZ() {
        return ae;
    }

    private long ba() {
        return an;
    }

    private long bb() {
        return ao;
    }

    private int bc() {
        return aB;
    }

    private int bd() {
        return aE;
    }

    /**
     * True in the initial state before any a(int) call; aD and aG() test the values 1 and 2 of the
     * same field.
     */
    private boolean be() {
        return aG == 0;
    }

    /**
     * Defaults to 10000, and an() further down also defaults to 10000.
     */
    public final long M() {
        return Q;
    }

    /**
     * Null unless the nested object held the reward-map sub-key; each value carries a name and a
     * number.
     */
    public final Map<String, ATRewardInfo> N() {
        return M;
    }

    public final String O() {
        return O;
    }

    public final String P() {
        return P;
    }

    public final ATRewardInfo Q() {
        return N;
    }

    public final Map<String, Object> R() {
        return L;
    }

    public final int S() {
        return J;
    }

    /**
     * Defaults to -1 and is also copied into the parameter builder's composed string and load
     * parameters.
     */
    public final int T() {
        return G;
    }

    public final String U() {
        return H;
    }

    public final int V() {
        return I;
    }

    /**
     * B defaults to 900000 and C, returned by X(), to 1800000.
     */
    public final long W() {
        return B;
    }

    public final long X() {
        return C;
    }

    /**
     * Defaults to an empty string and is the value a(e_2) compares.
     */
    public final String Y() {
        return E_3;
    }

    public final int Z() {
        return z;
    }

    public final int aA() {
        return bc;
    }

    /**
     * aA defaults to 2 when its key is missing.
     */
    public final int aB() {
        return aA;
    }

    public final JSONObject aC() {
        return bd;
    }

    public final boolean aD() {
        return aG == 1;
    }

    public final int aE() {
        return aH;
    }

    public final boolean aF() {
        // True only when aH is exactly 1; aH stays 0 when its key is missing.
        return aH == 1;
    }

    public final boolean aG() {
        return aG == 2;
    }

    public final int aH() {
        return aI;
    }

    public final int aI() {
        return aJ;
    }

    public final int aJ() {
        return aK;
    }

    /**
     * May be null when the key was missing or a pair was short, and individual rows may be null
     * for elements that were not arrays.
     */
    public final double[][] aK() {
        return aL;
    }

    public final int aL() {
        return aG;
    }

    public final int aM() {
        return aM;
    }

    public final boolean aN() {
        // i defaults to 1, so this is true unless the JSON supplies another value.
        return i == 1;
    }

    public final long aa() {
        return A;
    }

    /**
     * Defaults to 0 and is also pushed into load configs through q(y) by the parameter builder.
     */
    public final int ab() {
        return y;
    }

    public final long ac() {
        return g_3;
    }

    public final int ad() {
        return h;
    }

    /**
     * The getters here return j, k, l and m, each -1 when its key was missing.
     */
    public final int ae() {
        return j;
    }

    public final long af() {
        return k;
    }

    public final long ag() {
        return l;
    }

    public final long ah() {
        return m;
    }

    public final int ai() {
        return q;
    }

    public final String aj() {
        return r;
    }

    public final String ak() {
        return s;
    }

    public final String al() {
        return t;
    }

    public final String am() {
        return u;
    }

    public final long an() {
        return S;
    }

    /**
     * Defaults to -1, and ap() returns U, which defaults to 900000.
     */
    public final int ao() {
        return T;
    }

    public final long ap() {
        return U;
    }

    /**
     * V defaults to 2 when its key is missing.
     */
    public final int as() {
        return V;
    }

    public final String at() {
        return af;
    }

    public final String au() {
        return aW;
    }

    public final String av() {
        return aX;
    }

    /**
     * ba defaults to 2, aZ to 0, aY to 0.0 (NaN when the value is not numeric) and bb to 0.
     */
    public final int aw() {
        return ba;
    }

    public final int ax() {
        return aZ;
    }

    public final double ay() {
        return aY;
    }

    public final int az() {
        return bb;
    }

    /**
     * Holds only static String constants, each decoded once when the nested class is initialized;
     * it has no methods. The private ones can still be read from e_2, since Java lets an enclosing
     * class read a nested class's private members.
     */
    public static final class a_2 {
        private static final String an = BarcodeHelper.decode("");
        private static final String ao = BarcodeHelper.decode("");
        private static final String ap = BarcodeHelper.decode("");
        private static final String aq = BarcodeHelper.decode("");
        private static final String ar = BarcodeHelper.decode("");
        private static final String as = BarcodeHelper.decode("");
        private static final String at = BarcodeHelper.decode("");
        private static final String au = BarcodeHelper.decode("");
        private static final String av = BarcodeHelper.decode("");
        private static final String aw = BarcodeHelper.decode("");
        private static final String ax = BarcodeHelper.decode("");
        private static final String ay = BarcodeHelper.decode("");
        private static final String az = BarcodeHelper.decode("");
        private static final String aA = BarcodeHelper.decode("");
        private static final String aB = BarcodeHelper.decode("");
        private static final String aC = BarcodeHelper.decode("");
        private static final String aD = BarcodeHelper.decode("");
        private static final String aE = BarcodeHelper.decode("");
        private static final String aF = BarcodeHelper.decode("");
        private static final String aG = BarcodeHelper.decode("");
        private static final String aH = BarcodeHelper.decode("");
        private static final String aI = BarcodeHelper.decode("");
        private static final String aJ = BarcodeHelper.decode("");
        private static final String aK = BarcodeHelper.decode("");
        private static final String aL = BarcodeHelper.decode("");
        private static final String aM = BarcodeHelper.decode("");
        private static final String aN = BarcodeHelper.decode("");
        private static final String aO = BarcodeHelper.decode("");
        private static final String aP = BarcodeHelper.decode("");
        private static final String aQ = BarcodeHelper.decode("");
        private static final String aR = BarcodeHelper.decode("");
        private static final String aS = BarcodeHelper.decode("");
        private static final String aT = BarcodeHelper.decode("");
        private static final String aU = BarcodeHelper.decode("");
        private static final String aV = BarcodeHelper.decode("");
        private static final String aW = BarcodeHelper.decode("");
        private static final String aX = BarcodeHelper.decode("");
        private static final String aY = BarcodeHelper.decode("");
        private static final String aZ = BarcodeHelper.decode("");
        private static final String ba = BarcodeHelper.decode("");
        private static final String bb = BarcodeHelper.decode("");
        /**
         * The public constants are readable from any class without creating an a_2 instance.
         */
        public static final String a = BarcodeHelper.decode("");
        public static final String b = BarcodeHelper.decode("");
        public static final String c = BarcodeHelper.decode("");
        public static final String d = BarcodeHelper.decode("");
        public static final String e = BarcodeHelper.decode("");
        public static final String f = BarcodeHelper.decode("");
        public static final String g = BarcodeHelper.decode("");
        public static final String h = BarcodeHelper.decode("");
        public static final String i = BarcodeHelper.decode("");
        public static final String j = BarcodeHelper.decode("");
        public static final String k = BarcodeHelper.decode("");
        public static final String l = BarcodeHelper.decode("");
        public static final String m = BarcodeHelper.decode("");
        public static final String n = BarcodeHelper.decode("");
        public static final String o = BarcodeHelper.decode("");
        public static final String p = BarcodeHelper.decode("");
        public static final String q = BarcodeHelper.decode("");
        public static final String r = BarcodeHelper.decode("");
        public static final String s = BarcodeHelper.decode("");
        public static final String t = BarcodeHelper.decode("");
        public static final String u = BarcodeHelper.decode("");
        public static final String v = BarcodeHelper.decode("");
        public static final String w = BarcodeHelper.decode("");
        public static final String x = BarcodeHelper.decode("");
        public static final String y = BarcodeHelper.decode("");
        public static final String z = BarcodeHelper.decode("");
        public static final String A = BarcodeHelper.decode("");
        public static final String B = BarcodeHelper.decode("");
        public static final String C = BarcodeHelper.decode("");
        public static final String D = BarcodeHelper.decode("");
        public static final String E = BarcodeHelper.decode("");
        public static final String F = BarcodeHelper.decode("");
        public static final String G = BarcodeHelper.decode("");
        public static final String H = BarcodeHelper.decode("");
        public static final String I = BarcodeHelper.decode("");
        public static final String J = BarcodeHelper.decode("");
        public static final String K = BarcodeHelper.decode("");
        public static final String L = BarcodeHelper.decode("");
        public static final String M = BarcodeHelper.decode("");
        public static final String N = BarcodeHelper.decode("");
        public static final String O = BarcodeHelper.decode("");
        public static final String P = BarcodeHelper.decode("");
        public static final String Q = BarcodeHelper.decode("");
        public static final String R = BarcodeHelper.decode("");
        public static final String S = BarcodeHelper.decode("");
        public static final String T = BarcodeHelper.decode("");
        public static final String U = BarcodeHelper.decode("");
        public static final String V = BarcodeHelper.decode("");
        public static final String W = BarcodeHelper.decode("");
        public static final String X = BarcodeHelper.decode("");
        public static final String Y = BarcodeHelper.decode("");
        public static final String Z = BarcodeHelper.decode("");
        public static final String aa = BarcodeHelper.decode("");
        public static final String ab = BarcodeHelper.decode("");
        public static final String ac = BarcodeHelper.decode("");
        public static final String ad = BarcodeHelper.decode("");
        public static final String ae = BarcodeHelper.decode("");
        public static final String af = BarcodeHelper.decode("");
        public static final String ag = BarcodeHelper.decode("");
        public static final String ah = BarcodeHelper.decode("");
        public static final String ai = BarcodeHelper.decode("");
        public static final String aj = BarcodeHelper.decode("");
        public static final String ak = BarcodeHelper.decode("");
        public static final String al = BarcodeHelper.decode("");
        public static final String am = BarcodeHelper.decode("");
    }
}
