/*
 * Keeps a growable run of bits packed into 32-bit words, with bit i at position i mod 32 of word
 * i/32. Each append calls ensureCapacity first, which grows the word array to fit. get reads the
 * bits back, and equals, hashCode and toString work from the words and size.
 */
package app.image;

import app.datamatrix.BarcodeHelper;

import java.util.Arrays;

public final class BitArray implements Cloneable {

    public int[] bits;
    public int size;

    public BitArray() {
        size = 0;
        bits = new int[1];
    }

    /**
     * Keeps the given array itself rather than a copy, so changes through either reference show in
     * both.
     */
    public BitArray(int[] bits, int size) {
        this.bits = bits;
        this.size = size;
    }

    /**
     * @param i bit to get
     * @return true iff bit i is set
     */
    public final boolean get(int i) {
        // Only the array bounds are checked, so an index at or past size but inside the array
        // returns whatever that word holds.
        return (bits[i / 32] & (1 << (i & 0x1F))) != 0;
    }

    /**
     * @return the size in bytes, rounded up
     */
    public final int getSizeInBytes() {
        // 1 byte can hold 8 bits
        return (size + 7) / 8;
    }

    // Appends the least-significant bits, from value, in order from most-significant to
    // least-significant. For example, appending 6 bits from 0x000001E will append the bits
    // 0, 1, 1, 1, 1, 0 in that order.
    public final void appendBits(int value, int size) {
        if (size < 0 || size > 32) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        }
        // Growing once here for the whole run means the per-bit check in appendBit finds room and
        // does not reallocate.
        ensureCapacity(this.size + size);
        for (int numBitsLeft = size; numBitsLeft > 0; numBitsLeft--) {
            appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
        }
    }

    public final void appendBitArray(BitArray other) {
        int otherSize = other.size;
        ensureCapacity(size + otherSize);
        for (int i = 0; i < otherSize; i++) {
            appendBit(other.get(i));
        }
    }

    public final void ensureCapacity(int size) {
        // Capacity in bits is the word count times 32. For example, size 33 with one word gives 33
        // > 32 and a new array of (33+31)/32 = 2 words.
        if (size > bits.length << 5) {
            int[] newBits = new int[(size + 31) / 32];
            System.arraycopy(bits, 0, newBits, 0, bits.length);
            this.bits = newBits;
        }
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return new BitArray(bits.clone(), size);
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof BitArray)) {
            return false;
        }
        BitArray other = (BitArray) o;
        // Arrays.equals also compares lengths, so the same bits held in arrays of different
        // capacity are unequal.
        return size == other.size && Arrays.equals(bits, other.bits);
    }

    @Override
    public final int hashCode() {
        return 31 * size + Arrays.hashCode(bits);
    }

    @Override
    public final String toString() {
        int s = size;
        StringBuilder result = new StringBuilder((s >> 3) + s + 1);
        for (int i = 0; i < size; i++) {
            // A space goes before each group of 8 bits, so ten set bits print as " XXXXXXXX XX".
            if ((i & 0x07) == 0) {
                result.append(' ');
            }
            result.append(get(i) ? 'X' : '.');
        }
        return result.toString();
    }

    public final void appendBit(boolean bit) {
        ensureCapacity(size + 1);
        if (bit) {
            // A false bit leaves the word unchanged, so that position must already be zero.
            bits[size / 32] |= 1 << (size & 0x1F);
        }
        size++;
    }
}
