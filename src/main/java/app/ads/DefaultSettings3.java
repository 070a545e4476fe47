/*
 * Holds one boolean preference default, set to true and created when the class loads.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class DefaultSettings3 {
    public static final PreferenceValue DEFAULT_RULE = PreferenceValue.ofBoolean(Strings.StringDecoder.decode(""), true);
}
