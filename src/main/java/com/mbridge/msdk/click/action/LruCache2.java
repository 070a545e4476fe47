/*
 * Bounded least-recently-used map from string keys to click entries, used by ClickManager to hold
 * clicks waiting for processing. The LinkedHashMap keeps access order, so every lookup moves a key
 * to the end and trimTo evicts from the front. A separate size counter, guarded by the object's
 * lock, tracks the entry count and is checked for consistency while trimming.
 */
package com.mbridge.msdk.click.action;

import app.datamatrix.StringDecoder;

import com.mbridge.msdk.foundation.same.cache.MemoryCache;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LruCache2 implements MemoryCache {
    private final int capacity;
    private final LinkedHashMap<String, ClickEntry> map;
    private int size;

    @Override
    public final void remove(Object obj) {
        removeEntry((String) obj);
    }

    @Override
    public final Object get(Object obj) {
        return getEntry((String) obj);
    }

    @Override
    public final boolean put(Object obj, Object obj2) {
        return putEntry((String) obj, (ClickEntry) obj2);
    }

    @Override
    public final void clear() {
        // A limit of -1 is never reached, so trimming evicts entries until the map is empty.
        trimTo(-1);
    }

    @Override
    public final synchronized String toString() {
        return String.format(StringDecoder.decode(""), Integer.valueOf(this.capacity));
    }

    public LruCache2(int i) {
        if (i <= 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        this.capacity = i;
        // The third argument, true, selects access order, so reads as well as writes count as use.
        this.map = new LinkedHashMap<>(0, 0.75f, true);
    }

    public final ClickEntry getEntry(String str) {
        if (str != null) {
            synchronized (this) {
                ClickEntry clickEntry = this.map.get(str);
                if (clickEntry != null) {
                    return clickEntry;
                }
                return null;
            }
        }
        throw new NullPointerException(StringDecoder.decode(""));
    }

    public final void removeEntry(String str) {
        if (str != null) {
            synchronized (this) {
                if (this.map.remove(str) != null) {
                    this.size--;
                }
            }
            return;
        }
        throw new NullPointerException(StringDecoder.decode(""));
    }

    public final boolean putEntry(String str, ClickEntry clickEntry) {
        if (str == null || clickEntry == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        synchronized (this) {
            // size goes up and comes back down when an existing key was replaced, so it counts
            // distinct keys. Example: with capacity 50, a 51st distinct key makes trimTo evict the
            // least recently used entry.
            this.size++;
            if (this.map.put(str, clickEntry) != null) {
                this.size--;
            }
        }
        trimTo(this.capacity);
        return true;
    }

    // Evicts the least recently used entries until at most i remain
    private void trimTo(int i) {
        while (true) {
            synchronized (this) {
                // A negative count, or a non-empty count on an empty map, means size and map have
                // diverged, and this throws.
                if (this.size < 0 || (this.map.isEmpty() && this.size != 0)) {
                    throw new IllegalStateException(new StringBuilder(LruCache2.class.getName()).append(StringDecoder.decode("")).toString());
                } else if (this.size <= i || this.map.isEmpty()) {
                    return;
                } else {
                    // In access order, the first entry is the least recently used one.
                    Map.Entry<String, ClickEntry> entry = this.map.entrySet().iterator().next();
                    if (entry != null) {
                        String str = entry.getKey();
                        ClickEntry clickEntry = entry.getValue();
                        try {
                            this.map.remove(str);
                            this.size--;
                        } catch (Throwable unused) {
                        }
                    } else {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final Collection<String> keys() {
        Collection<String> hashSet;
        synchronized (this) {
            hashSet = new HashSet<>(this.map.keySet());
        }
        return hashSet;
    }
}
