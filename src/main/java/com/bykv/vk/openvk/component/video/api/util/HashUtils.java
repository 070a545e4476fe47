/*
 * Turns a string into an uppercase hexadecimal digest. It encodes the text with a fixed charset
 * and runs it through one MessageDigest shared by the whole process. toHex is also public and
 * converts any byte array into two hex characters per byte.
 */
package com.bykv.vk.openvk.component.video.api.util;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    private static final MessageDigest digest = createDigest();
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Returns null when the platform lacks the algorithm; hash then returns "" for every input.
     */
    private static MessageDigest createDigest() {
        try {
            return MessageDigest.getInstance(StringDecoder.decode(""));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String hash(final String string) {
        if (digest != null && !TextUtils.isEmpty(string)) {
            byte[] hash = string.getBytes(Charset.forName(StringDecoder.decode("")));
            // A MessageDigest instance is not thread-safe and this one is shared by all callers,
            // so digesting is serialised on the class. digest() also resets the instance for the
            // next caller.
            synchronized (HashUtils.class) {
                hash = digest.digest(hash);
            }
            return toHex(hash);
        } else {
            return "";
        }
    }

    /**
     * Takes the high nibble first, then the low nibble. The masks keep negative bytes correct:
     * 0x3F gives "3F", and -1 gives "FF". A null or empty array returns null, unlike the "" that
     * hash returns.
     */
    public static String toHex(byte[] data) {
        if (data != null && data.length != 0) {
            char[] chars = new char[data.length << 1];

            int i = 0;

            for (byte b : data) {
                chars[i++] = HEX_DIGITS[(b & 240) >> 4];
                chars[i++] = HEX_DIGITS[b & 15];
            }

            return new String(chars);
        } else {
            return null;
        }
    }

    private HashUtils() {
    }
}
