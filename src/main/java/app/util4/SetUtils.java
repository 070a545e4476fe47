package app.util4;

import java.util.HashSet;
import java.util.Set;

import app.collection.LruSet;

public final class SetUtils {
    /** Creates a set sized for the expected number of elements. */
    public static Set newSet(int expectedSize) {
        if (expectedSize <= 256) {
            return new LruSet<>(expectedSize);
        } else {
            return new HashSet(expectedSize, 1);
        }
    }
}
