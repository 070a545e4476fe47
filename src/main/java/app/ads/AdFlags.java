/*
 * Declares one boolean configuration flag with a default of false, created in the static
 * initializer when the class first loads.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class AdFlags {
    public static final ConfigFlag flagDefault;

    static {
        Strings.StringDecoder.decode("");
        Strings.StringDecoder.decode("");
        flagDefault = ConfigFlag.ofBoolean(Strings.StringDecoder.decode(""), false);
    }
}
