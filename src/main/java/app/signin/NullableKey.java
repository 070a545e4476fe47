/*
 * Settings key whose only field, value, is final and always null. EMPTY is a shared instance, and
 * equality and hashing use that field alone.
 */
package app.signin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

import app.api.ServiceApi;

public final class NullableKey implements ServiceApi.OptionalSettings {
    @NonNull
    public static final NullableKey EMPTY = new NullableKey();
    @Nullable
    public final String value = null;

    @Override
    public final boolean equals(@Nullable Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof NullableKey)) {
            return false;
        }
        NullableKey other2 = (NullableKey) other;
        return Equality.equal(this.value, other2.value);
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode over one null element gives 31 * 1 + 0 = 31, so every instance hashes to
        // 31.
        return Arrays.hashCode(new Object[]{this.value});
    }
}
