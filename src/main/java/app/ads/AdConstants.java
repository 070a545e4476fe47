/*
 * Holds one shared BooleanFlag whose key comes from a decoded string. The static initializer also
 * makes five decoder calls when the class loads.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class AdConstants {
    public static final BooleanFlag DEFAULT_CONFIG = new BooleanFlag(Strings.StringDecoder.decode(""));
    static {
        Strings.StringDecoder.decode("");
        Strings.StringDecoder.decode("");
        Strings.StringDecoder.decode("");
        Strings.StringDecoder.decode("");
        Strings.StringDecoder.decode("");
    }
}
