/*
 * Holds five configuration values, each created from a key and a default: four booleans (one
 * false, three true) and one long with a default of 43200000.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ConfigKeys
{

    public static final ConfigValue ENABLED_FLAG =
            ConfigValue.OF_BOOLEAN(
                    StringDecoder.decode(""), false);

    /**
     * Each key string is decoded once, when the class is first initialized, because these are
     * static final fields.
     */
    public static final ConfigValue CACHE_DURATION =
            ConfigValue.OF_LONG(
                    StringDecoder.decode(""), 43200000L);

    public static final ConfigValue SHOW_HINTS =
            ConfigValue.OF_BOOLEAN(
                    StringDecoder.decode(""), true);

    public static final ConfigValue AUTO_RELOAD = ConfigValue.OF_BOOLEAN(
                    StringDecoder.decode(""), true);

    public static final ConfigValue TRACK_EVENTS =
            ConfigValue.OF_BOOLEAN(
                    StringDecoder.decode(""), true);
}
