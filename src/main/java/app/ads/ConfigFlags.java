/*
 * Defines five boolean configuration values, each built from a string-table key and a default:
 * three default to false and two to true.
 */
package app.ads;

import app.strings.StringTable;
public final class ConfigFlags {
    public static final ConfigValue PRIMARY_FLAGS = ConfigValue.ofBoolean(StringTable.BarcodeHelper.decode(""), false);
    public static final ConfigValue SECONDARY_FLAGS = ConfigValue.ofBoolean(StringTable.BarcodeHelper.decode(""), false);
    public static final ConfigValue ENABLED_FLAGS;
    public static final ConfigValue ENABLED_FLAGS_ALT;
    public static final ConfigValue DISABLED_FLAGS;

    static {
        // Static fields are initialized in source order, so PRIMARY_FLAGS and SECONDARY_FLAGS are
        // already set when this block runs.
        StringTable.BarcodeHelper.decode("");
        ENABLED_FLAGS = ConfigValue.ofBoolean(StringTable.BarcodeHelper.decode(""), true);
        ENABLED_FLAGS_ALT = ConfigValue.ofBoolean(StringTable.BarcodeHelper.decode(""), true);
        DISABLED_FLAGS = ConfigValue.ofBoolean(StringTable.BarcodeHelper.decode(""), false);
    }
}
