/*
 * Holds shared constants: a Charset resolved by name when the class loads, one AdSignalBuilder
 * instance and the Assertions singleton.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.nio.charset.Charset;

public final class Globals {
    public static final Charset CHARSET = Charset.forName(Strings.StringDecoder.decode(""));
    public static final AdSignalBuilder HELPER = new AdSignalBuilder();
    public static final Assertions PROVIDER = Assertions.INSTANCE;
}
