/*
 * Immutable pair of ints in which each part is either -1 or non-negative. UNSET holds -1 in both
 * parts.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class IntPair {
    public static final IntPair UNSET = new IntPair(-1, -1);

    public final int first;
    public final int second;

    static {
        new IntPair(0, 0);
    }

    public IntPair(int i, int i2) {
        boolean z = false;
        // Each part must be at least -1, so (-1, 5) passes and (-2, 0) fails through
        // Assertions.checkArgument.
        if ((i == -1 || i >= 0) && (i2 == -1 || i2 >= 0)) {
            z = true;
        }
        Assertions.checkArgument(z);
        this.first = i;
        this.second = i2;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntPair)) {
            return false;
        }
        IntPair intPair = (IntPair) obj;
        return this.first == intPair.first && this.second == intPair.second;
    }

    @Override
    public final int hashCode() {
        int i = this.first;
        // Swaps the 16-bit halves of first before XORing with second, so mirrored pairs differ:
        // (1,0) hashes to 65536 and (0,1) hashes to 1.
        return this.second ^ ((i >>> 16) | (i << 16));
    }

    @Override
    public final String toString() {
        int i = this.first;
        int i2 = this.second;
        // The text combines first, converted through JsEncoderImpl.toText, with second, using a
        // fixed format.
        return AppLogger.StatusMessageFormatter.format("4g==", JsEncoder.JsEncoderImpl.toText(i), i2);
    }
}
