/*
 * Pairs an AdapterFactory3 store with a raw-typed ConcurrentHashMap that starts empty.
 */
package app.ads;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheHolder {
    public final AdapterFactory3 store;
    public final ConcurrentHashMap entries = new ConcurrentHashMap<>();

    public CacheHolder(AdapterFactory3 store) {
        this.store = store;
    }
}
