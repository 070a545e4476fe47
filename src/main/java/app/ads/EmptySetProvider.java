/*
 * Returns the JDK's immutable empty set on every get, after a non-null check.
 */
package app.ads;

import java.util.Collections;
import java.util.Set;

public final class EmptySetProvider implements ObjectSource {
    @Override
    public final Object get() {
        Set set = Collections.emptySet();
        Checks.checkNotNull(set);
        return set;
    }
}
