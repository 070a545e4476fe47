/*
 * Holds shared string keys and numeric values, with no behaviour of its own. Each KEY_ field comes
 * from a BarcodeHelper.decode call, so it is not a compile-time constant. It is evaluated when the
 * class is first initialised, read at run time rather than inlined into callers, and cannot serve
 * as a switch case label.
 */
package com.anythink.expressad.videocommon.config;

import app.datamatrix.BarcodeHelper;

/**
 * 工程里的一些常量设置
 *
 */
public final class VideoConstants {

    public final static String KEY_A = BarcodeHelper.decode("");

    public final static String KEY_B = BarcodeHelper.decode("");

    public final static String KEY_C = BarcodeHelper.decode("");

    public final static String KEY_D = BarcodeHelper.decode("");

    public final static String KEY_E = BarcodeHelper.decode("");

    public final static String KEY_F = BarcodeHelper.decode("");

    public final static String KEY_G = BarcodeHelper.decode("");

    public final static String KEY_H = BarcodeHelper.decode("");

    public final static String KEY_I = BarcodeHelper.decode("");

    public final static String KEY_J = BarcodeHelper.decode("");

    public final static String KEY_K = BarcodeHelper.decode("");

    public final static String KEY_O = BarcodeHelper.decode("");

    public final static String KEY_P = BarcodeHelper.decode("");

    public final static String KEY_Q = BarcodeHelper.decode("");

    public final static String KEY_R = BarcodeHelper.decode("");

    public final static String KEY_S = BarcodeHelper.decode("");

    public final static String KEY_T = BarcodeHelper.decode("");

    public final static String KEY_U = BarcodeHelper.decode("");

    public final static String KEY_V = BarcodeHelper.decode("");

    public final static String KEY_W = BarcodeHelper.decode("");

    public final static String KEY_X = BarcodeHelper.decode("");

    public final static String KEY_Y = BarcodeHelper.decode("");

    public final static String KEY_Z = BarcodeHelper.decode("");

    public final static String KEY_AA = BarcodeHelper.decode("");

    public final static String KEY_AB = BarcodeHelper.decode("");

    public final static String KEY_AC = BarcodeHelper.decode("");

    public final static String KEY_AD = BarcodeHelper.decode("");

    public final static String KEY_AE = BarcodeHelper.decode("");

    public final static String KEY_AF = BarcodeHelper.decode("");

    public final static String KEY_AG = BarcodeHelper.decode("");

    public final static String KEY_AH = BarcodeHelper.decode("");

    public final static String KEY_AI = BarcodeHelper.decode("");

    public final static String KEY_AJ = BarcodeHelper.decode("");

    public final static String KEY_AK = BarcodeHelper.decode("");

    public final static String KEY_AL = BarcodeHelper.decode("");

    public final static String KEY_AM = BarcodeHelper.decode("");

    public final static String KEY_AN = BarcodeHelper.decode("");

    public final static String KEY_AO = BarcodeHelper.decode("");

    public final static String KEY_AP = BarcodeHelper.decode("");

    public final static String KEY_AQ = BarcodeHelper.decode("");

    public final static String KEY_AR = BarcodeHelper.decode("");

    public final static String KEY_AS = BarcodeHelper.decode("");

    public final static String KEY_AT = BarcodeHelper.decode("");

    public final static String KEY_AV = BarcodeHelper.decode("");

    public final static String KEY_AX = BarcodeHelper.decode("");

    public final static String KEY_AZ = BarcodeHelper.decode("");

    public final static String KEY_AAB = BarcodeHelper.decode("");

    /**
     * Several key names differ only by a numeric suffix, for example KEY_AE, KEY_AE2 and KEY_AE3.
     * They are separate fields, and nothing here ties their values to each other.
     */
    public final static String KEY_AC2 = BarcodeHelper.decode("");

    public final static String KEY_AD2 = BarcodeHelper.decode("");

    public final static String KEY_AE3 = BarcodeHelper.decode("");

    public final static String KEY_AF3 = BarcodeHelper.decode("");

    public final static String KEY_AG3 = BarcodeHelper.decode("");

    public final static String KEY_AH2 = BarcodeHelper.decode("");
    public final static String KEY_AI2 = BarcodeHelper.decode("");
    public final static String KEY_AJ2 = BarcodeHelper.decode("");
    public final static String KEY_AK2 = BarcodeHelper.decode("");
    public final static String KEY_AL2 = BarcodeHelper.decode("");
    public final static String KEY_AM2 = BarcodeHelper.decode("");
    public final static String KEY_AN2 = BarcodeHelper.decode("");
    public final static String KEY_AO3 = BarcodeHelper.decode("");
    public final static String KEY_AAA = BarcodeHelper.decode("");
    public final static String KEY_ACC = BarcodeHelper.decode("");
    public final static String KEY_AE2 = BarcodeHelper.decode("");
    public final static String KEY_AF2 = BarcodeHelper.decode("");
    public final static String KEY_AG2 = BarcodeHelper.decode("");
    public final static String KEY_AO2 = BarcodeHelper.decode("");
    public final static String KEY_AP2 = BarcodeHelper.decode("");
    public final static String KEY_AR2 = BarcodeHelper.decode("");
    public final static String KEY_AS2 = BarcodeHelper.decode("");
    public final static String KEY_AV2 = BarcodeHelper.decode("");

    public final static String KEY_AX2 = BarcodeHelper.decode("");

    // 数字常量
    public static final int NO_VALUE = -1;
    /**
     * Unlike the KEY_ strings, these numeric fields are compile-time constants that the compiler
     * copies into the classes using them, so a changed value takes effect there only after those
     * classes are recompiled. ZERO_A through ZERO_D all equal 0 and ONE_A through ONE_C all equal
     * 1, but each is a separate constant.
     */
    public static final int ZERO_A = 0;
    public static final int ONE_A = 1;
    /**
     * Same value as NO_VALUE, -1, which lies outside the non-negative range of the other int
     * constants.
     */
    public static final int NO_VALUE_B = -1;
    /**
     * UNIT_RATIO_A and UNIT_RATIO_B are doubles equal to 1.0, so using either in int arithmetic
     * promotes the result to double.
     */
    public static final double UNIT_RATIO_A = 1.0;
    public static final int ZERO_B = 0;
    public static final int ONE_B = 1;
    /**
     * TWO_A and TWO_B, THREE_A and THREE_B, and FIVE_A and FIVE_B are equal pairs that change
     * independently.
     */
    public static final int TWO_A = 2;
    public static final int THREE_A = 3;
    public static final int FOUR_A = 4;
    public static final int FIVE_A = 5;
    public static final int THREE_B = 3;
    public static final int TWO_B = 2;
    public static final double UNIT_RATIO_B = 1.0;
    public static final int ONE_C = 1;
    public static final int ZERO_C = 0;
    public static final int ZERO_D = 0;
    public static final int FIVE_B = 5;
    public static final int HUNDRED = 100;
    public static final int TWENTY = 20;
    public static final int SEVENTY = 70;
    public static final int THOUSAND = 1000;
}
