/*
 * Declares eleven boolean preference defaults, each made by PreferenceValue.ofBoolean from a name
 * string and an initial value. Seven of them default to true and four to false.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class PreferenceDefaults {
    public static final PreferenceValue RULE_A = PreferenceValue.ofBoolean(Strings.StringDecoder.decode(""), true);
    public static final PreferenceValue RULE_B = PreferenceValue.ofBoolean(Strings.StringDecoder.decode(""), false);
    public static final PreferenceValue RULE_C = PreferenceValue.ofBoolean(Strings.StringDecoder.decode(""), true);
    public static final PreferenceValue RULE_D = PreferenceValue.ofBoolean(Strings.StringDecoder.decode(""), true);
    public static final PreferenceValue RULE_E = PreferenceValue.ofBoolean(Strings.StringDecoder.decode(""), false);
    public static final PreferenceValue RULE_F = PreferenceValue.ofBoolean(Strings.StringDecoder.decode(""), true);
    public static final PreferenceValue RULE_G = PreferenceValue.ofBoolean(Strings.StringDecoder.decode(""), false);
    public static final PreferenceValue RULE_H = PreferenceValue.ofBoolean(Strings.StringDecoder.decode(""), false);
    public static final PreferenceValue RULE_I = PreferenceValue.ofBoolean(Strings.StringDecoder.decode(""), true);
    public static final PreferenceValue RULE_J;
    public static final PreferenceValue RULE_K;

    static {
        Strings.StringDecoder.decode("");
        // Static initialization runs in textual order, so RULE_J and RULE_K are created only after
        // RULE_A through RULE_I.
        RULE_J = PreferenceValue.ofBoolean(Strings.StringDecoder.decode(""), true);
        RULE_K = PreferenceValue.ofBoolean(Strings.StringDecoder.decode(""), true);
    }
}
