/*
 * String helpers for blank tests, capitalization, URL-encoding of text with multi-byte characters,
 * regex extraction and replacement, full-width and half-width conversion, and size formatting.
 * Only a(String) is public; every other helper is private and keeps no state.
 */
package com.anythink.expressad.foundation.imagecache;

import app.datamatrix.BarcodeHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class e_2 {
    /**
     * Upper-cases the first character only when it is a letter not already upper case: "image"
     * gives "Image", while "Image" and "9abc" come back unchanged.
     */
    private static String d(String str) {
        if (b(str)) {
            return str;
        }
        int strLen = str.length();
        char firstChar = str.charAt(0);
        if (!Character.isLetter(firstChar) || Character.isUpperCase(firstChar)) {
            return str;
        }
        return new StringBuilder(strLen).append(Character.toUpperCase(firstChar)).append(str.substring(1)).toString();
    }

    /**
     * Unlike a(String), this counts a whitespace-only string such as "  " as non-empty.
     */
    private static boolean b(String param) {
        return null == param || param.length() == 0;
    }

    private static String c(String str) {
        return str == null ? "" : str;
    }

    public static boolean a(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * getBytes() uses the platform charset, so a byte count above the character count marks text
     * that needs encoding, as with "é" taking two bytes in UTF-8. Pure ASCII is returned as is,
     * and an unsupported charset is rethrown unchecked.
     */
    private static String e(String s) {
        if (b(s)) {
            return s;
        } else if (s.getBytes().length != s.length()) {
            try {
                return URLEncoder.encode(s, BarcodeHelper.decode(""));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(BarcodeHelper.decode(""), e);
            }
        } else {
            return s;
        }
    }

    /**
     * matches() needs the whole string to fit the pattern, and then capture group 1 is returned;
     * otherwise the input comes back. Null or empty input gives an empty string.
     */
    private static String f(String str) {
        if (b(str)) {
            return "";
        }

        Pattern pattern = Pattern.compile(BarcodeHelper.decode(""), Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()) {
            return matcher.group(1);
        } else {
            return str;
        }
    }

    private static String g(String str) {
        if (b(str)) {
            return str;
        } else {
            // The four replacements run in order, each on the previous result.
            return str.replaceAll(BarcodeHelper.decode(""), BarcodeHelper.decode(""))
                    .replaceAll(BarcodeHelper.decode(""), BarcodeHelper.decode(""))
                    .replaceAll(BarcodeHelper.decode(""),
                            BarcodeHelper.decode(""))
                    .replaceAll(BarcodeHelper
                            .decode(""), BarcodeHelper.decode(""));
        }
    }

    // full-width ASCII variants sit 65248 (0xFEE0) above their half-width forms
    private static String h(String str) {
        if (b(str)) {
            return str;
        } else {
            char[] chars = str.toCharArray();
            for (int i = 0; i < chars.length; ++i) {
                int newIndex = '\u3000';
                if (chars[i] == newIndex) {
                    chars[i] = ' ';
                } else if (chars[i] >= '\uff01' && chars[i] <= '\uff5e') {
                    // Example: full-width 'Ａ' at 0xFF21 minus 0xFEE0 gives 0x41, 'A'.
                    chars[i] -= 65248;
                    continue;
                } else {
                    chars[i] = chars[i];
                }
            }

            return new String(chars);
        }
    }

    /**
     * Reverse of h(String): for any ASCII-only input, h(i(s)) returns s, since both leave control
     * characters alone.
     */
    private static String i(String str) {
        if (b(str)) {
            return str;
        } else {
            char[] chars = str.toCharArray();
            for (int i = 0; i < chars.length; ++i) {
                int blank = ' ';
                if (chars[i] == blank) {
                    chars[i] = '\u3000';
                } else if (chars[i] >= '!' && chars[i] <= '~') {
                    chars[i] = (char) (chars[i] + 65248);
                    continue;
                } else {
                    chars[i] = chars[i];
                }
            }

            return new String(chars);
        }
    }

    /**
     * Same test as e(String), but an encoding failure returns defValue instead of throwing.
     */
    private static String a(String str, String defValue) {
        if (!b(str) && str.getBytes().length != str.length()) {
            try {
                return URLEncoder.encode(str, BarcodeHelper.decode(""));
            } catch (UnsupportedEncodingException e) {
                return defValue;
            }
        } else {
            return str;
        }
    }

    private static String a(long sizeBytes) {
        if (sizeBytes <= 0L) {
            return BarcodeHelper.decode("");
        } else {
            String suffix = BarcodeHelper.decode("");
            // Example: 1572864 bytes / 1024 / 1024 = 1.5; counts of zero or below take the fixed
            // string above instead.
            float sizeMb = (float) sizeBytes / 1024.0F / 1024.0F;
            return String.format(BarcodeHelper.decode(""), sizeMb) + suffix;
        }
    }


}
