/*
 * Groups a set of string values inside one nested class, each produced by StringDecoder.decode.
 * The outer class holds nothing but that nested class, so any code reading a value has to name it
 * through SqlConstants. Because every value comes from a method call, none of them is a
 * compile-time constant. Other classes therefore read the field at run time rather than copying
 * its text in at build time.
 */
package com.anythink.basead.b;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class DbConstants {
    /**
     * All fields are set in declaration order when this class is first initialized, which is
     * triggered by the first read of any one of them.
     */
    public static final class SqlConstants {
        /**
         * Static final but set by a method call, so changing what decode returns changes the value
         * everywhere without rebuilding the classes that read it.
         */
        public static final String VALUE_A = StringDecoder.decode("");
        public static final String VALUE_B = StringDecoder.decode("");
        public static final String VALUE_C = StringDecoder.decode("");
        public static final String VALUE_D = StringDecoder.decode("");
        public static final String VALUE_E = StringDecoder.decode("");
        public static final String VALUE_F = StringDecoder.decode("");
        public static final String VALUE_G = StringDecoder.decode("");
        public static final String VALUE_H = StringDecoder.decode("");
        public static final String VALUE_I = StringDecoder.decode("");
        public static final String VALUE_J = StringDecoder.decode("");
        public static final String VALUE_K = StringDecoder.decode("");
        public static final String VALUE_L = StringDecoder.decode("");
        public static final String VALUE_M = StringDecoder.decode("");
        public static final String VALUE_N = StringDecoder.decode("");
        public static final String VALUE_O = StringDecoder.decode("");
        public static final String VALUE_P = StringDecoder.decode("");
        public static final String VALUE_Q = StringDecoder.decode("");
        public static final String VALUE_R = StringDecoder.decode("");
        public static final String VALUE_S = StringDecoder.decode("");
        public static final String VALUE_T = StringDecoder.decode("");
        public static final String VALUE_U = StringDecoder.decode("");
        public static final String VALUE_V = StringDecoder.decode("");
        public static final String VALUE_W = StringDecoder.decode("");
        public static final String VALUE_X = StringDecoder.decode("");
        public static final String VALUE_Y = StringDecoder.decode("");
        public static final String VALUE_Z = StringDecoder.decode("");
        public static final String VALUE_UA = StringDecoder.decode("");
        public static final String VALUE_UB = StringDecoder.decode("");
        public static final String VALUE_UC = StringDecoder.decode("");
        public static final String VALUE_UD = StringDecoder.decode("");
        public static final String VALUE_UE = StringDecoder.decode("");
        public static final String VALUE_UF = StringDecoder.decode("");
        public static final String VALUE_UG = StringDecoder.decode("");
        /**
         * The last field set during initialization; a value added after it is set after every
         * field above it.
         */
        public static final String VALUE_UH = StringDecoder.decode("");
    }
}
