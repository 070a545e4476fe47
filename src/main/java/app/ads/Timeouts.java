/*
 * Declares the long flag DEFAULT_TIMEOUT with default value 60000, created once in the static
 * initializer.
 */
package app.ads;

import app.strings.StringTable;

public final class Timeouts {
    public static final Flag DEFAULT_TIMEOUT;

    static {
        StringTable.BarcodeHelper.decode("");
        DEFAULT_TIMEOUT = Flag.ofLong(StringTable.BarcodeHelper.decode(""), 60000L);
        StringTable.BarcodeHelper.decode("");
    }
}
