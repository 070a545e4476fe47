/*
 * Mutable cache entry bound to a required ExtensionRegistry source, holding a value with its
 * timestamp and flags.
 */
package app.analytics;

import java.util.Objects;

public final class CachedValue {
    public final ExtensionRegistry source;
    public long timestamp;
    public Object value;
    public int flags;

    public CachedValue(ExtensionRegistry source) {
        this.source = Objects.requireNonNull(source);
    }
}
