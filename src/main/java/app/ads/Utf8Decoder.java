/*
 * Decodes a byte range of a ByteBuffer as UTF-8 using absolute reads, so the buffer's position is
 * unchanged. It throws zzgqy.G1F() when a multi-byte sequence runs past the range end.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgqy;

import java.nio.ByteBuffer;

public abstract class Utf8Decoder {
    public static final String decodeUtf8(ByteBuffer byteBuffer, int i, int i2) throws zzgqy {
        // ORing the three values sets the sign bit if any of them is negative; limit 10, offset 4
        // and length 8 give -2 and throw.
        if ((((byteBuffer.limit() - i) - i2) | i | i2) < 0) {
            throw new ArrayIndexOutOfBoundsException(String.format(Strings.StringDecoder.decode(""), Integer.valueOf(byteBuffer.limit()), Integer.valueOf(i), Integer.valueOf(i2)));
        }
        int i3 = i + i2;
        // Each byte yields at most one char and a four-byte sequence yields two, so length chars
        // always suffice.
        char[] cArr = new char[i2];
        int i4 = 0;
        // leading ASCII run
        while (i < i3) {
            byte b = byteBuffer.get(i);
            if (b < 0) {
                break;
            }
            i++;
            cArr[i4] = (char) b;
            i4++;
        }
        while (i < i3) {
            int i5 = i + 1;
            byte b2 = byteBuffer.get(i);
            // Signed lead bytes below -32 (0x80 to 0xDF) start two-byte sequences, those below -16
            // (0xE0 to 0xEF) three-byte ones, and the rest four-byte ones.
            if (b2 >= 0) {
                cArr[i4] = (char) b2;
                i4++;
                i = i5;
                // After one ASCII byte, this loop copies further ASCII bytes without going back
                // through the branch chain.
                while (i < i3) {
                    byte b3 = byteBuffer.get(i);
                    if (b3 < 0) {
                        break;
                    }
                    i++;
                    cArr[i4] = (char) b3;
                    i4++;
                }
            } else if (b2 < -32) {
                if (i5 >= i3) {
                    throw zzgqy.G1F();
                }
                ByteUtil.decodeTwoBytes(b2, byteBuffer.get(i5), cArr, i4);
                i = i5 + 1;
                i4++;
            } else if (b2 < -16) {
                // Needs two more bytes: with the range end at 10 and a lead byte at 8, i5 is 9,
                // which fails 9 < 9 and throws.
                if (i5 >= i3 - 1) {
                    throw zzgqy.G1F();
                }
                int i6 = i5 + 1;
                ByteUtil.decodeThreeBytes(b2, byteBuffer.get(i5), byteBuffer.get(i6), cArr, i4);
                i = i6 + 1;
                i4++;
            } else {
                if (i5 >= i3 - 2) {
                    throw zzgqy.G1F();
                }
                int i6 = i5 + 1;
                byte b4 = byteBuffer.get(i5);
                int i7 = i6 + 1;
                ByteUtil.decodeFourBytes(b2, b4, byteBuffer.get(i6), byteBuffer.get(i7), cArr, i4);
                // Four bytes become a surrogate pair, so two chars are written.
                i4 += 2;
                i = i7 + 1;
            }
        }
        return new String(cArr, 0, i4);
    }
}
