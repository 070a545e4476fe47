package app.image;

import app.datamatrix.BarcodeHelper;

import java.util.Arrays;

public final class BitMatrix implements Cloneable {

    public final int width;
    public final int height;
    public final int rowSize;
    public final int[] bits;

    /**
     * Creates an empty {@code BitMatrix}.
     *
     * @param width bit matrix width
     * @param height bit matrix height
     */
    public BitMatrix(int width, int height) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        }
        this.width = width;
        this.height = height;
        this.rowSize = (width + 31) >> 5;
        bits = new int[rowSize * height];
    }

    public BitMatrix(int width, int height, int rowSize, int[] bits) {
        this.width = width;
        this.height = height;
        this.rowSize = rowSize;
        this.bits = bits;
    }

    /**
     * <p>Sets the given bit to true.</p>
     *
     * @param x horizontal position
     * @param y vertical position
     */
    public final void set(int x, int y) {
        int offset = y * rowSize + (x / 32);
        bits[offset] |= 1 << (x & 0x1F);
    }

    /**
     * <p>Gets the requested bit.</p>
     *
     * @param x horizontal position
     * @param y vertical position
     * @return true iff bit is set
     */
    public final boolean get(int x, int y) {
        int offset = y * rowSize + (x / 32);
        return ((bits[offset] >>> (x & 0x1F)) & 1) != 0;
    }

    /**
     * <p>Sets a rectangular region of the bit matrix to true.</p>
     *
     * @param left The horizontal position to begin at (inclusive).
     * @param top The vertical position to begin at (inclusive).
     * @param width The width of the region.
     * @param height The height of the region.
     * @throws IllegalArgumentException if width or height is zero/negative
     */
    public final void setRegion(int left, int top, int width, int height) {
        if (top < 0 || left < 0) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        }
        if (height <= 0 || width <= 0) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        }
        int right = left + width;
        int bottom = top + height;
        if (bottom > this.height || right > this.width) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        }
        for (int y = top; y < bottom; y++) {
            int offset = y * rowSize;
            for (int x = left; x < right; x++) {
                bits[offset + (x / 32)] |= 1 << (x & 0x1F);
            }
        }
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return new BitMatrix(width, height, rowSize, bits.clone());
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof BitMatrix)) {
            return false;
        }
        BitMatrix other = (BitMatrix) o;
        return width == other.width && height == other.height && rowSize == other.rowSize &&
               Arrays.equals(bits, other.bits);
    }

    @Override
    public final int hashCode() {
        int hash = width;
        hash = 31 * hash + width;
        hash = 31 * hash + height;
        hash = 31 * hash + rowSize;
        hash = 31 * hash + Arrays.hashCode(bits);
        return hash;
    }

    @Override
    public final String toString() {
        String result = BarcodeHelper.decode("");
        String nullstr = "  ";
        int height = this.height;
        StringBuilder sb = new StringBuilder(height * (width + 1));
        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < width; x++) {
                sb.append(get(x, y) ? result : nullstr);
            }
            sb.append("\n");
        }
        return sb.toString();
    }

}
