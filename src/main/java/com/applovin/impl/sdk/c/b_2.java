/*
 * Defines named settings, each pairing a key with a non-null default whose runtime class also
 * fixes how raw values are cast. Static fields built through the factory a(String, Object) have
 * their default's class checked against the allowed list, are refused if their key is already
 * held, and are recorded in the shared map while the class initializes, in declaration order. c()
 * exposes the registered settings as a synchronized view, compareTo orders settings by key, and
 * a(Object) casts a raw value to the default's runtime class.
 */
package com.applovin.impl.sdk.c;

import MapKeyResolver.StringBuilderHelper;

import app.datamatrix.BarcodeHelper;

import android.net.Uri;

import com.applovin.impl.adview.AppLovinTouchToClickListener;
import com.applovin.impl.vast.n_2;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinAdSize;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Implements raw Comparable, so compareTo takes an Object and decides by key alone; T is the
 * default's type, and a(Object) casts values to that type.
 */
public class b_2<T> implements Comparable {
    // Value types a setting's default may have
    private static final List<?> a = Arrays.asList(Boolean.class, Float.class, Integer.class, Long.class, String.class);
    /**
     * Default value, never null after construction; a(Object) casts to its runtime class, not to
     * T, so an Integer default makes Integer the cast target.
     */
    private final T d;
    /**
     * Key, never null after construction; compareTo orders by it and the registry map is keyed by
     * it.
     */
    private final String c;
    // Every setting created so far, by key
    private static final Map<String, b_2<?>> b = CollectionUtils.map(512);
    /**
     * Each setting is created and registered when the class is first initialized. If any factory
     * call throws, for a null default, an unsupported class or a repeated key, initialization of
     * the whole class fails and none of these fields becomes usable.
     */
    public static final b_2<Boolean> ac = a(BarcodeHelper.decode(""), Boolean.FALSE);
    /**
     * A literal empty string is non-null and a String, so it passes both factory checks; the
     * factory never tests for emptiness.
     */
    public static final b_2<String> ad = a(BarcodeHelper.decode(""), "");
    public static final b_2<Boolean> ae = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<String> af = a(BarcodeHelper.decode(""), "");
    /**
     * Long.valueOf(0) widens the int literal to a long, so the default's class is Long and matches
     * the declared type; a plain 0 here would infer Integer and would not compile against
     * b_2<Long>.
     */
    public static final b_2<Long> ag = a(BarcodeHelper.decode(""), Long.valueOf(0));
    public static final b_2<Boolean> ah = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<String> ai = a(BarcodeHelper.decode(""), "");
    public static final b_2<String> aj = a(BarcodeHelper.decode(""), "");
    public static final b_2<String> ak = a(BarcodeHelper.decode(""), "");
    public static final b_2<String> al = a(BarcodeHelper.decode(""), "");
    public static final b_2<Boolean> am = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> an = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> ao = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> ap = a(BarcodeHelper.decode(""), Boolean.FALSE);
    /**
     * The L suffix makes the literal box to Long, so casts through a(Object) for this setting
     * expect Long values.
     */
    public static final b_2<Long> aq = a(BarcodeHelper.decode(""), 0L);
    /**
     * An int literal boxes to Integer, which is one of the allowed classes.
     */
    public static final b_2<Integer> ar = a(BarcodeHelper.decode(""), 1000);
    public static final b_2<Integer> as = a(BarcodeHelper.decode(""), 16);
    public static final b_2<Boolean> at = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> au = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Integer> av = a(BarcodeHelper.decode(""), 4);
    public static final b_2<Boolean> aw = a(BarcodeHelper.decode(""), Boolean.FALSE);
    /**
     * -1 is accepted like any other Integer; the factory checks only the class, never the range,
     * so negatives and zero are stored unchanged.
     */
    public static final b_2<Integer> ax = a(BarcodeHelper.decode(""), -1);
    public static final b_2<Integer> ay = a(BarcodeHelper.decode(""), -1);
    public static final b_2<Boolean> az = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> aA = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> aB = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> aC = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> aD = a(BarcodeHelper.decode(""), Boolean.TRUE);
    /**
     * Here the default is itself a decode result, computed during class initialization before the
     * factory checks it. A String passes the class check, but a null result would throw
     * IllegalArgumentException and fail initialization of the class.
     */
    public static final b_2<String> aE = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<Boolean> aF = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<String> aG = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<Boolean> aH = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Long> aI = a(BarcodeHelper.decode(""), 450L);
    public static final b_2<Boolean> aJ = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> aK = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> aL = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> aM = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Long> aN = SXt7_2.A(TimeUnit.MINUTES, 5L, BarcodeHelper.decode(""));
    public static final b_2<Long> aO = SXt7_2.A(TimeUnit.MINUTES, 30L, BarcodeHelper.decode(""));
    public static final b_2<Long> aP = SXt7_2.A(TimeUnit.MINUTES, 5L, BarcodeHelper.decode(""));
    public static final b_2<Long> aQ = SXt7_2.A(TimeUnit.MINUTES, 5L, BarcodeHelper.decode(""));
    public static final b_2<Long> aR = SXt7_2.A(TimeUnit.MINUTES, 10L, BarcodeHelper.decode(""));
    public static final b_2<Long> aS = SXt7_2.A(TimeUnit.MINUTES, 5L, BarcodeHelper.decode(""));
    public static final b_2<String> aT = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> aU = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> aV = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> aW = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<Long> aX = SXt7_2.A(TimeUnit.SECONDS, 1L, BarcodeHelper.decode(""));
    public static final b_2<Integer> aY = a(BarcodeHelper.decode(""), 10);
    /**
     * The default is the ordinal of ACTION_DOWN, its zero-based position in the
     * ClickRecognitionState declaration, taken when this class initializes; reordering that enum's
     * constants changes the stored number.
     */
    public static final b_2<Integer> aZ = a(BarcodeHelper.decode(""), Integer.valueOf(AppLovinTouchToClickListener.ClickRecognitionState.ACTION_DOWN.ordinal()));
    public static final b_2<Integer> ba = a(BarcodeHelper.decode(""), Integer.valueOf(AppLovinTouchToClickListener.ClickRecognitionState.ACTION_DOWN.ordinal()));
    public static final b_2<Integer> bb = a(BarcodeHelper.decode(""), 0);
    public static final b_2<String> bc = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> bd = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> be = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> bf = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> bg = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> bh = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> bi = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> bj = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> bk = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> bl = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> bm = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> bn = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> bo = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> bp = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> bq = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    /**
     * The default is assembled once, at class initialization, from nine fully qualified names:
     * java.lang.String, java.lang.Integer, java.lang.Long, java.lang.Double, java.lang.Float,
     * java.util.Date, android.net.Uri, java.util.List and java.util.Map. A decode result is placed
     * between each pair of names.
     */
    public static final b_2<String> br = a(BarcodeHelper.decode(""), String.class.getName() + BarcodeHelper.decode("") + Integer.class.getName() + BarcodeHelper.decode("") + Long.class.getName() + BarcodeHelper.decode("") + Double.class.getName() + BarcodeHelper.decode("") + Float.class.getName() + BarcodeHelper.decode("") + Date.class.getName() + BarcodeHelper.decode("") + Uri.class.getName() + BarcodeHelper.decode("") + List.class.getName() + BarcodeHelper.decode("") + Map.class.getName());
    public static final b_2<Boolean> bs = a(BarcodeHelper.decode(""), Boolean.TRUE);
    /**
     * This default equals the next setting's; only keys must be unique, so identical defaults are
     * allowed.
     */
    public static final b_2<Integer> bt = a(BarcodeHelper.decode(""), 1024);
    public static final b_2<Integer> bu = a(BarcodeHelper.decode(""), 1024);
    public static final b_2<Long> bv = SXt7_2.A(TimeUnit.MINUTES, 10L, BarcodeHelper.decode(""));
    public static final b_2<Boolean> bw = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> bx = a(BarcodeHelper.decode(""), Boolean.FALSE);
    /**
     * TimeUnit.DAYS.toSeconds(1L) is 86400, which Long.valueOf boxes to Long; the default is the
     * number of seconds in a day.
     */
    public static final b_2<Long> by = a(BarcodeHelper.decode(""), Long.valueOf(TimeUnit.DAYS.toSeconds(1L)));
    public static final b_2<Integer> bz = a(BarcodeHelper.decode(""), -1);
    public static final b_2<String> bA = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<Boolean> bB = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> bC = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<String> bD = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> bE = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<Integer> bF = a(BarcodeHelper.decode(""), 255);
    public static final b_2<Boolean> bG = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> bH = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Integer> bI = a(BarcodeHelper.decode(""), 1);
    public static final b_2<Integer> bJ = a(BarcodeHelper.decode(""), 1);
    public static final b_2<Boolean> bK = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<String> bL = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> bM = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> bN = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> bO = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<Boolean> bP = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<String> bQ = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> bR = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> bS = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> bT = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<Integer> bU = a(BarcodeHelper.decode(""), 0);
    public static final b_2<Integer> bV = a(BarcodeHelper.decode(""), 0);
    public static final b_2<Boolean> bW = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Long> bX = SXt7_2.A(TimeUnit.SECONDS, 1L, BarcodeHelper.decode(""));
    /**
     * The width and height defaults from here on mix literals, 320 and 728, with values read at
     * class initialization from AppLovinAdSize.BANNER, MaxAdFormat.MREC and AppLovinAdSize.LEADER,
     * so those follow the library's size objects rather than fixed numbers.
     */
    public static final b_2<Integer> bY = a(BarcodeHelper.decode(""), 320);
    public static final b_2<Integer> bZ = a(BarcodeHelper.decode(""), Integer.valueOf(AppLovinAdSize.BANNER.getHeight()));
    public static final b_2<Integer> ca = a(BarcodeHelper.decode(""), Integer.valueOf(MaxAdFormat.MREC.getSize().getWidth()));
    public static final b_2<Integer> cb = a(BarcodeHelper.decode(""), Integer.valueOf(MaxAdFormat.MREC.getSize().getHeight()));
    public static final b_2<Integer> cc = a(BarcodeHelper.decode(""), 728);
    public static final b_2<Integer> cd = a(BarcodeHelper.decode(""), Integer.valueOf(AppLovinAdSize.LEADER.getHeight()));
    public static final b_2<Integer> ce = a(BarcodeHelper.decode(""), 0);
    public static final b_2<Integer> cf = a(BarcodeHelper.decode(""), 0);
    /**
     * Float.valueOf gives a Float default, so values cast through a(Object) for this setting must
     * themselves be Float; an Integer or a Double throws ClassCastException.
     */
    public static final b_2<Float> cg = a(BarcodeHelper.decode(""), Float.valueOf(10.0f));
    public static final b_2<Long> ch = SXt7_2.A(TimeUnit.SECONDS, 1L, BarcodeHelper.decode(""));
    public static final b_2<Long> ci = a(BarcodeHelper.decode(""), 100L);
    public static final b_2<Integer> cj = a(BarcodeHelper.decode(""), 27);
    public static final b_2<Integer> ck = a(BarcodeHelper.decode(""), 10);
    public static final b_2<Integer> cl = a(BarcodeHelper.decode(""), 10);
    public static final b_2<Boolean> cm = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Integer> cn = a(BarcodeHelper.decode(""), 0);
    public static final b_2<Boolean> co = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<String> cp = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> cq = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> cr = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<Integer> cs = a(BarcodeHelper.decode(""), 3);
    public static final b_2<Integer> ct = a(BarcodeHelper.decode(""), 8);
    public static final b_2<Long> cu = SXt7_2.A(TimeUnit.SECONDS, 10L, BarcodeHelper.decode(""));
    public static final b_2<Long> cv = SXt7_2.A(TimeUnit.MINUTES, 2L, BarcodeHelper.decode(""));
    public static final b_2<Boolean> cw = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Integer> cx = a(BarcodeHelper.decode(""), 4);
    public static final b_2<Integer> cy = a(BarcodeHelper.decode(""), 30);
    public static final b_2<Integer> cz = a(BarcodeHelper.decode(""), 8);
    public static final b_2<Long> cA = a(BarcodeHelper.decode(""), 200L);
    public static final b_2<Long> cB = a(BarcodeHelper.decode(""), 999L);
    public static final b_2<Boolean> cC = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> cD = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> cE = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> cF = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> cG = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> cH = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> cI = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> cJ = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Integer> cK = a(BarcodeHelper.decode(""), 32);
    public static final b_2<Integer> cL = a(BarcodeHelper.decode(""), 10);
    public static final b_2<Integer> cM = a(BarcodeHelper.decode(""), 85);
    public static final b_2<Long> cN = a(BarcodeHelper.decode(""), 25L);
    public static final b_2<Integer> cO = a(BarcodeHelper.decode(""), 10000);
    public static final b_2<Integer> cP = a(BarcodeHelper.decode(""), -8);
    public static final b_2<Integer> cQ = a(BarcodeHelper.decode(""), 50);
    public static final b_2<Long> cR = a(BarcodeHelper.decode(""), 500L);
    public static final b_2<Boolean> cS = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> cT = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> cU = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> cV = a(BarcodeHelper.decode(""), Boolean.TRUE);
    /**
     * TimeUnit.SECONDS.toMillis(10L) returns the long 10000, which is narrowed to int and boxed to
     * Integer. The narrowing is exact for every amount used here; the largest, 30 seconds, is
     * 30000 ms, far below Integer.MAX_VALUE.
     */
    public static final b_2<Integer> cW = a(BarcodeHelper.decode(""), Integer.valueOf((int) TimeUnit.SECONDS.toMillis(10L)));
    public static final b_2<Integer> cX = a(BarcodeHelper.decode(""), 4);
    public static final b_2<Integer> cY = a(BarcodeHelper.decode(""), 3);
    public static final b_2<Boolean> cZ = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Integer> da = a(BarcodeHelper.decode(""), 100);
    /**
     * 7 seconds becomes 7000 ms, narrowed to int as above.
     */
    public static final b_2<Integer> db = a(BarcodeHelper.decode(""), Integer.valueOf((int) TimeUnit.SECONDS.toMillis(7L)));
    public static final b_2<Boolean> dc = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> dd = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Integer> de = a(BarcodeHelper.decode(""), Integer.valueOf((int) TimeUnit.SECONDS.toMillis(10L)));
    public static final b_2<Integer> df = a(BarcodeHelper.decode(""), Integer.valueOf((int) TimeUnit.SECONDS.toMillis(30L)));
    public static final b_2<Integer> dg = a(BarcodeHelper.decode(""), Integer.valueOf((int) TimeUnit.SECONDS.toMillis(20L)));
    public static final b_2<Boolean> dh = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Integer> di = a(BarcodeHelper.decode(""), Integer.valueOf((int) TimeUnit.SECONDS.toMillis(30L)));
    public static final b_2<Integer> dj = a(BarcodeHelper.decode(""), 1);
    public static final b_2<Boolean> dk = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> dl = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Integer> dm = a(BarcodeHelper.decode(""), 1);
    public static final b_2<Integer> dn = a(BarcodeHelper.decode(""), 16000);
    public static final b_2<Integer> do_ = a(BarcodeHelper.decode(""), Integer.valueOf((int) TimeUnit.SECONDS.toMillis(10L)));
    public static final b_2<Integer> dp = a(BarcodeHelper.decode(""), 3);
    public static final b_2<Boolean> dq = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> dr = a(BarcodeHelper.decode(""), Boolean.FALSE);
    /**
     * 2 seconds becomes 2000 ms here, and 5 seconds becomes 5000 ms on the next line.
     */
    public static final b_2<Integer> ds = a(BarcodeHelper.decode(""), Integer.valueOf((int) TimeUnit.SECONDS.toMillis(2L)));
    public static final b_2<Integer> dt = a(BarcodeHelper.decode(""), Integer.valueOf((int) TimeUnit.SECONDS.toMillis(5L)));
    public static final b_2<Boolean> du = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> dv = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> dw = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Long> dx = SXt7_2.A(TimeUnit.SECONDS, 10L, BarcodeHelper.decode(""));
    public static final b_2<Integer> dy = a(BarcodeHelper.decode(""), 3);
    public static final b_2<Long> dz = SXt7_2.A(TimeUnit.SECONDS, 2L, BarcodeHelper.decode(""));
    public static final b_2<Long> dA = SXt7_2.A(TimeUnit.SECONDS, 1L, BarcodeHelper.decode(""));
    public static final b_2<Integer> dB = a(BarcodeHelper.decode(""), 60);
    public static final b_2<Boolean> dC = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Long> dD = a(BarcodeHelper.decode(""), 90L);
    public static final b_2<Long> dE = a(BarcodeHelper.decode(""), 90L);
    public static final b_2<Boolean> dF = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> dG = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> dH = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> dI = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> dJ = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> dK = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> dL = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> dM = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> dN = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> dO = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> dP = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> dQ = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> dR = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> dS = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> dT = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<String> dU = a(BarcodeHelper.decode(""), "");
    public static final b_2<Boolean> dV = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> dW = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> dX = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> dY = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> dZ = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> ea = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> eb = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> ec = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> ed = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> ee = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> ef = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> eg = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Float> eh = a(BarcodeHelper.decode(""), Float.valueOf(6.6666665f));
    public static final b_2<Boolean> ei = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> ej = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> ek = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> el = a(BarcodeHelper.decode(""), Boolean.FALSE);
    /**
     * The f suffix is required: 0.75 without it is a double literal, which cannot box to Float for
     * this b_2<Float> field.
     */
    public static final b_2<Float> em = a(BarcodeHelper.decode(""), Float.valueOf(0.75f));
    public static final b_2<Integer> en = a(BarcodeHelper.decode(""), 250);
    public static final b_2<Boolean> eo = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> ep = a(BarcodeHelper.decode(""), Boolean.FALSE);
    /**
     * -1L is a Long default; negative values pass the factory, because only their class is
     * checked.
     */
    public static final b_2<Long> eq = a(BarcodeHelper.decode(""), -1L);
    public static final b_2<Integer> er = a(BarcodeHelper.decode(""), 1500);
    public static final b_2<Integer> es = a(BarcodeHelper.decode(""), 5);
    public static final b_2<Integer> et = a(BarcodeHelper.decode(""), 30);
    /**
     * These four lines convert to seconds: 1 minute is 60, 30 minutes is 1800, 1 hour is 3600 and
     * 1 day is 86400. Each is narrowed from long to int and boxed to Integer.
     */
    public static final b_2<Integer> eu = a(BarcodeHelper.decode(""), Integer.valueOf((int) TimeUnit.MINUTES.toSeconds(1L)));
    public static final b_2<Integer> ev = a(BarcodeHelper.decode(""), Integer.valueOf((int) TimeUnit.MINUTES.toSeconds(30L)));
    public static final b_2<Integer> ew = a(BarcodeHelper.decode(""), Integer.valueOf((int) TimeUnit.HOURS.toSeconds(1L)));
    public static final b_2<Integer> ex = a(BarcodeHelper.decode(""), Integer.valueOf((int) TimeUnit.DAYS.toSeconds(1L)));
    public static final b_2<Boolean> ey = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Long> ez = a(BarcodeHelper.decode(""), 10L);
    public static final b_2<Integer> eA = a(BarcodeHelper.decode(""), 2);
    public static final b_2<Boolean> eB = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> eC = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Integer> eD = a(BarcodeHelper.decode(""), Integer.valueOf((int) TimeUnit.SECONDS.toMillis(30L)));
    public static final b_2<Integer> eE = a(BarcodeHelper.decode(""), 1);
    public static final b_2<Integer> eF = a(BarcodeHelper.decode(""), 500);
    public static final b_2<Boolean> eG = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<String> eH = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> eI = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    /**
     * 640000 fits well within an int, so this default stays an Integer rather than a Long.
     */
    public static final b_2<Integer> eJ = a(BarcodeHelper.decode(""), 640000);
    public static final b_2<Integer> eK = a(BarcodeHelper.decode(""), 5);
    public static final b_2<String> eL = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> eM = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<Boolean> eN = a(BarcodeHelper.decode(""), Boolean.TRUE);
    /**
     * Like the ACTION_DOWN defaults, this stores an ordinal() result taken at class
     * initialization, so it changes if the declaring enum's constants are reordered.
     */
    public static final b_2<Integer> eO = a(BarcodeHelper.decode(""), Integer.valueOf(n_2.a_2.c.ordinal()));
    public static final b_2<Integer> eP = a(BarcodeHelper.decode(""), 1);
    public static final b_2<Integer> eQ = a(BarcodeHelper.decode(""), Integer.valueOf((int) TimeUnit.SECONDS.toMillis(30L)));
    public static final b_2<Integer> eR = a(BarcodeHelper.decode(""), 20);
    public static final b_2<Integer> eS = a(BarcodeHelper.decode(""), 12);
    public static final b_2<Integer> eT = a(BarcodeHelper.decode(""), 85);
    public static final b_2<Integer> eU = a(BarcodeHelper.decode(""), 24);
    public static final b_2<Integer> eV = a(BarcodeHelper.decode(""), 24);
    public static final b_2<Integer> eW = a(BarcodeHelper.decode(""), 6);
    public static final b_2<Float> eX = a(BarcodeHelper.decode(""), Float.valueOf(0.5f));
    public static final b_2<Boolean> eY = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> eZ = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Integer> fa = a(BarcodeHelper.decode(""), 64);
    public static final b_2<Boolean> fb = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> fc = a(BarcodeHelper.decode(""), Boolean.TRUE);
    /**
     * Zero defaults are valid; only null is rejected, so 0 and 0L pass like any other number.
     */
    public static final b_2<Long> fd = a(BarcodeHelper.decode(""), 0L);
    public static final b_2<Long> fe = a(BarcodeHelper.decode(""), 0L);
    public static final b_2<Integer> ff = a(BarcodeHelper.decode(""), 0);
    public static final b_2<Boolean> fg = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fh = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fi = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fj = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fk = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fl = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fm = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fn = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fo = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fp = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fq = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fr = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> fs = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> ft = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> fu = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fv = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fw = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fx = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fy = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fz = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fA = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fB = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Long> fC = a(BarcodeHelper.decode(""), 4000L);
    public static final b_2<Long> fD = a(BarcodeHelper.decode(""), 3000L);
    public static final b_2<Long> fE = a(BarcodeHelper.decode(""), 3000L);
    public static final b_2<Boolean> fF = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> fG = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Long> fH = a(BarcodeHelper.decode(""), 1000L);
    public static final b_2<Long> fI = a(BarcodeHelper.decode(""), 4000L);
    public static final b_2<Integer> fJ = a(BarcodeHelper.decode(""), 10);
    public static final b_2<Boolean> fK = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fL = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> fM = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> fN = a(BarcodeHelper.decode(""), Boolean.TRUE);
    public static final b_2<Boolean> fO = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Integer> fP = a(BarcodeHelper.decode(""), 5);
    public static final b_2<Boolean> fQ = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fR = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fS = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fT = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fU = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fV = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fW = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<Boolean> fX = a(BarcodeHelper.decode(""), Boolean.FALSE);
    public static final b_2<String> fY = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> fZ = a(BarcodeHelper.decode(""), "");
    public static final b_2<String> ga = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> gb = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<Integer> gc = a(BarcodeHelper.decode(""), 20);
    public static final b_2<String> gd = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    public static final b_2<String> ge = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    /**
     * The last registered setting. Any setting added after it also registers at class
     * initialization, and reusing an existing key makes that initialization fail.
     */
    public static final b_2<Boolean> gf = a(BarcodeHelper.decode(""), Boolean.TRUE);

    /**
     * The public constructor checks only that key and default are non-null. It neither checks the
     * default's class nor registers the setting, so an instance built directly is absent from c()
     * and may carry a default of any type. When called from the factory, the factory's own null
     * check on the default has already run.
     */
    public b_2(String key, T defaultValue) {
        if (key == null) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        } else if (defaultValue == null) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        } else {
            this.c = key;
            this.d = defaultValue;
        }
    }

    /**
     * Returns the key given at construction; compareTo calls it on the other setting.
     */
    public String a() {
        return this.c;
    }

    /**
     * Orders settings by String.compareTo on their keys, so sorting gives lexicographic key order;
     * for example, a key "ab" sorts before "b". Any argument that is not a b_2, including null,
     * fails instanceof and yields 0 instead of throwing. Since equals is not overridden, two
     * settings that compare as 0 remain distinct objects for equals.
     */
    @Override
    public int compareTo(Object object) {
        if (object instanceof b_2) {
            return this.c.compareTo(((b_2) object).a());
        }
        return 0;
    }

    /**
     * Casts with Class.cast on the default's runtime class. Null passes through as null, an
     * instance of that class or of a subclass is returned unchanged, and anything else throws
     * ClassCastException. For an Integer default, passing 5L throws rather than converting. The
     * unchecked (T) cast adds no check of its own.
     */
    public T a(Object object) {
        return (T) this.d.getClass().cast(object);
    }

    /**
     * The checks run in a fixed order: a null default throws first, then a default whose class is
     * not in the allowed list, and only then is the instance built. A null key is therefore
     * rejected by the constructor before the map is consulted. The duplicate-key check runs after
     * construction, so for a repeated key the new instance is simply discarded when the exception
     * is thrown.
     */
    public static <T> b_2<T> a(String key, T defaultValue) {
        if (defaultValue == null) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        } else if (a.contains(defaultValue.getClass())) {
            b_2<T> setting = new b_2<>(key, defaultValue);
            // The first registration of a key wins: a second call with the same key throws rather
            // than replacing it, so the map holds one setting per key and every static field's key
            // must be distinct.
            if (!b.containsKey(key)) {
                b.put(key, setting);
                return setting;
            }
            // The message is built by StringBuilderHelper.concat from a decode result, a fresh
            // StringBuilder and the repeated key.
            throw new IllegalArgumentException(StringBuilderHelper.concat(BarcodeHelper.decode(""), new StringBuilder(), key));
        } else {
            // Reached for a non-null default of any class outside the allowed list, such as a
            // Double default of 1.0; the message ends with that class.
            throw new IllegalArgumentException(BarcodeHelper.decode("") + defaultValue.getClass());
        }
    }

    /**
     * Returns a synchronized wrapper around the map's live values view, so settings registered
     * later appear in it, and removing through the view removes from the registry. Each call
     * creates a new wrapper that locks on itself, so a caller iterating it must hold the returned
     * object's lock for the whole loop. The factory writes the map directly, not through this
     * wrapper, so holding that lock does not block registration.
     */
    public static Collection<b_2<?>> c() {
        return Collections.synchronizedCollection(b.values());
    }

    /**
     * Returns the stored default itself, the same object on every call; when the setting came from
     * the factory, its class is one of the five allowed ones.
     */
    public T b() {
        return this.d;
    }
}
