/*
 * Matches one fixed char by primitive ==, with no case folding; toString wraps a four-digit form
 * of that char in a decoded prefix and suffix.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

public final class CharMatcher extends CharPredicate {
    public final char target;

    public CharMatcher(char c) {
        this.target = c;
    }

    @Override
    public final boolean matchesChar(char c) {
        return c == this.target;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        int i = this.target;
        char[] cArr = new char[4];
        // Hex digits of the target character, lowest nibble last.
        for (int i2 = 0; i2 < 4; i2++) {
            cArr[5 - i2] = StringDecoder.decode("").charAt(i & 15);
            // Each shift brings the next 4-bit group into the low bits, so four passes cover all
            // 16 bits of a char.
            i >>= 4;
        }
        sb.append(String.copyValueOf(cArr));
        sb.append(StringDecoder.decode(""));
        return sb.toString();
    }
}
