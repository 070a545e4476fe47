/*
 * Wraps a SparseBooleanArray as a set of int keys, with size, indexed key access and value
 * equality.
 */
package app.ads;

import android.util.SparseBooleanArray;

import androidx.annotation.Nullable;

public final class IntKeySet {
    public final SparseBooleanArray keys;

    public IntKeySet(SparseBooleanArray keys) {
        this.keys = keys;
    }

    public int size() {
        return this.keys.size();
    }

    public int keyAt(int i) {
        // Rejects an index outside 0 to size-1 before reading the key.
        Assertions.checkIndex(i, this.keys.size());
        return this.keys.keyAt(i);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof IntKeySet)) {
            return false;
        }
        IntKeySet that = (IntKeySet) other;
        // Below API 24, equality is computed by hand: both sets need the same size and the same
        // key at each index. The stored boolean values are not compared.
        if (Util.SDK_INT < 24) {
            if (this.keys.size() != that.keys.size()) return false;
            for (int i = 0; i < this.keys.size(); i++) {
                if (keyAt(i) != that.keyAt(i)) return false;
            }
            return true;
        }
        return this.keys.equals(that.keys);
    }

    @Override
    public int hashCode() {
        // The manual hash mixes the size and the keys in order. For keys {3,5}: 2*31+3=65, then
        // 65*31+5=2020.
        if (Util.SDK_INT < 24) {
            int hash = this.keys.size();
            for (int i = 0; i < this.keys.size(); i++) {
                hash = (hash * 31) + keyAt(i);
            }
            return hash;
        }
        return this.keys.hashCode();
    }
}
