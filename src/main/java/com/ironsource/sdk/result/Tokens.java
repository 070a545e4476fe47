package com.ironsource.sdk.result;

import app.datamatrix.BarcodeHelper;

/**
 * A pair of fixed tokens.
 */
public final class Tokens {

    public static final Object TAG_ONE = BarcodeHelper.decode("");
    public static final Object TAG_TWO = BarcodeHelper.decode("");
}
