/*
 * Immutable pair of two non-null strings; StringPairInsertAdapter writes its fields as parameters
 * 1 and 2.
 */
package data.store;

import androidx.annotation.NonNull;

/**
 * 包含键值对
 */
public final class StringPair {
    @NonNull
    public final String first;
    @NonNull
    public final String second;

    public StringPair(@NonNull String first, @NonNull String second) {
        this.first = first;
        this.second = second;
    }
}
