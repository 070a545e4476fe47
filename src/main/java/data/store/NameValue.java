/*
 * Immutable pair of two non-null strings; equals is not overridden, so instances compare by
 * identity.
 */
package data.store;

import androidx.annotation.NonNull;

public final class NameValue {
    @NonNull
    public final String first;
    @NonNull
    public final String second;

    public NameValue(@NonNull String first, @NonNull String second) {
        this.first = first;
        this.second = second;
    }
}
