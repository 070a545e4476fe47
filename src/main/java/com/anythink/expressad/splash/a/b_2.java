/*
 * Holds a campaign and its display settings that are fixed once built, created through the nested
 * builder a_2. The builder's chained setters fill its fields, and the outer constructor copies
 * each one through the builder's static accessors. The defaults therefore come from the builder: g
 * 0, h 1, i 0, j 0, k 10, l 5, m 1, n and f 0, e false, and null strings and campaign.
 */
package com.anythink.expressad.splash.a;

import com.anythink.expressad.foundation.campaign.c;

public class b_2 {
    private String a;
    private String b;
    private c c;
    private String d;
    private boolean e;
    private int f;
    private int g = 0;
    private int h = 1;
    private int i = 0;
    private int j = 0;
    private int k = 10;
    private int l = 5;
    /**
     * Field n is set by builder h(int), read by builder m(a_2) and returned by l(). Field m is set
     * by i(int), read by n(a_2) and returned by m(). For example, h(7) gives l() == 7.
     */
    private int n;
    private int m = 1;

    /**
     * Every field is assigned here, so the initializers above are always replaced by the builder's
     * values.
     */
    public b_2(a_2 builder) {
        this.a = a_2.a(builder);
        this.b = a_2.b(builder);
        this.c = a_2.c(builder);
        this.d = a_2.d(builder);
        this.e = a_2.e(builder);
        this.f = a_2.f(builder);
        this.g = a_2.g(builder);
        this.h = a_2.h(builder);
        this.i = a_2.i(builder);
        this.j = a_2.j(builder);
        this.k = a_2.k(builder);
        this.l = a_2.l(builder);
        this.n = a_2.m(builder);
        this.m = a_2.n(builder);
    }

    /**
     * Field d has only this private getter, so it cannot be read from outside the class.
     */
    private String n() {
        return this.d;
    }

    public final String a() {
        return this.a;
    }

    public final String b() {
        return this.b;
    }

    public final c c() {
        return this.c;
    }

    public final boolean d() {
        return this.e;
    }

    public final int e() {
        return this.f;
    }

    public final int f() {
        return this.g;
    }

    public final int g() {
        return this.h;
    }

    public final int h() {
        return this.i;
    }

    public final int i() {
        return this.j;
    }

    public final int j() {
        return this.k;
    }

    public final int k() {
        return this.l;
    }

    public final int l() {
        return this.n;
    }

    public final int m() {
        return this.m;
    }

    /**
     * Setter and getter letters do not match: a(int) feeds e(), b(int) feeds f(), c(int) feeds
     * g(), d(int) feeds h(), e(int) feeds i(), f(int) feeds j(), g(int) feeds k(), h(int) feeds
     * l() and i(int) feeds m().
     */
    public static final class a_2 {
        private String a;
        private String b;
        private c c;
        private String d;
        private boolean e;
        private int f;
        private int g = 0;
        private int h = 1;
        private int i = 0;
        private int j = 0;
        private int k = 10;
        private int l = 5;
        private int n;
        private int m = 1;


        /**
         * Only this private setter writes d, which then reaches the private n() getter.
         */
        private a_2 c(String str) {
            this.d = str;
            return this;
        }

        /**
         * Building is private, so instances are made only from within b_2 and its builder.
         */
        private b_2 a() {
            return new b_2(this);
        }

        public final a_2 a(String str) {
            this.a = str;
            return this;
        }

        public final a_2 b(String str) {
            this.b = str;
            return this;
        }

        public final a_2 d(int i) {
            this.i = i;
            return this;
        }

        public final a_2 e(int i) {
            this.j = i;
            return this;
        }

        public final a_2 f(int i) {
            this.k = i;
            return this;
        }

        public final a_2 g(int i) {
            this.l = i;
            return this;
        }

        public final a_2 h(int i) {
            this.n = i;
            return this;
        }

        public final a_2 i(int i) {
            this.m = i;
            return this;
        }

        public final a_2 a(c campaignInfo) {
            this.c = campaignInfo;
            return this;
        }

        public final a_2 b(int i) {
            this.g = i;
            return this;
        }

        public final a_2 c(int i) {
            this.h = i;
            return this;
        }

        public final a_2 a(boolean bl) {
            this.e = bl;
            return this;
        }

        public final a_2 a(int i) {
            this.f = i;
            return this;
        }

        /**
         * These static accessors are how the b_2 constructor reads the builder's private fields,
         * one accessor for each field.
         */
        public static String a(a_2 builder) {
            return builder.a;
        }

        public static String b(a_2 builder) {
            return builder.b;
        }

        public static c c(a_2 builder) {
            return builder.c;
        }

        public static String d(a_2 builder) {
            return builder.d;
        }

        public static boolean e(a_2 builder) {
            return builder.e;
        }

        public static int f(a_2 builder) {
            return builder.f;
        }

        public static int g(a_2 builder) {
            return builder.g;
        }

        public static int h(a_2 builder) {
            return builder.h;
        }

        public static int i(a_2 builder) {
            return builder.i;
        }

        public static int j(a_2 builder) {
            return builder.j;
        }

        public static int k(a_2 builder) {
            return builder.k;
        }

        public static int l(a_2 builder) {
            return builder.l;
        }

        public static int m(a_2 builder) {
            return builder.n;
        }

        public static int n(a_2 builder) {
            return builder.m;
        }
    }
}
