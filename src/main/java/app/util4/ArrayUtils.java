package app.util4;

import androidx.annotation.NonNull;

import Flags.Checks;

public final class ArrayUtils {

    /**
     * Returns true if the given array contains the given value.
     */
    public static <T> boolean contains(@NonNull T[] array, @NonNull T value) {
        int length = array != null ? array.length : 0;
        for (int i = 0; i < length; i++) {
            if (Checks.areEqual(array[i], value)) {
                return i >= 0;
            }
        }
        return false;
    }
}
