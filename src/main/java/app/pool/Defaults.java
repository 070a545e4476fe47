/*
 * Holds a single int constant, DEFAULT_VALUE, which the static initializer sets to 0 when the
 * class is first loaded.
 */
package app.pool;

import app.datamatrix.BarcodeHelper;

public final class Defaults {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
    }
}
