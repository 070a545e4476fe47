package app.ads;

import androidx.annotation.Nullable;

// Holds a constant zero float, so all instances are equal to each other.
public final class ZeroFloatKey {
    @Override
    public final boolean equals(@Nullable Object obj) {
        // The float comparison always holds, so only the type decides equality.
        return this == obj
                || (obj instanceof ZeroFloatKey)
                && Float.compare(0F, 0F) == 0;
    }

    @Override
    public final int hashCode() {
        // Always 16337, since the bits of 0F are zero.
        return Float.floatToIntBits(0F) + 16337;
    }
}
