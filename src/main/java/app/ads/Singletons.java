/*
 * A single shared instance with no state. When the class loads, the static block calls
 * Util.intToKey for 0, 1 and 2. equals is true for the same reference and false for
 * non-Singletons; otherwise it returns the result of two Util.areEqual(null, null) calls. hashCode
 * is always 0.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.util.Objects;

public final class Singletons {
    public static final Singletons instance = new Singletons();

    static {
        Util.intToKey(0);
        Util.intToKey(1);
        Util.intToKey(2);
    }

    @Override // java.lang.Object
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Singletons)) {
            return false;
        }
        Objects.requireNonNull((Singletons) obj);
        return Util.areEqual(null, null) && Util.areEqual(null, null);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 0;
    }
}
