/*
 * Size-bounded map with least-recently-used eviction, built on an access-ordered LinkedHashMap so
 * each get or put moves an entry to the tail and the head is the eldest. Each entry's weight comes
 * from sizeOf, which is 1 unless overridden, and the weights are summed in currentSize. After
 * every put, trimToSize removes head entries until the total fits maxSize, calling the
 * entryRemoved hook outside the instance lock for each one. Subclasses customise weighing and
 * cleanup by overriding sizeOf and entryRemoved.
 */
package com.anythink.core.common.res;

import app.datamatrix.BarcodeHelper;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache2<K, V> {

    private final LinkedHashMap<K, V> map;

    /**
     * 当前缓存的大小，也就是所有缓存项加起来的大小
     */
    private int currentSize;

    /**
     * 最大的缓存限制
     */
    private int maxSize;

    /**
     * 增加的次数
     */
    private int putCount;

    /**
     * 被移除了次数
     */
    private int removeCount;

    /**
     * 回收了多少个缓存项
     */
    private int evictionCount;

    /**
     * 命中次数
     */
    private int hitCount;
    /**
     * Miss次数
     */
    private int missCount;


    /**
     * @param maxSize for caches that do not override {@link #sizeOf}, this is
     *                the maximum number of entries in the cache. For all other caches,
     *                this is the maximum sum of the sizes of the entries in this cache.
     */
    public LruCache2(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        }
        this.maxSize = maxSize;
        // The true flag selects access order, which trimToSize relies on to find the least
        // recently used entry at the head.
        this.map = new LinkedHashMap<K, V>(0, 0.75f, true);
    }


    /**
     * 改变最大缓存容量
     */
    private void resize(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        }

        synchronized (this) {
            this.maxSize = maxSize;
        }
        // Trimming runs after the lock is released because it takes the lock again for each entry.
        trimToSize(maxSize);
    }


    /**
     * trimToSize：调整Lru缓存大小至最大限定大小，maxSize为-1的时候，会删除全部缓存，这个会用在clear的时候。
     */
    private void trimToSize(int maxSize) {
        while (true) {
            K key;
            V value;
            synchronized (this) {
                try {
                    // On inconsistent accounting the size is reset to 0 and the exception is only
                    // printed, so this call evicts nothing.
                    if (currentSize < 0 || (map.isEmpty() && currentSize != 0)) {
                        currentSize = 0;
                        throw new IllegalStateException(getClass().getName()
                                + BarcodeHelper.decode("")
                                + currentSize + BarcodeHelper.decode("") + map.isEmpty());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // With maxSize -1 this never holds once the count is non-negative, so the loop
                // empties the map.
                if (currentSize <= maxSize) {
                    break;
                }

                //取出最久未使用的数据
                Map.Entry<K, V> toEvict = null;
                if (map.entrySet().size() > 0) {
                    // The head of an access-ordered map is the least recently used entry.
                    toEvict = map.entrySet().iterator().next();
                }

                if (toEvict == null) {
                    break;
                }
                key = toEvict.getKey();
                value = toEvict.getValue();
                map.remove(key);
                currentSize -= safeSizeOf(key, value);
                evictionCount++;
            }
            // Called outside the lock so subclass cleanup, such as recycling a bitmap, does not
            // run while holding the cache monitor.
            entryRemoved(true, key, value, null);
        }
    }


    /**
     * put：增加一个缓存
     */
    public final V put(K key, V value) {
        if (key == null) {
            throw new NullPointerException(BarcodeHelper.decode(""));
        }

        V previous;
        synchronized (this) {
            putCount++;
            // The new weight is added before the old one is subtracted; for example, replacing
            // weight 3 with weight 5 changes the total by +5 then -3.
            currentSize += safeSizeOf(key, value);
            previous = map.put(key, value);
            if (previous != null) {
                currentSize -= safeSizeOf(key, previous);
            }
        }

        if (previous != null) {
            // evicted is false for a replacement, and the new value is passed so the hook can tell
            // whether the value really changed.
            entryRemoved(false, key, previous, value);
        }

        trimToSize(maxSize);
        return previous;
    }


    private int safeSizeOf(K key, V value) {
        int result = sizeOf(key, value);
        // Negative weights are rejected because they would corrupt currentSize.
        if (result < 0) {
            throw new IllegalStateException(BarcodeHelper.decode("") + key +
                    BarcodeHelper.decode("") + value);
        }
        return result;
    }


    /**
     * 逐个移除全部缓存项并清空map，状态异常时抛出异常
     */
    private void removeAll() {
        synchronized (map) {
            while (true) {
                K key;
                V value;
                synchronized (this) {
                    if (currentSize < 0 || (map.isEmpty() && currentSize != 0)) {
                        throw new IllegalStateException(getClass().getName()
                                + BarcodeHelper.decode(""));
                    }

                    // Stops when the total is 0 even if zero-weight entries remain; map.clear
                    // below then drops them without calling entryRemoved.
                    if (currentSize == 0) {
                        break;
                    }

                    Map.Entry<K, V> toEvict = null;
                    if (map.entrySet().size() > 0) {
                        toEvict = map.entrySet().iterator().next();
                    }

                    if (toEvict == null) {
                        break;
                    }
                    key = toEvict.getKey();
                    value = toEvict.getValue();
                    map.remove(key);
                    currentSize -= safeSizeOf(key, value);
                    evictionCount++;
                }
                entryRemoved(true, key, value, null);
            }
            map.clear();
        }
    }


    /**
     * 返回每个项目的大小，需要返回多少个，用于计算平衡大小
     */
    public int sizeOf(K key, V value) {
        return 1;
    }

    @Override
    public synchronized final String toString() {
        int accesses = hitCount + missCount;
        // Integer percentage; for example, 2 hits and 1 miss gives 200 / 3 = 66.
        int hitPercent = accesses != 0 ? (100 * hitCount / accesses) : 0;
        return String.format(BarcodeHelper.decode(""),
                maxSize, hitCount, missCount, hitPercent);
    }

    /**
     * 记录当前cache中缓存项的size总和
     *
     * @return The current size of the cache.
     */
    private synchronized final int size2() {
        return currentSize;
    }

    /**
     * 读取缓存，读出来的缓存项会成为最热
     *
     * @param key The key
     * @return The value mapped to by k, or null on a cache miss
     */
    public final V get(K key) {
        if (key == null) {
            throw new NullPointerException(BarcodeHelper.decode(""));
        }

        synchronized (this) {
            // In access order this lookup also marks the entry as most recently used.
            V mapValue = map.get(key);
            if (mapValue != null) {
                hitCount++;
                return mapValue;
            }
            missCount++;
        }
        return null;
    }


    /**
     * Hook called with evicted true from trimming and false from replace or remove, and newValue
     * null unless the entry was replaced.
     */
    public void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
    }


    private static Object create() {
        return null;
    }

    private synchronized final int maxSize() {
        return maxSize;
    }

    private synchronized final int hitCount() {
        return hitCount;
    }

    private synchronized final int missCount() {
        return missCount;
    }

    private synchronized final int removeCount() {
        return removeCount;
    }

    private synchronized final int putCount() {
        return putCount;
    }

    private synchronized final int evictionCount() {
        return evictionCount;
    }

    /**
     * 返回当前缓存内容的副本，副本中的数据不会被缓存清除
     */
    private synchronized final Map<K, V> snapshot() {
        // Copies the mapping in its current order, so later evictions do not affect the copy.
        return new LinkedHashMap<K, V>(map);
    }

    public final void evictAll() {
        // -1 is below any valid total, so every entry is evicted and passed to entryRemoved.
        trimToSize(-1);
    }


    private V remove(K key) {
        if (key == null) {
            throw new NullPointerException(BarcodeHelper.decode(""));
        }

        V previous;
        synchronized (this) {
            previous = map.remove(key);
            if (previous != null) {
                currentSize -= safeSizeOf(key, previous);
            }
        }

        if (previous != null) {
            // Explicit removal reports evicted false and no new value.
            entryRemoved(false, key, previous, null);
        }

        return previous;
    }
}
