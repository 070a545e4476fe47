package com.anythink.expressad.foundation.cache;

import app.datamatrix.BarcodeHelper;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 图片缓存类
 */
public final class BitmapCache implements Cache {

    public BitmapCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        }
        this.maxSize = maxSize;
        // access order: the first entry is the least recently used one
        this.map = new LinkedHashMap<String, Bitmap>(0, 0.75f, true);
    }

    private final LinkedHashMap<String, Bitmap> map;
    private final int maxSize;
    private int currentSize;

    @Override
    public final void remove(Object o) {
        String key = (String) o;
        if (key == null) {
            throw new NullPointerException(BarcodeHelper.decode(""));
        }

        synchronized (this) {
            Bitmap previous = map.remove(key);
            if (previous != null) {
                currentSize -= sizeOf(previous);
            }
        }
    }

    private void remove2(String key) {
        if (key == null) {
            throw new NullPointerException(BarcodeHelper.decode(""));
        }

        synchronized (this) {
            Bitmap previous = map.remove(key);
            if (previous != null) {
                currentSize -= sizeOf(previous);
            }
        }
    }

    @Override
    public final boolean put(Object key, Object v) {
        return putBitmap((String) key, (Bitmap) v);
    }

    /**
     * 清理缓存
     */
    @Override
    public final void clear() {
        trimToSize(-1); // -1 will evict 0-sized elements
    }

    private boolean putBitmap(String key, Bitmap value) {
        if (key == null || value == null) {
            throw new NullPointerException(BarcodeHelper.decode(""));
        }

        synchronized (this) {
            currentSize += sizeOf(value);
            Bitmap previous = map.put(key, value);
            if (previous != null) {
                currentSize -= sizeOf(previous);
            }
        }

        trimToSize(maxSize);
        return true;
    }

    @Override
    public final Object get(Object key) {
        return getFromMap((String) key);
    }

    /**
     * Returns the Bitmap for {@code key}, or null if it is not cached or has been recycled.
     */
    private Bitmap getFromMap(String key) {
        if (key == null) {
            throw new NullPointerException(BarcodeHelper.decode(""));
        }

        synchronized (this) {
            Bitmap mapValue = map.get(key);
            if (mapValue != null && !mapValue.isRecycled()) {
                return mapValue;
            }
            return null;
        }
    }

    /**
     * Remove the eldest entries until the total of remaining entries is at or below the requested size.
     *
     * @param maxSize the maximum size of the cache before returning. May be -1 to evict even 0-sized elements.
     */
    private void trimToSize(int maxSize) {
        while (true) {
            String key;
            Bitmap value;
            synchronized (this) {
                if (currentSize < 0 || (map.isEmpty() && currentSize != 0)) {
                    throw new IllegalStateException(BitmapCache.class.getName() + BarcodeHelper.decode(""));
                }

                if (currentSize <= maxSize || map.isEmpty()) {
                    break;
                }

                Map.Entry<String, Bitmap> toEvict = map.entrySet().iterator().next();
                if (toEvict == null) {
                    return;
                }
                key = toEvict.getKey();
                value = toEvict.getValue();

                try {
                    int valueLength = sizeOf(value);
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
     * Returns the size {@code Bitmap} in bytes.
     * <p>
     * An entry's size must not change while it is in the cache.
     */
    private static int sizeOf(Bitmap value) {
        int size = value.getRowBytes() * value.getHeight();
        return size;
    }

    @Override
    public final synchronized String toString() {
        return String.format(BarcodeHelper.decode(""), maxSize);
    }
}
