/*
 * Computes message digests of strings with the algorithm named by the decoded constant, and
 * renders bytes as hexadecimal text. Each byte becomes two hex digits, high nibble first, so a
 * digest of n bytes always gives 2n characters. hexDigestLower is the only public method: it
 * returns null or empty input unchanged, and returns "" when the algorithm is unavailable.
 * digestHex first re-encodes the text and keeps every other byte, then digests that filtered
 * array. toPaddedHex renders a byte array as an unsigned number, zero-padded on the left.
 */
package com.anythink.expressad.foundation.util;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import com.anythink.expressad.base.ExpressModel;

public final class HashUtil implements ExpressModel {

    /**
     * Algorithm name passed to MessageDigest.getInstance by hexDigestLower, hexDigestUpper and
     * digestHex; it is set once in the static initializer below.
     */
    public static final String algorithm;

    static {
        algorithm = StringDecoder.decode("");
    }

    public static String hexDigestLower(String input) {

        // TextUtils.isEmpty is true for null and for "", so null returns null and "" returns ""
        // without any hashing.
        if (TextUtils.isEmpty(input)) return input;
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.reset();
            // getBytes() with no argument uses the platform default charset, so digests of
            // non-ASCII input depend on that charset.
            digest.update(input.getBytes());
            byte[] b = digest.digest();
            StringBuilder stringBuilder = new StringBuilder(b.length * 2);
            for (byte aB : b) {
                // Masking after the int promotion removes sign extension: byte 0xFF (-1) gives
                // (0xFF & 240) >>> 4 = 15 and -1 & 15 = 15, which appends "f" then "f"; each
                // nibble is 0..15, so toHexString always yields exactly one character.
                stringBuilder.append(Integer.toHexString((aB & 240) >>> 4));
                stringBuilder.append(Integer.toHexString(aB & 15));
            }
            return stringBuilder.toString().toLowerCase(Locale.US);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same digest and hex steps as hexDigestLower, but upper case and without the empty check, so
     * null input throws NullPointerException at getBytes.
     */
    private static String hexDigestUpper(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.reset();
            digest.update(input.getBytes());
            byte[] b = digest.digest();
            StringBuilder stringBuilder = new StringBuilder(b.length * 2);
            for (byte aB : b) {
                stringBuilder.append(Integer.toHexString((aB & 240) >>> 4));
                stringBuilder.append(Integer.toHexString(aB & 15));
            }
            return stringBuilder.toString().toUpperCase(Locale.US);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Example: {0x0A, (byte) 0xB3} gives "0a" and "b3", which the final call turns into "0AB3".
     */
    private static String toHexUpper(byte[] bs) {
        StringBuilder sb = new StringBuilder(bs.length * 2);
        for (byte b : bs) {
            sb.append(Integer.toHexString((b & 0xF0) >>> 4));
            sb.append(Integer.toHexString(b & 0xF));
        }
        return sb.toString().toUpperCase(Locale.US);
    }

    /**
     * Encodes the string with the decoded charset and takes every other encoded byte, skipping
     * 0xFF and 0xFE, until it has as many bytes as the string has characters.
     */
    private static byte[] hexToBytes(String hexString) throws UnsupportedEncodingException {
        int len = hexString.length();
        byte[] source = hexString.getBytes(StringDecoder.decode(""));
        StringDecoder.decode("");
        toPaddedHex(source);
        // The output is sized by character count, so if fewer bytes pass the filter, the remaining
        // entries stay zero.
        byte[] out = new byte[len];
        int index = 0;
        // every other byte, skipping 0xFF / 0xFE values, until len bytes are taken
        for (int i = 0; i < source.length; i = i + 2) {
            if (source[i] != -1 && source[i] != -2) {
                out[index] = source[i];
                index++;
                if (index == len) {
                    break;
                }
            }

        }
        StringDecoder.decode("");
        toPaddedHex(out);
        return out;
    }

    /**
     * Applies the same even-index byte filter as hexToBytes, digests the filtered bytes, and
     * hex-encodes the result with a lookup table; any Exception, including an unsupported charset
     * or algorithm, yields "".
     */
    private static String digestHex(String text) {
        try {
            final char[] HEX_CHAR = {'0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            int len = text.length();
            byte[] source = text.getBytes(StringDecoder.decode(""));
            StringDecoder.decode("");
            toPaddedHex(source);
            byte[] out = new byte[len];
            int index = 0;
            // every other byte, skipping 0xFF / 0xFE values, until len bytes are taken
            for (int i = 0; i < source.length; i = i + 2) {
                if (source[i] != -1 && source[i] != -2) {
                    out[index] = source[i];
                    index++;
                    if (index == len) {
                        break;
                    }
                }
            }
            StringDecoder.decode("");
            toPaddedHex(out);
            MessageDigest mdInst = MessageDigest.getInstance(algorithm);
            mdInst.update(out);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // >>> binds tighter than &, so the sign-extended int is shifted and then masked:
                // byte 0xC3 (-61) gives index 12 ('c') and then index 3 ('3').
                str[k++] = HEX_CHAR[byte0 >>> 4 & 0xf];
                str[k++] = HEX_CHAR[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Lower-case counterpart of toHexUpper; Integer.toHexString already emits lower case, so the
     * result is the same hex string.
     */
    private static String toHexLower(byte[] bs) {
        StringBuilder sb = new StringBuilder(bs.length * 2);
        for (byte b : bs) {
            sb.append(Integer.toHexString((b & 0xF0) >>> 4));
            sb.append(Integer.toHexString(b & 0xF));
        }
        return sb.toString().toLowerCase(Locale.US);
    }

    // hex string of the bytes as an unsigned number, left-padded with '0' to twice the length
    private static String toPaddedHex(byte[] b) {
        // Null and zero-length arrays both give "", since there are no digits to pad.
        if (b == null) return "";
        if (b.length == 0) return "";
        byte[] result = new byte[b.length * 2];
        for (int i = 0; i < result.length; i++) {
            // Pre-fill with ASCII '0' (0x30) so that positions left of the number's digits become
            // leading zeros.
            result[i] = 0x30;
        }
        byte[] item = new byte[b.length + 1];
        // A leading zero byte makes BigInteger read the array as positive, so 0x80 and above are
        // not treated as negative.
        item[0] = 0x00;
        System.arraycopy(b, 0, item, 1, b.length);
        // Example: {0x00, 0x1F} becomes {0x00, 0x00, 0x1F}, which is the value 31 and gives "1f";
        // it is copied into "0000" as "001f".
        byte[] bi = new BigInteger(item).toString(16).getBytes();
        // Right-aligns the digits; n bytes give at most 2n hex digits, so bi never exceeds result.
        System.arraycopy(bi, 0, result, result.length - bi.length, bi.length);
        return new String(result);
    }
}
