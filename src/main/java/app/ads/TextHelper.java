/*
 * Offers two text utilities: a word splitter and a 32-bit MurmurHash3 of a string's bytes.
 * splitWords walks the string by code point, gathering runs of letters, digits and marks into
 * words, while each character from the listed CJK, kana and Hangul blocks becomes a word of its
 * own. murmur3Hash encodes the string, mixes it four bytes at a time with seed 0, folds in the
 * leftover bytes, then finalises with the byte length.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class TextHelper {
    @Nullable
    public static String[] splitWords(@Nullable String string, boolean withApostrophes) {
        // A null input gives null rather than an empty array, while an empty string gives an empty
        // array.
        if (string == null) {
            return null;
        }

        ArrayList words = new ArrayList();
        char[] charArray = string.toCharArray();
        int idx;
        // wordStart marks where the open word began, and typeChanged is true while a word is open.
        int wordStart = 0;
        boolean typeChanged = false;
        // The index advances by the char count of each code point, so a surrogate pair is stepped
        // over as a single character.
        for (idx = 0; idx < string.length(); idx += Character.charCount(Character.codePointAt(charArray, idx))) {
            int cp = Character.codePointAt(charArray, idx);
            // The condition is true for any non-letter and for any letter outside the listed
            // blocks and outside the code point ranges 65382 to 65437 and 65441 to 65500; such
            // characters follow the ordinary word rules inside this branch.
            if (!Character.isLetter(cp)
                    || !Character.UnicodeBlock.of(cp).equals(Character.UnicodeBlock.BOPOMOFO)
                        && !Character.UnicodeBlock.of(cp).equals(Character.UnicodeBlock.BOPOMOFO_EXTENDED)
                        && !Character.UnicodeBlock.of(cp).equals(Character.UnicodeBlock.CJK_COMPATIBILITY)
                        && !Character.UnicodeBlock.of(cp).equals(Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS)
                        && !Character.UnicodeBlock.of(cp).equals(Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT)
                        && !Character.UnicodeBlock.of(cp).equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
                        && !Character.UnicodeBlock.of(cp).equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A)
                        && !Character.UnicodeBlock.of(cp).equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B)
                        && !Character.UnicodeBlock.of(cp).equals(Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS)
                        && !Character.UnicodeBlock.of(cp).equals(Character.UnicodeBlock.HANGUL_JAMO)
                        && !Character.UnicodeBlock.of(cp).equals(Character.UnicodeBlock.HANGUL_SYLLABLES)
                        && !Character.UnicodeBlock.of(cp).equals(Character.UnicodeBlock.HIRAGANA)
                        && !Character.UnicodeBlock.of(cp).equals(Character.UnicodeBlock.KATAKANA)
                        && !Character.UnicodeBlock.of(cp).equals(Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS)
                        && (cp < 65382 || cp > 65437)
                        && (cp < 65441 || cp > 65500)) {
                // Types 6 and 8 are Character.NON_SPACING_MARK and
                // Character.COMBINING_SPACING_MARK, so marks stay in a word along with letters and
                // digits, while any other character closes the open word.
                if (!Character.isLetterOrDigit(cp) && Character.getType(cp) != 6 && Character.getType(cp) != 8) {
                    // With withApostrophes set, a single-char apostrophe joins or even opens a
                    // word: "it's ok" gives "it's" and "ok", while with the flag off it gives
                    // "it", "s" and "ok".
                    if (withApostrophes && Character.charCount(cp) == 1 && Character.toChars(cp)[0] == '\'') {
                        if (!typeChanged) {
                            wordStart = idx;
                        }
                        typeChanged = true;
                        continue;
                    }
                    if (!typeChanged) {
                        continue;
                    }
                    // The word runs from wordStart up to, but not including, the separator at idx.
                    words.add(new String(charArray, wordStart, idx - wordStart));
                    typeChanged = false;
                    continue;
                }
                if (!typeChanged) {
                    wordStart = idx;
                }
                typeChanged = true;
                continue;
            }

            // CJK and similar characters each form a word of their own
            if (typeChanged) {
                // An open word is closed before the block character is added alone, so "ab中" gives
                // "ab" and then "中".
                words.add(new String(charArray, wordStart, idx - wordStart));
            }
            words.add(new String(charArray, idx, Character.charCount(cp)));
            typeChanged = false;
        }
        // A word still open at the end of the loop is flushed here, where idx equals the string
        // length.
        if (typeChanged) {
            words.add(new String(charArray, wordStart, idx - wordStart));
        }
        return (String[]) words.toArray(new String[words.size()]);
    }

    public static int murmur3Hash(String input) {
        byte[] common;
        try {
            // On UnsupportedEncodingException the platform default charset is used instead, which
            // can produce different bytes and so a different hash on another device.
            common = input.getBytes(Strings.StringDecoder.decode(""));
        } catch (UnsupportedEncodingException e) {
            common = input.getBytes();
        }
        int length = common.length;
        int hash = 0;
        // end is the byte length rounded down to a multiple of 4, and tailLength holds the 0 to 3
        // leftover bytes; for 10 bytes, end is 8 and tailLength is 2.
        int end = length & 0xFFFFFFFC;
        int tailLength = length & 3;
        for (int i = 0; i < end; i += 4) {
            // Bytes are combined little-endian, and the top byte needs no mask because the shift
            // by 24 discards its sign-extended bits.
            int value = (common[i] & 0xFF) | ((common[i + 1] & 0xFF) << 8) | ((common[i + 2] & 0xFF) << 16) | (common[i + 3] << 24);
            value *= -862048943;
            value = (value << 15) | (value >>> 17);
            value *= 461845907;
            hash ^= value;
            // The rotate by 13, multiply by 5 and add step runs only for full blocks; the tail
            // branches below skip it.
            hash = ((hash >>> 19) | (hash << 13)) * 5 - 430675100;
        }
        if (tailLength == 1) {
            int value = (common[end] & 0xFF);
            value *= -862048943;
            value = (value << 15) | (value >>> 17);
            value *= 461845907;
            hash ^= value;
        } else if (tailLength == 2) {
            int value = (common[end] & 0xFF) | ((common[end + 1] & 0xFF) << 8);
            value *= -862048943;
            value = (value << 15) | (value >>> 17);
            value *= 461845907;
            hash ^= value;
        } else if (tailLength == 3) {
            int value = (common[end] & 0xFF) | ((common[end + 1] & 0xFF) << 8) | ((common[end + 2] & 0xFF) << 16);
            value *= -862048943;
            value = (value << 15) | (value >>> 17);
            value *= 461845907;
            hash ^= value;
        }
        // The byte length is mixed in, not the char count, before the xor-shift-multiply rounds
        // spread every input bit across the result.
        hash ^= length;
        hash = (hash ^ (hash >>> 16)) * -2048144789;
        hash = (hash ^ (hash >>> 13)) * -1028477387;
        return (hash ^ (hash >>> 16));
    }
}
