/*
 * Holder for an extension map: the no-argument constructor gives a fresh mutable HashMap, while
 * the flagged constructor gives an immutable empty map.
 */
package app.analytics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ExtensionRegistry
{
    public final Map extensions;
    public static final ExtensionRegistry EMPTY;
    public static volatile ExtensionRegistry globalInstance;

    static {
        // EMPTY uses the flagged constructor, so its map is Collections.emptyMap and cannot be
        // added to.
        EMPTY = new ExtensionRegistry(true);
    }

    public ExtensionRegistry() {
        this.extensions = new HashMap();
    }

    public ExtensionRegistry(final boolean b) {
        this.extensions = Collections.emptyMap();
    }
}
