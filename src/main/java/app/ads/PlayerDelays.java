/*
 * Holds three static configuration flags built once at class load through ConfigFlag factories: a
 * boolean defaulting to false, a string flag, and a long defaulting to 200.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class PlayerDelays
{
    public static final ConfigFlag defaultDelay = ConfigFlag.ofBoolean(StringDecoder.decode(""), false);
    public static final ConfigFlag shortDelay;
    public static final ConfigFlag retryDelay;

    static
    {
        StringDecoder.decode("");
        ConfigFlag ofString = ConfigFlag.ofString(StringDecoder.decode(""), StringDecoder.decode(""));
        shortDelay = ofString;
        retryDelay = ConfigFlag.ofLong(StringDecoder.decode(""), 200L);
        StringDecoder.decode("");
    }
}
