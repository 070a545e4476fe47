/*
 * Holds fourteen public string keys for banner code, each produced by StringDecoder.decode once
 * when the class is initialized. Callers read the resulting values and never see the encoded form.
 * A change to one key's text changes every lookup or message that uses that constant.
 */
package com.anythink.expressad.mbbanner.constants;

import app.datamatrix.BarcodeHelper.StringDecoder;
/**
 * Keys
 */
public final class MbBannerConstants {
    /**
     * Runs during static initialization, so a failure in decode here would stop the class from
     * loading at all.
     */
    public static final String keyA = StringDecoder.decode("");
    public static final String keyB = StringDecoder.decode("");
    public static final String keyC = StringDecoder.decode("");
    public static final String keyD = StringDecoder.decode("");
    public static final String keyE = StringDecoder.decode("");
    public static final String keyF = StringDecoder.decode("");
    public static final String keyG = StringDecoder.decode("");
    public static final String keyH = StringDecoder.decode("");
    public static final String keyI = StringDecoder.decode("");
    public static final String keyJ = StringDecoder.decode("");
    public static final String keyK = StringDecoder.decode("");
    public static final String keyL = StringDecoder.decode("");
    public static final String keyM = StringDecoder.decode("");
    public static final String keyN = StringDecoder.decode("");
}
