/*
 * Holds shared integer codes and strings for the package. The integers are compile-time constants.
 * Every string field is filled by StringDecoder.decode while the class is being initialized, so
 * the first read of any field decodes all of them.
 */
package com.anythink.core.common;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class CommonConstants {
    /**
     * Because these int fields are compile-time constants, classes that use them copy the value
     * in, so changing one means recompiling those classes too.
     */
    public static final int STATUS_ONE = 1;
    public static final int STATUS_TWO = 2;
    public static final int STATUS_NEG_ONE = -1;
    public static final int STATUS_ZERO = 0;

    /**
     * These three values are consecutive, from 1 to 3.
     */
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;

    /**
     * The negative codes here and in the next group run without gaps from -2 down to -9.
     */
    public static final int CODE_NEG_TWO = -2;
    public static final int CODE_NEG_THREE = -3;
    public static final int CODE_NEG_FOUR = -4;
    public static final int CODE_NEG_FIVE = -5;

    public static final int CODE_NEG_SIX = -6;
    public static final int CODE_NEG_SEVEN = -7;
    public static final int CODE_NEG_EIGHT = -8;
    public static final int CODE_NEG_NINE = -9;



    /**
     * Only 1 and 0 are defined in this group.
     */
    public static final int FLAG_ONE = 1;
    public static final int FLAG_ZERO = 0;




    /**
     * Calling a method makes these strings runtime values rather than compile-time constants, so
     * they are not copied into callers. They are decoded one by one in declaration order when the
     * class is initialized. If any decode call throws, class initialization fails with
     * ExceptionInInitializerError. After that, any later use of the class fails with
     * NoClassDefFoundError.
     */
    public static final String TEXT_R = StringDecoder.decode("");
    public static final String TEXT_S = StringDecoder.decode("");
    public static final String TEXT_T = StringDecoder.decode("");

    public static final String TEXT_U = StringDecoder.decode("");

    public static final String TEXT_V = StringDecoder.decode("");
    public static final String TEXT_W = StringDecoder.decode("");
    public static final String TEXT_X = StringDecoder.decode("");


    public static final String TEXT_Y = StringDecoder.decode("");
    public static final String TEXT_Z = StringDecoder.decode("");
    public static final String TEXT_A = StringDecoder.decode("");
    public static final String TEXT_B = StringDecoder.decode("");
    public static final String TEXT_C = StringDecoder.decode("");
    public static final String TEXT_D = StringDecoder.decode("");
    public static final String TEXT_E = StringDecoder.decode("");


    /**
     * Names in this block do not follow the alphabet of the blocks above, so look a constant up by
     * its field name, not by where it sits.
     */
    public static final String TEXT_F = StringDecoder.decode("");
    public static final String TEXT_G = StringDecoder.decode("");
    public static final String TEXT_H = StringDecoder.decode("");
    public static final String TEXT_I = StringDecoder.decode("");
    public static final String TEXT_J = StringDecoder.decode("");
    public static final String TEXT_K = StringDecoder.decode("");
    public static final String TEXT_L = StringDecoder.decode("");
    public static final String TEXT_M = StringDecoder.decode("");
    public static final String TEXT_N = StringDecoder.decode("");
    public static final String TEXT_O = StringDecoder.decode("");
    public static final String TEXT_P = StringDecoder.decode("");
    public static final String TEXT_Q = StringDecoder.decode("");
    public static final String TEXT_RR = StringDecoder.decode("");

    /**
     * The doubled-letter names continue the same pattern and are decoded in the same static
     * initialization pass.
     */
    public static final String TEXT_SS = StringDecoder.decode("");
    public static final String TEXT_TT = StringDecoder.decode("");
    public static final String TEXT_UU = StringDecoder.decode("");
    public static final String TEXT_VV = StringDecoder.decode("");
    public static final String TEXT_WW = StringDecoder.decode("");
    public static final String TEXT_XX = StringDecoder.decode("");
    public static final String TEXT_YY = StringDecoder.decode("");
    public static final String TEXT_ZZ = StringDecoder.decode("");
    public static final String TEXT_AA = StringDecoder.decode("");
    public static final String TEXT_AB = StringDecoder.decode("");
    public static final String TEXT_AC = StringDecoder.decode("");
    public static final String TEXT_AD = StringDecoder.decode("");
    public static final String TEXT_AE = StringDecoder.decode("");
    public static final String TEXT_AF = StringDecoder.decode("");
    public static final String TEXT_AG = StringDecoder.decode("");
    public static final String TEXT_AH = StringDecoder.decode("");
    public static final String TEXT_AI = StringDecoder.decode("");
    public static final String TEXT_AJ = StringDecoder.decode("");
    public static final String TEXT_AK = StringDecoder.decode("");
    public static final String TEXT_AL = StringDecoder.decode("");
    public static final String TEXT_AM = StringDecoder.decode("");
    public static final String TEXT_AN = StringDecoder.decode("");
    public static final String TEXT_AO = StringDecoder.decode("");
    public static final String TEXT_AP = StringDecoder.decode("");




}
