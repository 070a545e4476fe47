/*
 * Holds a string key and a nullable Long timestamp, with value equality over both fields.
 */
package data.store;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * 包含键值对
 */
public final class KeyLongPair {

    /**
     * The one-argument form sets timestamp to 0, not to null.
     */
    public KeyLongPair(@NonNull String key) {
        this.key = key;
        this.timestamp = 0L;
    }

    public KeyLongPair(@NonNull String key, long timestamp) {
        this.key = key;
        this.timestamp = timestamp;
    }

    @NonNull
    public String key;
    @Nullable
    public Long timestamp;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Equal only when the keys match and the timestamps are equal or both null; key must be
        // non-null, or equals throws NullPointerException.
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        KeyLongPair stringLongPair = (KeyLongPair) o;
        return key.equals(stringLongPair.key)
                        && Objects.equals(timestamp, stringLongPair.timestamp);
    }

    @Override
    public final int hashCode() {
        int result = key.hashCode();
        // A null timestamp adds 0; for a key with hash h and a null timestamp the result is 31*h.
        result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
        return result;
    }
}
