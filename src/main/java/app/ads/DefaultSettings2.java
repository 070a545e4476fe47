/*
 * Declares three setting flags, each keyed by a decoded name: two boolean flags defaulting to
 * false and one long flag defaulting to 0.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class DefaultSettings2 {
    public static final SettingFlag DEFAULT_ENABLED = SettingFlag.ofBoolean(Strings.StringDecoder.decode(""), false);
    public static final SettingFlag DEFAULT_TIMEOUT = SettingFlag.ofLong(Strings.StringDecoder.decode(""), 0L);
    public static final SettingFlag DEFAULT_DISABLED = SettingFlag.ofBoolean(Strings.StringDecoder.decode(""), false);
}
