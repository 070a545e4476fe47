/*
 * Adds a size budget on top of ReferenceCache: each value accepted by put is also kept in a
 * synchronized list, and an atomic counter sums their weights as reported by the subclass's
 * sizeOf. When a new value would push the total past maxSize, put removes the value given by
 * peekOldest until it fits.
 */
package com.anythink.expressad.foundation.cache;

import app.datamatrix.BarcodeHelper;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 限制缓存大小LimitedCache类
 */
public abstract class LimitedCache<K, V> extends ReferenceCache<K, V> {

	/**
	 * 缓存限制最大和最小值的定义
	 */
	private final static int MIN_CAPACITY = 16, MAX_CAPACITY = 16 * 1024 * 1024;
	private final List<V> values;
	private final AtomicInteger currentSize;
	private final int maxSize;

	/**
	 * LimitedCache构造方法
	 * @param maxSize
	 */
	private LimitedCache(int maxSize) {
		this.maxSize = maxSize;
		values = Collections.synchronizedList(new LinkedList<V>());
		currentSize = new AtomicInteger();

		if (maxSize > MAX_CAPACITY) {
			// the decoded text and the formatted message are not used
			BarcodeHelper.decode("");
			String.format(BarcodeHelper.decode(""), MIN_CAPACITY);
		}
	}

	@Override
	public final boolean put(K id, V object) {

		boolean result = false;

		int valueSize = sizeOf();

		int maxCacheSize = getMaxSize();
		int sizeLimit = maxCacheSize;
		int curCacheSize = currentSize.get();
		// A value whose size is not below the whole budget is never tracked in the list, and put
		// returns false, yet it is still stored in the reference map below.
		if (valueSize < sizeLimit) {
			while (curCacheSize + valueSize > maxCacheSize) {
				V removedValue = peekOldest();
				if (values.remove(removedValue)) {
					curCacheSize = currentSize.addAndGet(-sizeOf());
				}
			}
			values.add(object);
			currentSize.addAndGet(valueSize);

			result = true;
		} else {

			result = false;
		}
		super.put(id, object);
		return result;
	}

	/**
	 * peekOldest方法
	 * @return 返回V
	 */
	public abstract V peekOldest();

	/**
	 * sizeOf方法
	 * @return 返回整型
	 */
	public abstract int sizeOf();

	@Override
	public final void clear() {
		values.clear();
		currentSize.set(0);
		super.clear();
	}

	@Override
	public final void remove(K id) {
		V value = super.get(id);
		if (value != null) {
			if (values.remove(value)) {
				currentSize.addAndGet(-sizeOf());
			}
		}
		super.remove(id);
	}

	private int getMaxSize() {
		return maxSize;
	}

}
