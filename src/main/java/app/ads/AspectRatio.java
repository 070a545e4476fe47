/*
 * Immutable width and height pair, both required to be positive, with equality and hashing over
 * the exact float values and a precomputed width scaled by 1000 and rounded.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import androidx.annotation.Nullable;

public final class AspectRatio {
    public static final AspectRatio UNIT = new AspectRatio(1.0f, 1.0f);
    public final float height;
    public final float width;
    public final int roundedWidth;

    /**
     * Both arguments must be above zero, which also rules out NaN; roundedWidth keeps three
     * decimals, e.g. width 1.7777f gives Math.round(1777.7f) = 1778.
     */
    public AspectRatio(float f, float f2) {
        boolean z = true;
        Assertions.checkArgument(f > 0.0f);
        Assertions.checkArgument(f2 <= 0.0f ? false : z);
        this.width = f;
        this.height = f2;
        this.roundedWidth = Math.round(f * 1000.0f);
    }

    @Override
    public final int hashCode() {
        return ((Float.floatToRawIntBits(this.width) + 527) * 31) + Float.floatToRawIntBits(this.height);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AspectRatio.class != obj.getClass()) {
            return false;
        }
        AspectRatio ratio = (AspectRatio) obj;
        // NaN and negative zero cannot pass the constructor, so two ratios equal under == also
        // have identical raw bits, which keeps hashCode consistent with equals.
        if (this.width == ratio.width && this.height == ratio.height) {
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        return ArrayUtil.format(Strings.StringDecoder.decode(""), Float.valueOf(this.width), Float.valueOf(this.height));
    }

    static {
        ArrayUtil.intToKey(0);
        ArrayUtil.intToKey(1);
    }
}
