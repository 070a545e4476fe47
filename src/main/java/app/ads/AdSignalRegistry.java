/*
 * Bare state holder made of an enabled flag, untyped maps keyed by name, three sets of ids and a
 * weak-keyed cache. It has no methods, so callers read and change these collections directly, with
 * no locking done here.
 */
package app.ads;

import java.util.HashMap;
import java.util.HashSet;
import java.util.WeakHashMap;

public final class AdSignalRegistry {
    public boolean enabled;
    public final HashMap adaptersByName = new HashMap();
    public final HashMap typesByName = new HashMap();
    public final HashMap listenersByName = new HashMap();
    public final HashSet pendingIds = new HashSet();
    public final HashSet activeIds = new HashSet();
    public final HashSet loadedIds = new HashSet();
    public final HashMap errorsByName = new HashMap();
    public final WeakHashMap weakCache = new WeakHashMap();
}
