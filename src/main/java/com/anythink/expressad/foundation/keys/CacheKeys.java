/*
 * Holds seven public string constants, each set from StringDecoder.decode when the class loads,
 * and the class has no other members.
 */
package com.anythink.expressad.foundation.keys;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class CacheKeys {

    public static final String keyOne = StringDecoder.decode("");


    public static final String keyTwo = StringDecoder.decode("");


    public static final String keyThree = StringDecoder.decode("");

    public static final String keyFour = StringDecoder.decode("");

    public static final String keyFive = StringDecoder.decode("");

    public static final String keySix = StringDecoder.decode("");

    public static final String keySeven = StringDecoder.decode("");

}
