/*
 * Immutable pair of longs, compared by value.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class LongPair {
    public final long first;
    public final long second;

    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LongPair)) {
            return false;
        }
        LongPair pair = (LongPair) obj;
        if (!(this.first == pair.first && this.second == pair.second)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Only the low 32 bits of each value count. For example, (1, 2) and (4294967297, 2) both
        // hash to 33.
        return (((int) this.first) * 31) + ((int) this.second);
    }
}
