package app.util4;

import androidx.annotation.NonNull;

import app.signin.Equality;

public final class ArrayUtils {

    /**
     * Returns true if the given array contains the given value.
     */
    public static <T> boolean contains(@NonNull T[] array, @NonNull T value) {
        int length = array != null ? array.length : 0;
        for (int i = 0; i < length; i++) {
            if (Equality.equal(array[i], value)) {
                return i >= 0;
            }
        }
        return false;
    }
}
