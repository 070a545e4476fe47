/*
 * Immutable pair of a non-null name and value; equals is not overridden, so instances compare by
 * identity.
 */
package data.store;

import androidx.annotation.NonNull;

/**
 * 包含键值对
 */
public final class LabelValue {
    @NonNull
    public final String name;
    @NonNull
    public final String value;

    public LabelValue(@NonNull String name, @NonNull String value) {
        this.name = name;
        this.value = value;
    }
}
