/*
 * Returns a pooled item's pool key and fails through checkNotNull when the key is null.
 */
package app.ads;

public final class ConfigKeyResolver implements Provider2 {
    public static String resolveKey(PooledItem u) {
        String key = u.pool.key;
        Checks.checkNotNull(key);
        return key;
    }
}
