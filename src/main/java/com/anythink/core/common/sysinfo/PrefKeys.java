/*
 * Holds four public string constants, each set once at class initialization from
 * BarcodeHelper.decode.
 */
package com.anythink.core.common.sysinfo;

import app.datamatrix.BarcodeHelper;

public final class PrefKeys {
    public static final String primaryKey = BarcodeHelper.decode("");
    public static final String secondaryKey = BarcodeHelper.decode("ncen");
    public static final String tertiaryKey = BarcodeHelper.decode("nceo");
    public static final String quaternaryKey = BarcodeHelper.decode("");
}
