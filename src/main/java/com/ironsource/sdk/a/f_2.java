/*
 * Defines a fixed catalogue of event types, each pairing a numeric id with a name made by
 * prefixing a shared string. All of them are built once in the static initializer and kept in
 * public static fields, which callers pass to d's event methods. The fields are not final, so
 * reassigning one changes what every later caller sends.
 */
package com.ironsource.sdk.a;

import app.datamatrix.BarcodeHelper;

public final class f_2 {
    public static a_2 a;
    public static a_2 b;
    public static a_2 c;
    public static a_2 d;
    public static a_2 e;
    public static a_2 f;
    public static a_2 g;
    public static a_2 h;
    public static a_2 i;
    public static a_2 j;
    public static a_2 k;
    public static a_2 l;
    public static a_2 m;
    public static a_2 n;
    public static a_2 o;
    public static a_2 p;
    public static a_2 q;
    public static a_2 r;
    public static a_2 s;
    public static a_2 t;
    public static a_2 u;
    public static a_2 v;
    public static a_2 w;

    /**
     * One event type: SXt7 is the name sent with the event, A the id that d adds to the event's
     * parameters.
     */
    public static final class a_2 {

        public String SXt7;

        public int A;

        /**
         * The id comes first, then the name, opposite to the order the fields are declared in.
         */
        public a_2(int id, String name) {
            this.A = id;
            this.SXt7 = name;
        }
    }

    static {
        // Ids run 2001 to 2011, 2013, 2015 to 2018 and 2021 to 2025, with b at 2026 and m at 2027;
        // 2012, 2014, 2019 and 2020 are not assigned. The field order does not follow the id
        // order.
        a = new a_2(2001, SXt7(BarcodeHelper.decode("")));
        b = new a_2(2026, SXt7(BarcodeHelper.decode("")));
        c = new a_2(2002, SXt7(BarcodeHelper.decode("")));
        d = new a_2(2003, SXt7(BarcodeHelper.decode("")));
        e = new a_2(2004, SXt7(BarcodeHelper.decode("")));
        f = new a_2(2005, SXt7(BarcodeHelper.decode("")));
        g = new a_2(2006, SXt7(BarcodeHelper.decode("")));
        h = new a_2(2007, SXt7(BarcodeHelper.decode("")));
        i = new a_2(2008, SXt7(BarcodeHelper.decode("")));
        j = new a_2(2009, SXt7(BarcodeHelper.decode("")));
        k = new a_2(2010, SXt7(BarcodeHelper.decode("")));
        l = new a_2(2011, SXt7(BarcodeHelper.decode("")));
        m = new a_2(2027, SXt7(BarcodeHelper.decode("")));
        n = new a_2(2013, SXt7(BarcodeHelper.decode("")));
        o = new a_2(2015, SXt7(BarcodeHelper.decode("")));
        p = new a_2(2016, SXt7(BarcodeHelper.decode("")));
        q = new a_2(2017, SXt7(BarcodeHelper.decode("")));
        r = new a_2(2018, SXt7(BarcodeHelper.decode("")));
        // Builds a name but keeps no result, so no event type is created here.
        SXt7(BarcodeHelper.decode(""));
        s = new a_2(2021, SXt7(BarcodeHelper.decode("")));
        t = new a_2(2022, SXt7(BarcodeHelper.decode("")));
        u = new a_2(2023, SXt7(BarcodeHelper.decode("")));
        v = new a_2(2024, SXt7(BarcodeHelper.decode("")));
        w = new a_2(2025, SXt7(BarcodeHelper.decode("")));
    }

    /**
     * Every event name goes through here: name "x" becomes the shared prefix followed by "x".
     */
    public static String SXt7(String name) {
        return BarcodeHelper.decode("") + name;
    }
}
