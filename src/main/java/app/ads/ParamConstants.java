package app.ads;

import app.datamatrix.BarcodeHelper;

/**
 * Holds four setting definitions built once when the class loads: one boolean setting whose
 * default is true, and three string settings. Each setting takes its name and default from
 * BarcodeHelper.Decoder.
 */
public final class ParamConstants {
    public static final SettingValue STRICT_PARAMS;
    public static final SettingValue ALL_PARAMS;
    public static final SettingValue SECONDARY_PARAMS;
    public static final SettingValue TERTIARY_PARAMS;

    static {
        STRICT_PARAMS = SettingValue.ofBoolean(BarcodeHelper.Decoder.getString(""), true);
        ALL_PARAMS = SettingValue.ofString(BarcodeHelper.Decoder.getString(""), BarcodeHelper.Decoder.getString(""));
        SECONDARY_PARAMS = SettingValue.ofString(BarcodeHelper.Decoder.getString(""), BarcodeHelper.Decoder.getString(""));
        TERTIARY_PARAMS = SettingValue.ofString(BarcodeHelper.Decoder.getString(""), BarcodeHelper.Decoder.getString(""));
    }
}
