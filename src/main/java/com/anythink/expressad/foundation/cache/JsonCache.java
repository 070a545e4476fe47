/*
 * Keeps up to 1000 JSONObject values by String key in an access-ordered LinkedHashMap, counting
 * each entry as size 1 so currentSize equals the entry count. putJson adds or replaces an entry
 * and then evicts from the least recently used end, while getJson returns whatever is present and,
 * through access order, moves that entry to the newest end. Map and counter changes happen under
 * the instance lock, and the untyped Cache methods cast their arguments to String and JSONObject
 * before delegating.
 */
package com.anythink.expressad.foundation.cache;

import app.datamatrix.BarcodeHelper;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public final class JsonCache implements Cache {
    private final LinkedHashMap<String, JSONObject> map;
    private final int maxSize;
    private int currentSize;

    public JsonCache() {
        // The limit counts entries, not bytes, because sizeOf always returns 1: the 1001st
        // distinct key evicts the least recently used one.
        this.maxSize =1000 ;
        // access order: the first entry is the least recently used one
        this.map = new LinkedHashMap<String, JSONObject>(0, 0.75f, true);
    }

    @Override
    public final void remove(Object o) {
        String key = (String) o;
        if (key == null) {
            throw new NullPointerException(BarcodeHelper.decode(""));
        }

        synchronized (this) {
            JSONObject previous = map.remove(key);
            if (previous != null) {
                // The counter drops only when a value was really present, so removing an unknown
                // key leaves currentSize unchanged.
                currentSize -= sizeOf();
            }
        }
    }

    private void remove2(String key) {
        if (key == null) {
            throw new NullPointerException(BarcodeHelper.decode(""));
        }

        synchronized (this) {
            JSONObject previous = map.remove(key);
            if (previous != null) {
                currentSize -= sizeOf();
            }
        }
    }

    @Override
    public final boolean put(Object key, Object v) {
        return putJson((String) key, (JSONObject) v);
    }

    /**
     * 清理缓存
     */
    @Override
    public final void clear() {
        trimToSize(-1); // -1 will evict 0-sized elements
    }

    public final boolean putJson(String key, JSONObject value) {
        if (key == null || value == null) {
            throw new NullPointerException(BarcodeHelper.decode(""));
        }

        synchronized (this) {
            // Size is added before the put and the replaced value's size is subtracted after it,
            // so replacing an existing key nets zero: 5 entries, then re-putting a present key
            // gives 5 + 1 - 1 = 5.
            currentSize += sizeOf();
            JSONObject previous = map.put(key, value);
            if (previous != null) {
                currentSize -= sizeOf();
            }
        }

        // Trimming runs outside the synchronized block; trimToSize takes the lock again for each
        // eviction step.
        trimToSize(maxSize);
        return true;
    }

    public final JSONObject getJson(String key) {
        if (key == null) {
            throw new NullPointerException(BarcodeHelper.decode(""));
        }

        synchronized (this) {
            JSONObject mapValue = map.get(key);
            if (mapValue != null) {
                return mapValue;
            }
            return null;
        }
    }

    @Override
    public final Object get(Object key) {
        // A key that is not a String fails with ClassCastException here, before getJson's null
        // check.
        return getJson((String) key);
    }

    /**
     * Remove the eldest entries until the total of remaining entries is at or below the requested size.
     *
     * @param maxSize the maximum size of the cache before returning. May be -1 to evict even 0-sized elements.
     */
    private void trimToSize(int maxSize) {
        while (true) {
            String key;
            JSONObject value;
            synchronized (this) {
                // The counter must never go negative and must be zero whenever the map is empty;
                // either breach means the bookkeeping is out of step.
                if (currentSize < 0 || (map.isEmpty() && currentSize != 0)) {
                    throw new IllegalStateException(JsonCache.class.getName() + BarcodeHelper.decode(""));
                }

                // With -1 from clear, currentSize is always at least 0, so the loop stops only
                // once the map is empty.
                if (currentSize <= maxSize || map.isEmpty()) {
                    break;
                }

                // In an access-ordered LinkedHashMap the first entry in iteration order is the
                // least recently used, so that one is evicted.
                Map.Entry<String, JSONObject> toEvict = map.entrySet().iterator().next();
                if (toEvict == null) {
                    return;
                }
                key = toEvict.getKey();
                value = toEvict.getValue();

                try {
                    int valueLength = sizeOf();
                    map.remove(key);
                    currentSize -= valueLength;
                } catch (Throwable e) {
                }
            }
        }
    }

    @Override
    public final Collection<String> keys() {
        synchronized (this) {
            return new HashSet<String>(map.keySet());
        }
    }

    /**
     * Every entry weighs 1, which turns maxSize into a plain entry count.
     */
    private static int sizeOf() {
        return 1;
    }


    @Override
    public final synchronized String toString() {
        return String.format(BarcodeHelper.decode(""), maxSize);
    }
}
