/*
 * Cursor over a byte array for parsing binary data: limit marks the end of valid bytes and
 * position the next byte to read. Each read advances position by the bytes it consumes and decodes
 * integers in either byte order, synchsafe integers, UTF-8 code points or strings. Only setLimit
 * and setPosition check ranges, so callers must make sure enough bytes remain before reading.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfqp;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class ParsableBytes {
    public byte[] data;
    public int limit;
    public int position;

    /**
     * Starts on ArrayUtil.EMPTY_BYTES with limit and position zero.
     */
    public ParsableBytes() {
        this.data = ArrayUtil.EMPTY_BYTES;
    }

    public ParsableBytes(byte[] bArr) {
        this.data = bArr;
        this.limit = bArr.length;
    }

    public ParsableBytes(byte[] bArr, int i) {
        this.data = bArr;
        this.limit = i;
    }

    public ParsableBytes(int i) {
        this.data = new byte[i];
        this.limit = i;
    }

    /**
     * Reuses the current array when it already holds i bytes, keeping its old contents, and
     * otherwise allocates a zeroed one; e.g. a 16-byte array survives reset(8), but reset(32)
     * replaces it. Either way limit becomes i and position 0.
     */
    public void reset(int i) {
        byte[] bArr = this.data;
        if (bArr.length < i) {
            bArr = new byte[i];
        }
        setData(bArr, i);
    }

    public void setData(byte[] bArr, int i) {
        this.data = bArr;
        this.limit = i;
        this.position = 0;
    }

    public void setLimit(int i) {
        // Limit may equal data.length but not exceed it; position is not adjusted, so it can end
        // up past a lowered limit.
        Assertions.checkArgument(i >= 0 && i <= this.data.length);
        this.limit = i;
    }

    public void setPosition(int i) {
        // Position may equal limit, which means nothing is left to read.
        Assertions.checkArgument(i >= 0 && i <= this.limit);
        this.position = i;
    }

    public void skipBytes(int i) {
        // Negative counts move backwards, still bounded to 0..limit by setPosition.
        setPosition(this.position + i);
    }

    public void readBytes(ParsableBits parsableBits, int i) {
        // Fills the ParsableBits array from index 0, then rewinds that reader so the new bytes are
        // read from the start.
        readBytes(parsableBits.data, 0, i);
        parsableBits.setPosition(0);
    }

    public void readBytes(byte[] bArr, int i, int i2) {
        System.arraycopy(this.data, this.position, bArr, i, i2);
        // Position moves only after the copy succeeds, so an out-of-range copy leaves the cursor
        // where it was.
        this.position += i2;
    }

    public int readUnsignedByte() {
        byte[] bArr = this.data;
        int i = this.position;
        this.position = i + 1;
        // Masking with 255 turns the signed byte into 0..255, e.g. byte -1 reads as 255.
        return bArr[i] & 255;
    }

    public int readLittleEndianUnsignedShort() {
        byte[] bArr = this.data;
        int i = this.position;
        this.position = i + 1;
        int i2 = bArr[i] & 255;
        this.position = i + 2;
        // The first byte is the low half: bytes 0x34 0x12 give 0x1234.
        return ((bArr[i + 1] & 255) << 8) | i2;
    }

    public short readBigEndianShort() {
        byte[] bArr = this.data;
        int i = this.position;
        this.position = i + 1;
        int i2 = bArr[i] & 255;
        this.position = i + 2;
        // The short cast keeps the sign, so bytes 0xFF 0xFE give -2.
        return (short) ((bArr[i + 1] & 255) | (i2 << 8));
    }

    public int readBigEndianUnsignedInt24() {
        byte[] bArr = this.data;
        int i = this.position;
        this.position = i + 1;
        int i2 = (bArr[i] & 255) << 16;
        this.position = i + 2;
        int i3 = ((bArr[i + 1] & 255) << 8) | i2;
        this.position = i + 3;
        // Bytes 0x01 0x02 0x03 give 0x010203, that is 66051.
        return (bArr[i + 2] & 255) | i3;
    }

    public int readBigEndianUnsignedShort() {
        byte[] bArr = this.data;
        int i = this.position;
        this.position = i + 1;
        int i2 = bArr[i] & 255;
        this.position = i + 2;
        return (bArr[i + 1] & 255) | (i2 << 8);
    }

    public int readLittleEndianInt() {
        byte[] bArr = this.data;
        int i = this.position;
        this.position = i + 1;
        int i2 = bArr[i] & 255;
        this.position = i + 2;
        int i3 = ((bArr[i + 1] & 255) << 8) | i2;
        this.position = i + 3;
        int i4 = ((bArr[i + 2] & 255) << 16) | i3;
        this.position = i + 4;
        // The last byte lands in bits 24 to 31, so four 0xFF bytes give -1.
        return ((bArr[i + 3] & 255) << 24) | i4;
    }

    public long readLittleEndianUnsignedInt() {
        byte[] bArr = this.data;
        int i = this.position;
        this.position = i + 1;
        long j = bArr[i] & 255L;
        this.position = i + 2;
        long j2 = j | ((bArr[i + 1] & 255L) << 8);
        this.position = i + 3;
        long j3 = j2 | ((bArr[i + 2] & 255L) << 16);
        this.position = i + 4;
        // Long masks keep the value unsigned: four 0xFF bytes give 4294967295.
        return ((bArr[i + 3] & 255L) << 24) | j3;
    }

    public long readLittleEndianLong() {
        byte[] bArr = this.data;
        int i = this.position;
        this.position = i + 1;
        long j = bArr[i] & 255L;
        this.position = i + 2;
        long j2 = ((bArr[i + 1] & 255L) << 8) | j;
        this.position = i + 3;
        long j3 = j2 | ((bArr[i + 2] & 255L) << 16);
        this.position = i + 4;
        long j4 = j3 | ((bArr[i + 3] & 255L) << 24);
        this.position = i + 5;
        long j5 = j4 | ((bArr[i + 4] & 255L) << 32);
        this.position = i + 6;
        long j6 = j5 | ((bArr[i + 5] & 255L) << 40);
        this.position = i + 7;
        this.position = i + 8;
        return (((bArr[i + 6] & 255L) << 48) | j6) | ((bArr[i + 7] & 255L) << 56);
    }

    public int readBigEndianInt() {
        byte[] bArr = this.data;
        int i = this.position;
        this.position = i + 1;
        int i2 = (bArr[i] & 255) << 24;
        this.position = i + 2;
        int i3 = i2 | ((bArr[i + 1] & 255) << 16);
        this.position = i + 3;
        int i4 = i3 | ((bArr[i + 2] & 255) << 8);
        this.position = i + 4;
        return (bArr[i + 3] & 255) | i4;
    }

    public long readBigEndianUnsignedInt() {
        byte[] bArr = this.data;
        int i = this.position;
        this.position = i + 1;
        // Widening before the shift keeps bit 31 from turning the result negative, giving a range
        // of 0..4294967295.
        long j = (bArr[i] & 255L) << 24;
        this.position = i + 2;
        long j2 = j | ((bArr[i + 1] & 255L) << 16);
        this.position = i + 3;
        long j3 = j2 | ((bArr[i + 2] & 255L) << 8);
        this.position = i + 4;
        return (bArr[i + 3] & 255L) | j3;
    }

    public long readBigEndianLong() {
        byte[] bArr = this.data;
        int i = this.position;
        this.position = i + 1;
        long j = (bArr[i] & 255L) << 56;
        this.position = i + 2;
        long j2 = j | ((bArr[i + 1] & 255L) << 48);
        this.position = i + 3;
        long j3 = j2 | ((bArr[i + 2] & 255L) << 40);
        this.position = i + 4;
        long j4 = j3 | ((bArr[i + 3] & 255L) << 32);
        this.position = i + 5;
        long j5 = j4 | ((bArr[i + 4] & 255L) << 24);
        this.position = i + 6;
        long j6 = j5 | ((bArr[i + 5] & 255L) << 16);
        this.position = i + 7;
        this.position = i + 8;
        return (((bArr[i + 6] & 255L) << 8) | j6) | (bArr[i + 7] & 255L);
    }

    // Combines four bytes, seven bits each, into one value.
    public int readSynchsafeInt() {
        // Java evaluates operands left to right, so the first byte read supplies the highest seven
        // bits; e.g. 0x00 0x00 0x02 0x01 gives (2 << 7) | 1 = 257.
        return (readUnsignedByte() << 21) | (readUnsignedByte() << 14) | (readUnsignedByte() << 7) | readUnsignedByte();
    }

    public final int readNonNegativeInt() {
        // Reads little-endian; on a negative value the exception carries it, and position is
        // already four bytes ahead.
        int readInt = readLittleEndianInt();
        if (readInt >= 0) {
            return readInt;
        }
        throw new IllegalStateException(intmessages.IntMessage.concat("", new StringBuilder(), readInt));
    }

    public int readNonNegativeIntBe() {
        int i = this.readBigEndianInt();
        if (i >= 0) {
            return i;
        } else{
            throw new IllegalStateException(intmessages.IntMessage.concat("", new StringBuilder(), i));
        }
    }

    public long readNonNegativeLong() {
        long readLong = readBigEndianLong();
        if (readLong >= 0) {
            return readLong;
        }
        throw new IllegalStateException(longmessages.LongMessage.concat("", new StringBuilder(), readLong));
    }

    public String readFixedLengthString(int i) {
        if (i == 0) {
            return "";
        }
        int i2 = this.position;
        int i3 = (i2 + i) - 1;
        // One trailing zero byte inside the limit is left out of the text but still consumed:
        // bytes 'a' 'b' 0 with i = 3 give "ab" and advance position by 3.
        String str = new String(this.data, i2, (i3 >= this.limit || this.data[i3] != 0) ? i : i - 1, TextCharsets.UTF_8);
        this.position += i;
        return str;
    }

    @Nullable
    public String readNullTerminatedString() {
        int i = this.limit;
        int i2 = this.position;
        // Null only when no bytes remain; an empty string comes back when the next byte is the
        // terminator.
        if (i - i2 == 0) {
            return null;
        }
        while (i2 < this.limit && this.data[i2] != 0) {
            i2++;
        }
        String str = new String(this.data, this.position, i2 - this.position, TextCharsets.UTF_8);
        this.position = i2;
        int i3 = this.position;
        // A terminator that is found is skipped; without one, the rest up to limit is returned and
        // position stops at limit. E.g. 'h' 'i' 0 'x' gives "hi" with position at 3.
        if (i3 < this.limit) {
            this.position = i3 + 1;
        }
        return str;
    }

    public long readUtf8CodePoint() {
        int i;
        // Starts from the sign-extended first byte; the loop counts leading one bits to find the
        // sequence length, and the later mask clears the extended high bits.
        long j = (long) this.data[this.position];
        int i2 = 7;
        while (true) {
            i = 0;
            if (i2 < 0) {
                break;
            }
            int i3 = 1 << i2;
            if ((((long) i3) & j) != 0) {
                i2--;
                continue;
            }
            // With n leading ones, n from 2 to 7, the first zero is bit 7 - n, so the length is n
            // and only the payload bits stay; a clear top bit means a one-byte sequence. One
            // leading one, or eight, leaves length 0 and throws.
            if (i2 < 6) {
                j &= (long) (i3 - 1);
                i = 7 - i2;
            } else if (i2 == 7) {
                i = 1;
            }
            break;
        }
        if (i == 0) {
            throw new NumberFormatException(longmessages.LongMessage.concat("", new StringBuilder(), j));
        }
        for (int i4 = 1; i4 < i; i4++) {
            int i5 = this.data[this.position + i4];
            // Each following byte must have the form 10xxxxxx and adds six bits: 0xC3 0xA9 gives
            // 3, then (3 << 6) | 41 = 233. Position moves only after every byte passes.
            if ((i5 & 192) != 128) {
                throw new NumberFormatException(longmessages.LongMessage.concat("", new StringBuilder(), j));
            }
            j = (j << 6) | ((long) (i5 & 63));
        }
        this.position += i;
        return j;
    }

    public String readString(int i, Charset charset) {
        String str = new String(this.data, this.position, i, charset);
        this.position += i;
        return str;
    }

    public byte[] getData() {
        // Returns the backing array itself, so writes through it change what later reads see.
        return this.data;
    }

    public int getPosition() {
        return this.position;
    }

    public void ensureCapacity(int i) {
        byte[] bArr = this.data;
        // Only grows; copyOf keeps the existing bytes, and limit and position stay unchanged.
        if (i > bArr.length) {
            this.data = Arrays.copyOf(bArr, i);
        }
    }

    static {
        zzfqp.E(5, TextCharsets.US_ASCII, TextCharsets.UTF_8, TextCharsets.UTF_16, TextCharsets.UTF_16BE, TextCharsets.UTF_16LE);
    }
}
