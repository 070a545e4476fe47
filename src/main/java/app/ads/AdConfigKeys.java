/*
 * Holds a fixed table of string-valued configuration flags, each built once by ConfigFlag.ofString
 * from a key decoded through Strings.StringDecoder and a default string. Every entry is static and
 * final, so all twenty-one keys are decoded in declaration order the first time the class is
 * initialised, and callers share the same ConfigFlag objects afterwards. The class keeps no other
 * state and has no methods of its own.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

/**
 * Serves only as a namespace of constants; any code that reads a flag goes through the ConfigFlag
 * object held here rather than through its key text.
 */
public final class AdConfigKeys {
    /**
     * Each line pairs its own decoded key with a default passed as the second argument; adding a
     * flag means adding another line in this same form.
     */
    public static final ConfigFlag settingKey1 = ConfigFlag.ofString(Strings.StringDecoder.decode(""), "");
    public static final ConfigFlag settingKey2 = ConfigFlag.ofString(Strings.StringDecoder.decode(""), "");
    public static final ConfigFlag settingKey3 = ConfigFlag.ofString(Strings.StringDecoder.decode(""), "");
    public static final ConfigFlag settingKey4 = ConfigFlag.ofString(Strings.StringDecoder.decode(""), "");
    public static final ConfigFlag settingKey5 = ConfigFlag.ofString(Strings.StringDecoder.decode(""), "");
    public static final ConfigFlag settingKey6 = ConfigFlag.ofString(Strings.StringDecoder.decode(""), "");
    public static final ConfigFlag settingKey7 = ConfigFlag.ofString(Strings.StringDecoder.decode(""), "");
    public static final ConfigFlag settingKey8 = ConfigFlag.ofString(Strings.StringDecoder.decode(""), "");
    public static final ConfigFlag settingKey9 = ConfigFlag.ofString(Strings.StringDecoder.decode(""), "");
    public static final ConfigFlag settingKey10 = ConfigFlag.ofString(Strings.StringDecoder.decode(""), "");
    public static final ConfigFlag settingKey11 = ConfigFlag.ofString(Strings.StringDecoder.decode(""), "");
    public static final ConfigFlag settingKey12 = ConfigFlag.ofString(Strings.StringDecoder.decode(""), "");
    public static final ConfigFlag settingKey13 = ConfigFlag.ofString(Strings.StringDecoder.decode(""), "");
    public static final ConfigFlag settingKey14 = ConfigFlag.ofString(Strings.StringDecoder.decode(""), "");
    public static final ConfigFlag settingKey15 = ConfigFlag.ofString(Strings.StringDecoder.decode(""), "");
    public static final ConfigFlag settingKey16 = ConfigFlag.ofString(Strings.StringDecoder.decode(""), "");
    public static final ConfigFlag settingKey17 = ConfigFlag.ofString(Strings.StringDecoder.decode(""), "");
    public static final ConfigFlag settingKey18 = ConfigFlag.ofString(Strings.StringDecoder.decode(""), "");
    public static final ConfigFlag settingKey19 = ConfigFlag.ofString(Strings.StringDecoder.decode(""), "");
    public static final ConfigFlag settingKey20 = ConfigFlag.ofString(Strings.StringDecoder.decode(""), "");
    public static final ConfigFlag settingKey21 = ConfigFlag.ofString(Strings.StringDecoder.decode(""), "");
}
