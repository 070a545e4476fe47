/*
 * Holds shared network settings: a 30-second timeout in milliseconds, a zero flags value, and five
 * parameter names produced by BarcodeHelper.decode when the class is initialised.
 */
package com.anythink.expressad.foundation.net.constants;

import app.datamatrix.BarcodeHelper;

/**
 * 网络层常量
 */
public final class NetworkConstants {

    /** 超时时间：30 秒 */
    public static final int TIMEOUT_MS = 30_000;

    public static final int NO_FLAGS = 0;

    public static final String PARAM_NAME_A  = BarcodeHelper.decode("");
    public static final String PARAM_NAME_B  = BarcodeHelper.decode("");
    public static final String PARAM_NAME_C  = BarcodeHelper.decode("");
    public static final String PARAM_NAME_D  = BarcodeHelper.decode("");
    public static final String PARAM_NAME_E = BarcodeHelper.decode("");
}
