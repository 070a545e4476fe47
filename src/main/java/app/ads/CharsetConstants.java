package app.ads;

import java.nio.charset.Charset;

import app.ads.StringDecoder;

public final class CharsetConstants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Charset.forName(StringDecoder.decode(""));
    }
}
