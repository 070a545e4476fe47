/*
 * Shared predicate that accepts map entries with a non-null key. Any argument that is not a
 * Map.Entry fails the cast with a ClassCastException.
 */
package app.ads;

import java.util.Map;

public final class NonNullEntryPredicate implements Predicate {
    public static final NonNullEntryPredicate INSTANCE = new NonNullEntryPredicate();

    @Override  
    public final boolean test(final Object obj) {
        if (((Map.Entry) obj).getKey() != null) {
            return true;
        }
        return false;
    }
}
