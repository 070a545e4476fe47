/*
 * Wraps Android Base64 with fixed flags: 11 (URL-safe, no padding, no wrap) when z is true, plain
 * no-wrap otherwise.
 */
package app.ads;

import app.datamatrix.BarcodeHelper;

import android.util.Base64;

public final class Base64Codec {
    public static byte[] decodeBase64(String str, boolean z) throws IllegalArgumentException {
        byte[] decode = Base64.decode(str, z ? 11 : 2);
        // Non-empty input that decodes to zero bytes is rejected with an IllegalArgumentException
        // naming the input, while empty input returns an empty array.
        if (decode.length != 0 || str.length() <= 0) {
            return decode;
        }
        String string = BarcodeHelper.Decoder.getString("");
        String valueOf = String.valueOf(str);
        throw new IllegalArgumentException(string.concat(valueOf));
    }

    public static String encodeBase64(byte[] bArr, boolean z) {
        return Base64.encodeToString(bArr, z ? 11 : 2);
    }
}
