/*
 * Builds a fixed set of configuration flags once, when the class is first loaded, each pairing a
 * key with a typed default through the ConfigFlag factory methods. Other code reads these fields
 * through getValue; UrlRewriter, for example, reads the enabled flag and both string flags.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class AdFlagDefaults {
    public static final ConfigFlag stringFlagPrimary;
    public static final ConfigFlag stringFlagSecondary;
    public static final ConfigFlag longFlagTimeout;
    public static final ConfigFlag booleanFlagDisabled;
    public static final ConfigFlag longFlagBuildId;
    public static final ConfigFlag booleanFlagEnabled;
    public static final ConfigFlag booleanFlagOff;
    public static final ConfigFlag booleanFlagOn;
    public static final ConfigFlag booleanFlagActive;



    static {
        // Both string flags take their key and their default from decoded strings.
        stringFlagPrimary = ConfigFlag.ofString(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
        stringFlagSecondary = ConfigFlag.ofString(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
        // This long flag defaults to 2000, passed unchanged to ofLong.
        longFlagTimeout = ConfigFlag.ofLong(Strings.StringDecoder.decode(""), 2000L);
        booleanFlagDisabled = ConfigFlag.ofBoolean(Strings.StringDecoder.decode(""), false);
        longFlagBuildId = ConfigFlag.ofLong(Strings.StringDecoder.decode(""), 213806100L);
        booleanFlagEnabled = ConfigFlag.ofBoolean(Strings.StringDecoder.decode(""), true);
        booleanFlagOff = ConfigFlag.ofBoolean(Strings.StringDecoder.decode(""), false);
        booleanFlagOn = ConfigFlag.ofBoolean(Strings.StringDecoder.decode(""), true);
        // These two decode calls discard their results and create no flag.
        Strings.StringDecoder.decode("");
        Strings.StringDecoder.decode("");
        booleanFlagActive = ConfigFlag.ofBoolean(Strings.StringDecoder.decode(""), true);
    }
}
