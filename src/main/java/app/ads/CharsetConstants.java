/*
 * Class initialization looks up a named charset, failing with an exception if the runtime does not
 * support it.
 */
package app.ads;

import java.nio.charset.Charset;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class CharsetConstants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Charset.forName(StringDecoder.decode(""));
    }
}
