/*
 * Holds two shared ad flags, a six-hour cache expiry (21,600,000 ms) and a default tag.
 */
package com.anythink.expressad.constants;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class AdConstants {
    public static int FLAG_FIRST = 1;
    public static int FLAG_SECOND = 2;
    public static int CACHE_EXPIRY_MS = 6 * 60 * 60 * 1000;
    public static String DEFAULT_TAG = StringDecoder.decode("");
}
