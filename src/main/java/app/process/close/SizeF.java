/*
 * Immutable pair of a float width and height, with value equality.
 */
package app.process.close;

import app.datamatrix.BarcodeHelper;

public final class SizeF {

    public final float width;
    public final float height;

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(BarcodeHelper.decode(""));
        builder.append(width).append("");
        return builder.append(height).append(')').toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SizeF)) {
            return false;
        }
        SizeF sizeF = (SizeF) other;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        if (Float.compare(width, sizeF.width) != 0) {
            return false;
        }
        if (Float.compare(height, sizeF.height) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the same bit patterns that Float.compare tells apart, so equal sizes hash alike.
        // The result is 31 × bits(width) + bits(height), with int overflow wrapping.
        return Float.floatToIntBits(height) + (Float.floatToIntBits(width) * 31);
    }

}
