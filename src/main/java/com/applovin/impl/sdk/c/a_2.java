/*
 * Declares a fixed set of typed setting definitions as static finals, all built once during class
 * initialization through the inherited factory a(key, default) or through SXt7_2.A. SXt7_2.A
 * stores durations in milliseconds. The type of each default literal picks the overload, so true,
 * 0L, 2 or a string give a Boolean, Long, Integer or String setting. In c, the runtime type of the
 * object setting.b() returns selects which JSON getter parses an override, so changing a literal's
 * suffix, such as 2 to 2L, changes how server values are read.
 */
package com.applovin.impl.sdk.c;

import app.datamatrix.BarcodeHelper;

import com.applovin.impl.sdk.utils.Utils;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Extends b_2 so the static block can call the inherited a(...) factories without qualification.
 */
public class a_2<T> extends b_2<T> {
  /**
   * This field is initialized in its own declaration, so under Java's textual initialization order
   * it exists before the static block below runs.
   */
  public static final b_2<String> a = a(BarcodeHelper.decode(""), "");
  public static final b_2<Long> b;
  public static final b_2<String> c;
  public static final b_2<String> d;
  public static final b_2<Long> e;
  public static final b_2<Long> f;
  public static final b_2<Long> g;
  public static final b_2<Boolean> h;
  public static final b_2<String> i;
  public static final b_2<Long> j;
  public static final b_2<Long> k;
  public static final b_2<Long> l;
  public static final b_2<Long> m;
  public static final b_2<String> n;
  public static final b_2<Long> o;
  public static final b_2<Boolean> p;
  public static final b_2<Boolean> q;
  public static final b_2<Boolean> r;
  public static final b_2<Boolean> s;
  public static final b_2<Boolean> t;
  public static final b_2<Long> u;
  public static final b_2<Boolean> v;
  public static final b_2<Long> w;
  public static final b_2<Long> x;
  public static final b_2<Boolean> y;
  public static final b_2<Boolean> z;
  public static final b_2<Boolean> A;
  public static final b_2<Boolean> B;
  public static final b_2<Long> C;
  public static final b_2<Long> D;
  public static final b_2<Boolean> E;
  public static final b_2<Long> F;
  public static final b_2<Long> G;
  public static final b_2<Boolean> H;
  public static final b_2<Long> I;
  public static final b_2<Boolean> J;
  public static final b_2<Integer> K;
  public static final b_2<String> L;
  public static final b_2<String> M;
  public static final b_2<Integer> N;
  public static final b_2<String> O;
  public static final b_2<Boolean> P;
  public static final b_2<Boolean> Q;
  public static final b_2<Boolean> R;
  public static final b_2<Boolean> S;
  public static final b_2<Boolean> T;
  public static final b_2<Boolean> U;
  public static final b_2<Boolean> V;
  public static final b_2<Boolean> W;
  public static final b_2<String> X;
  public static final b_2<Boolean> Y;
  public static final b_2<Boolean> Z;
  public static final b_2<Boolean> aa;
  public static final b_2<Boolean> ab;

  static {
    // SXt7_2.A converts with TimeUnit.toMillis, so 5 seconds is stored as 5000L and the field
    // holds milliseconds, not seconds.
    b = SXt7_2.A(TimeUnit.SECONDS, 5L, BarcodeHelper.decode(""));
    c = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    d = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    e = SXt7_2.A(TimeUnit.SECONDS, 2L, BarcodeHelper.decode(""));
    f = SXt7_2.A(TimeUnit.SECONDS, 5L, BarcodeHelper.decode(""));
    g = SXt7_2.A(TimeUnit.SECONDS, 7L, BarcodeHelper.decode(""));
    h = a(BarcodeHelper.decode(""), true);
    i = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    j = SXt7_2.A(TimeUnit.SECONDS, 30L, BarcodeHelper.decode(""));
    k = SXt7_2.A(TimeUnit.SECONDS, 10L, BarcodeHelper.decode(""));
    l = SXt7_2.A(TimeUnit.SECONDS, 30L, BarcodeHelper.decode(""));
    m = SXt7_2.A(TimeUnit.SECONDS, 30L, BarcodeHelper.decode(""));
    n = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    // A plain long literal, unlike the SXt7_2.A fields, is stored exactly as written with no unit
    // conversion.
    o = a(BarcodeHelper.decode(""), 0L);
    p = a(BarcodeHelper.decode(""), true);
    q = a(BarcodeHelper.decode(""), true);
    r = a(BarcodeHelper.decode(""), false);
    s = a(BarcodeHelper.decode(""), false);
    t = a(BarcodeHelper.decode(""), false);
    u = a(BarcodeHelper.decode(""), 600L);
    v = a(BarcodeHelper.decode(""), false);
    w = a(BarcodeHelper.decode(""), 500L);
    x = a(BarcodeHelper.decode(""), 246L);
    y = a(BarcodeHelper.decode(""), true);
    z = a(BarcodeHelper.decode(""), true);
    A = a(BarcodeHelper.decode(""), false);
    B = a(BarcodeHelper.decode(""), false);
    // Hours are converted the same way: 4 hours becomes 4 × 3,600,000 = 14,400,000 ms.
    C = SXt7_2.A(TimeUnit.HOURS, 4L, BarcodeHelper.decode(""));
    D = SXt7_2.A(TimeUnit.HOURS, 4L, BarcodeHelper.decode(""));
    E = a(BarcodeHelper.decode(""), true);
    F = a(BarcodeHelper.decode(""), -1L);
    G = a(BarcodeHelper.decode(""), -1L);
    H = a(BarcodeHelper.decode(""), false);
    I = SXt7_2.A(TimeUnit.SECONDS, 1L, BarcodeHelper.decode(""));
    J = a(BarcodeHelper.decode(""), false);
    // The int literal 2 selects the Integer overload and makes K a b_2<Integer>; writing 2L would
    // instead give a Long and send JSON overrides through getLong rather than getInt in c.
    K = a(BarcodeHelper.decode(""), 2);
    L = a(BarcodeHelper.decode(""), "");
    M = a(BarcodeHelper.decode(""), "");
    N = a(BarcodeHelper.decode(""), -1);
    O = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    P = a(BarcodeHelper.decode(""), false);
    Q = a(BarcodeHelper.decode(""), true);
    R = a(BarcodeHelper.decode(""), true);
    S = a(BarcodeHelper.decode(""), true);
    T = a(BarcodeHelper.decode(""), true);
    U = a(BarcodeHelper.decode(""), false);
    // This default is computed rather than a literal: Utils.isMemberOfPackageNameList runs once
    // during class initialization against ten decoded names, and its boolean result becomes the
    // fixed default, which is never recomputed.
    V = a(BarcodeHelper.decode(""), Utils.isMemberOfPackageNameList(Arrays
        .asList(BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""),
            BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""))));
    W = a(BarcodeHelper.decode(""), false);
    X = a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    Y = a(BarcodeHelper.decode(""), true);
    Z = a(BarcodeHelper.decode(""), true);
    aa = a(BarcodeHelper.decode(""), false);
    ab = a(BarcodeHelper.decode(""), false);
  }

  /**
   * Passes nulls to b_2, and none of the static fields above depend on an instance.
   */
  protected a_2() {
    super(null, null);
  }
}
