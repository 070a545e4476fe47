/*
 * Holds a set of string keys, each produced by StringDecoder.decode when this class is first
 * initialized, plus a factory that wraps a key and a value in a StringPair. None of the keys is a
 * compile-time constant, so classes that read them get the value at run time. The first read of
 * any key, or the first call to create, sets every key in declaration order.
 */
package com.anythink.basead.c;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class PairKeys {
    /**
     * Set at class initialization, like every key below it, so changing what decode returns
     * changes all of them without rebuilding their readers.
     */
    public static final String CONST_A = StringDecoder.decode("");
    public static final String CONST_B = StringDecoder.decode("");
    public static final String CONST_C = StringDecoder.decode("");
    public static final String CONST_D = StringDecoder.decode("");
    public static final String CONST_E = StringDecoder.decode("");
    public static final String CONST_F = StringDecoder.decode("");
    public static final String CONST_G = StringDecoder.decode("");
    public static final String CONST_H = StringDecoder.decode("");
    public static final String CONST_I = StringDecoder.decode("");
    public static final String CONST_J = StringDecoder.decode("");
    public static final String CONST_K = StringDecoder.decode("");
    public static final String CONST_L = StringDecoder.decode("");
    public static final String CONST_M = StringDecoder.decode("");
    public static final String CONST_N = StringDecoder.decode("");
    public static final String CONST_O = StringDecoder.decode("");
    public static final String CONST_P = StringDecoder.decode("");
    public static final String CONST_Q = StringDecoder.decode("");
    public static final String CONST_R = StringDecoder.decode("");
    public static final String CONST_S = StringDecoder.decode("");
    public static final String CONST_T = StringDecoder.decode("");
    public static final String CONST_U = StringDecoder.decode("");
    public static final String CONST_V = StringDecoder.decode("");
    public static final String CONST_W = StringDecoder.decode("");
    public static final String CONST_X = StringDecoder.decode("");
    public static final String CONST_Y = StringDecoder.decode("");
    public static final String CONST_Z = StringDecoder.decode("");
    public static final String CONST_UA = StringDecoder.decode("");
    public static final String CONST_UB = StringDecoder.decode("");
    public static final String CONST_UC = StringDecoder.decode("");
    public static final String CONST_UD = StringDecoder.decode("");
    public static final String CONST_UE = StringDecoder.decode("");
    public static final String CONST_UF = StringDecoder.decode("");
    public static final String CONST_UG = StringDecoder.decode("");
    public static final String CONST_UH = StringDecoder.decode("");
    public static final String CONST_UI = StringDecoder.decode("");
    public static final String CONST_UJ = StringDecoder.decode("");
    public static final String CONST_UK = StringDecoder.decode("");
    public static final String CONST_UL = StringDecoder.decode("");
    /**
     * The last key set during initialization.
     */
    public static final String CONST_UM = StringDecoder.decode("");

    //创建一个key-value对
    public static StringPair create(String key, String value) {
        return new StringPair(key, value);
    }
}
