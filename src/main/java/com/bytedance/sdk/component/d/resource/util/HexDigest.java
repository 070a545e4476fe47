/*
 * Hashes a string with a MessageDigest and writes the digest bytes as lowercase hexadecimal, two
 * characters per byte. digestHex hashes the string's bytes and passes the digest to toHex, which
 * rejects null and hands the whole array to encodeHex.
 */
package com.bytedance.sdk.component.d.resource.util;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.security.MessageDigest;

public class HexDigest {
    /**
     * Indexed by a 4-bit value from 0 to 15, so each nibble maps straight to its digit.
     */
    private static final char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String digestHex(String rawKey) {
        String key = null;
        try {
            // Null or empty input skips hashing, and any exception from the digest or the encoding
            // is swallowed, so in each of these cases the method returns null.
            if (rawKey != null && rawKey.length() != 0) {
                MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(""));
                digest.update(rawKey.getBytes(StringDecoder.decode("")));
                key = toHex(digest.digest());
            }
        } catch (Exception e) {
        }
        return key;
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        return encodeHex(bytes, 0, bytes.length);
    }

    public static String encodeHex(byte[] data, int offset, int length) {
        if (data == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        } else if (offset < 0 || offset + length > data.length) {
            throw new IndexOutOfBoundsException();
        } else {
            int outLength = length * 2;
            char[] out = new char[outLength];
            int i = 0;
            int outIndex = 0;
            while (i < length) {
                // Masking with 0xff first stops sign extension. Byte -1 becomes 255, 255 >> 4 is
                // 15 and 255 & 15 is 15, giving "ff". Byte 0x3c gives 3 and 12, giving "3c".
                int high = (data[i + offset] & 0xff) >> 4;
                int low = data[i + offset] & 15;
                int i2 = outIndex + 1;
                out[outIndex] = hexDigits[high];
                outIndex = i2 + 1;
                out[i2] = hexDigits[low];
                i++;
            }
            return new String(out, 0, outLength);
        }
    }
}
