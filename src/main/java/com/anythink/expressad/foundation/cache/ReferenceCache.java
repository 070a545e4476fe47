/*
 * Holds each value behind a java.lang.ref.Reference made by the subclass's createReference, in a
 * synchronized HashMap keyed by id, so get returns null both for unknown ids and for values the
 * reference no longer holds.
 */
package com.anythink.expressad.foundation.cache;

import app.datamatrix.BarcodeHelper;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * ReferenceCache类
 */
public abstract class ReferenceCache<K, V> implements Cache<K, V> {

    public static final String TAG = BarcodeHelper.decode("");

    private final Map<K, Reference<V>> referenceMap = Collections.synchronizedMap(new HashMap<K, Reference<V>>());

    @Override
    public boolean put(K id, V object) {
        referenceMap.put(id, createReference(object));
        return true;
    }

    @Override
    public final V get(K id) {
        Reference<V> ref = referenceMap.get(id);
        return ref != null ? ref.get() : null;
    }

    @Override
    public void remove(K id) {
        referenceMap.remove(id);
    }

    public abstract Reference<V> createReference(V value);

    @Override
    public final Collection<K> keys() {
        // Copying the key set needs the map's own lock, because iterating a synchronizedMap's view
        // is not synchronized by itself.
        synchronized (referenceMap) {
            return new HashSet<K>(referenceMap.keySet());
        }
    }

    @Override
    public void clear() {
        referenceMap.clear();
    }
}
