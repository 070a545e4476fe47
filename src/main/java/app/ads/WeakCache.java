/*
 * Wraps a WeakHashMap, whose entries are dropped once their keys are no longer strongly
 * referenced.
 */
package app.ads;

import java.util.WeakHashMap;

public final class WeakCache {
    public final WeakHashMap cache;

    public WeakCache() {
        this.cache = new WeakHashMap();
    }
}
