/*
 * Holds one string constant that is resolved once, at class initialization.
 */
package app.support;

import app.datamatrix.BarcodeHelper;

public final class Strings {
    public static final String value = BarcodeHelper.lookup("");
}
