/*
 * Turns a code string into a number. A long code with a decoded prefix yields the four characters
 * at indices 11 to 14 parsed as an integer. Any other code is compared, exactly or by prefix,
 * against a fixed sequence of decoded values, and the first match adds an amount from 601 to 617,
 * 701 to 710, or 801 to 812 to the given base. An unmatched code returns the base unchanged.
 * Because the first match wins, a prefix rule stops any later rule from being reached for codes
 * that begin with that prefix.
 */
package com.mbridge.msdk.parse;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

public final class CodeParser {

    /**
     * Map a code to an offset added to the given base value
     *
     * @param offset base value, returned unchanged when no rule matches
     * @param code   code to look up
     * @return offset
     */
    public static int parseCodeOffset(int offset, String code) {
        try {
            // Null or empty codes return the base untouched.
            if (TextUtils.isEmpty(code)) {
                return offset;
            }
            // codes with this prefix carry the offset as four digits
            if (code.startsWith(StringDecoder.decode(""))
                    && code.length() > 16) {
                String dCode = code.substring(11, 15);
                // Characters that are not digits make parseInt throw; the catch below then returns
                // the base unchanged.
                return Integer.parseInt(dCode);
            } else if (code.equals(StringDecoder.decode(""))) {
                // With base 1000, a code matching this value returns 1601.
                offset += 600 + 1;
            } else if (code.equals(StringDecoder.decode(""))) {
                offset += 600 + 2;
            } else if (code.equals(StringDecoder.decode(""))) {
                offset += 600 + 3;
            } else if (code.equals(StringDecoder.decode(""))
                    || code.equals(StringDecoder.decode(""))) {
                // Either of the two values gives the same amount, 604.
                offset += 600 + 4;
            } else if (code.equals(StringDecoder.decode(""))) {
                offset += 600 + 5;
            } else if (code.equals(StringDecoder.decode(""))) {
                offset += 600 + 6;
            } else if (code.equals(StringDecoder.decode(""))) {
                offset += 600 + 7;
            } else if (code.equals(StringDecoder.decode(""))) {
                offset += 600 + 8;
            } else if (code.equals(StringDecoder.decode(""))) {
                offset += 600 + 9;
            } else if (code.startsWith(StringDecoder.decode(""))) {
                // Any code with this prefix that failed the earlier equality checks gets 610, and
                // the rules after this one are never tested for it.
                offset += 600 + 10;
            } else if (code.equals(StringDecoder.decode(""))) {
                offset += 600 + 11;
            } else if (code.equals(StringDecoder.decode(""))) {
                offset += 600 + 12;
            } else if (code.equals(StringDecoder.decode(""))) {
                offset += 600 + 13;
            } else if (code.equals(StringDecoder.decode(""))) {
                offset += 600 + 14;
            } else if (code.equals(StringDecoder.decode(""))) {
                offset += 600 + 15;
            } else if (code.equals(StringDecoder.decode(""))) {
                offset += 600 + 16;
            } else if (code.startsWith(StringDecoder.decode(""))) {
                offset += 600 + 17;
            } else if (code.equals(StringDecoder.decode(""))) {
                offset += 700 + 1;
            } else if (code.startsWith(StringDecoder.decode(""))) {
                offset += 700 + 2;
            } else if (code.equals(StringDecoder.decode(""))
                    || code.equals(StringDecoder.decode(""))) {
                offset += 700 + 3;
            } else if (code.startsWith(StringDecoder.decode(""))) {
                offset += 700 + 4;
            } else if (code.equals(StringDecoder.decode(""))) {
                offset += 700 + 5;
            } else if (code.equals(StringDecoder.decode(""))) {
                offset += 700 + 6;
            } else if (code.equals(StringDecoder.decode(""))) {
                offset += 700 + 7;
            } else if (code.equals(StringDecoder.decode(""))) {
                offset += 700 + 8;
            } else if (code.equals(StringDecoder.decode(""))) {
                offset += 700 + 9;
            } else if (code.equals(StringDecoder.decode(""))) {
                offset += 700 + 10;
            } else if (code.equals(StringDecoder.decode(""))) {
                offset += 800 + 1;
            } else {
                // The nested negated tests are an inverted chain: the first test that matches
                // drops into its else branch, running from 802 here down to 812 at the innermost
                // prefix test, so a code equal to this first value gets base + 802.
                if (!code.equals(StringDecoder.decode(""))) {
                    if (!code.startsWith(StringDecoder.decode(""))) {
                        if (!code.equals(StringDecoder.decode(""))) {
                            if (!code.equals(StringDecoder.decode(""))) {
                                if (!code.equals(StringDecoder.decode(""))) {
                                    if (!code.equals(StringDecoder.decode(""))) {
                                        // Codes starting with either of the two prefixes both get
                                        // 808.
                                        if (!code.startsWith(StringDecoder.decode(""))
                                                && !code.startsWith(StringDecoder.decode(""))) {
                                            if (!code.equals(StringDecoder.decode(""))) {
                                                if (!code.startsWith(StringDecoder.decode(""))) {
                                                    if (!code.equals(StringDecoder.decode(""))) {
                                                        if (!code.startsWith(StringDecoder.decode(""))) {
                                                            // Only a code that fails every rule reaches this
                                                            // point and keeps the base.
                                                            return offset;
                                                        } else {
                                                            offset += 800 + 12;
                                                        }
                                                    } else {
                                                        offset += 800 + 11;
                                                    }
                                                } else {
                                                    offset += 800 + 10;
                                                }
                                            } else {
                                                offset += 800 + 9;
                                            }
                                        } else {
                                            offset += 800 + 8;
                                        }
                                    } else {
                                        offset += 800 + 7;
                                    }
                                } else {
                                    offset += 800 + 6;
                                }
                            } else {
                                offset += 800 + 5;
                            }
                        } else {
                            offset += 800 + 4;
                        }
                    } else {
                        offset += 800 + 3;
                    }
                } else {
                    offset += 800 + 2;
                }
            }
            // The int addition wraps on overflow, so a base of Integer.MAX_VALUE plus 601 comes
            // out negative.
            return offset;
        } catch (Exception e) {
            // Additions never throw, so by the time an exception arrives nothing has changed the
            // base, and the caller gets its input back.
            e.printStackTrace();
        }
        return offset;
    }
}
