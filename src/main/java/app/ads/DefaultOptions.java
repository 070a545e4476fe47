/*
 * Two configuration flags with defaults: a boolean that is false and a long of 2000.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class DefaultOptions {
    public static final ConfigFlag STRICT_CONFIG =
            ConfigFlag.ofBoolean(
                    Strings.StringDecoder.decode(""), false);
    public static final ConfigFlag TIMEOUT_CONFIG =
            ConfigFlag.ofLong(
                    Strings.StringDecoder.decode(""), 2000L);
}
