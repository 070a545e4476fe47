/*
 * A growable list of primitive longs, backed by an array plus a count of used slots; Long values
 * are boxed and unboxed only at the List methods. Every mutator calls ensureIsMutable first, so
 * the frozen EMPTY instance rejects changes. Structural changes bump modCount, while set does not.
 * Single adds grow the array through SXt7_2.SXt7. Bulk adds from another LongArrayList2 copy its
 * array directly, and other collections fall back to the superclass.
 */
package app.ads;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

import app.datamatrix.BarcodeHelper.StringDecoder;
import util.DensityUtil;

public final class LongArrayList2 extends AbstractProtoList implements RandomAccess, LongProtoList, NonBoxingCollection {
	/**
	 * Only the first size slots are elements. Slots from size up to data.length hold spare
	 * capacity or stale values.
	 */
	public long[] data;
	public int size;

	public static final LongArrayList2 EMPTY;

	static {
		// A shared empty list with zero capacity, frozen so that any mutator fails.
		LongArrayList2 list = new LongArrayList2(new long[0], 0);
		EMPTY = list;
		list.isMutable = false;
	}

	public LongArrayList2(long[] data, int size) {
		this.data = data;
		this.size = size;
	}

	public LongArrayList2() {
		// Starts with capacity 10 and no elements.
		this(new long[10], 0);
	}

	public final void checkIndex(int index) {
		// Valid indexes run from 0 to size-1; spare capacity is never addressable.
		if (index < 0 || index >= this.size) {
			throw new IndexOutOfBoundsException(this.indexMessage(index));
		}
	}

	public final String indexMessage(int i) {
		int i2 = this.size;
		return DensityUtil.format("", new StringBuilder(), i, "", i2);
	}

	public final long getLong(int index) {
		this.checkIndex(index);
		return this.data[index];
	}

	public final void addLong(long element) {
		this.ensureIsMutable();
		int i = this.size;
		long[] array = this.data;
		if (i == array.length) {
			// Reached only when the array is full. The new length comes from SXt7_2.SXt7 applied
			// to the old length, and all old elements are copied first.
			long[] newArray = new long[android.support.v4.media.SXt7_2.SXt7(i, 3, 2, 1)];
			System.arraycopy(array, 0, newArray, 0, i);
			this.data = newArray;
		}
		// Reads data again after a possible reallocation, so the write lands in the current array.
		long[] current = this.data;
		int i2 = this.size;
		this.size = i2 + 1;
		current[i2] = element;
	}

	@Override
	public final LongProtoList mutableCopyWithCapacity(int i) {
		// The copy gets exactly i slots. An i below size would drop elements, so it throws; for
		// example, size 5 with i 3.
		if (i < this.size) {
			throw new IllegalArgumentException();
		}
		return new LongArrayList2(Arrays.copyOf(this.data, i), this.size);
	}

	@Override
	public final void add(int i, Object l) {
		long longValue = ((Long) l).longValue();
		this.ensureIsMutable();
		// The index may equal size, which appends. With size 3, indexes 0 to 3 are accepted;
		// inserting at 1 moves elements 1 and 2 one slot right.
		if (i >= 0) {
			int i2 = this.size;
			if (i <= i2) {
				long[] array = this.data;
				if (i2 < array.length) {
					// There is room, so the tail shifts within the same array; arraycopy handles
					// the overlapping ranges.
					System.arraycopy(array, i, array, i + 1, i2 - i);
				} else {
					// The array is full, so head and tail are copied into the new array around a
					// gap at i, avoiding a second shift.
					long[] newArray = new long[android.support.v4.media.SXt7_2.SXt7(i2, 3, 2, 1)];
					System.arraycopy(array, 0, newArray, 0, i);
					System.arraycopy(this.data, i, newArray, i + 1, this.size - i);
					this.data = newArray;
				}
				this.data[i] = longValue;
				this.size++;
				this.modCount++;
				return;
			}
		}
		throw new IndexOutOfBoundsException(this.indexMessage(i));
	}

	@Override
	public final boolean addAll(Collection collection) {
		this.ensureIsMutable();
		Charset charset = ProtoInternal.UTF_8;
		// Dereferences the collection, so null throws NullPointerException before any change.
		collection.getClass();
		if (!(collection instanceof LongArrayList2)) {
			return super.addAll(collection);
		}
		LongArrayList2 longArrayList = (LongArrayList2) collection;
		int i = longArrayList.size;
		// An empty LongArrayList2 returns false, meaning unchanged, and modCount stays as it is.
		if (i == 0) {
			return false;
		}
		int i2 = this.size;
		// Guards against overflow of size plus count. For example, a size of Integer.MAX_VALUE-1
		// plus 2 elements throws.
		if (Integer.MAX_VALUE - i2 < i) {
			throw new OutOfMemoryError();
		}
		int i3 = i2 + i;
		long[] array = this.data;
		// Grows to exactly the needed length, not by the growth rule used for single adds.
		if (i3 > array.length) {
			this.data = Arrays.copyOf(array, i3);
		}
		System.arraycopy(longArrayList.data, 0, this.data, this.size, longArrayList.size);
		this.size = i3;
		this.modCount++;
		return true;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof LongArrayList2)) {
			return super.equals(obj);
		}
		LongArrayList2 longArrayList = (LongArrayList2) obj;
		if (this.size != longArrayList.size) {
			return false;
		}
		long[] other = longArrayList.data;
		// Compares only the first size slots, so lists with different capacities can still be
		// equal.
		for (int i = 0; i < this.size; i++) {
			if (this.data[i] != other[i]) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final Object get(int i) {
		return Long.valueOf(getLong(i));
	}

	@Override
	public final int hashCode() {
		// Uses the List.hashCode scheme with 31, hashing each long through ProtoInternal.hashLong.
		// For one element x the result is 31 + hashLong(x).
		int i = 1;
		for (int i2 = 0; i2 < this.size; i2++) {
			i = (i * 31) + ProtoInternal.hashLong(this.data[i2]);
		}
		return i;
	}

	@Override
	public final int indexOf(Object obj) {
		// Only Long matches, so an Integer 5 returns -1 even when 5L is present.
		if (!(obj instanceof Long)) {
			return -1;
		}
		long longValue = ((Long) obj).longValue();
		int i = this.size;
		for (int i2 = 0; i2 < i; i2++) {
			if (this.data[i2] == longValue) {
				return i2;
			}
		}
		return -1;
	}

	@Override
	public final boolean contains(Object obj) {
		if (indexOf(obj) != -1) {
			return true;
		}
		return false;
	}

	@Override
	public final int size() {
		return this.size;
	}

	@Override
	public final Object remove(int i) {
		ensureIsMutable();
		checkIndex(i);
		long[] array = this.data;
		long previous = array[i];
		int i2 = this.size;
		// Removing the last element needs no shift; its old value stays in the spare slot.
		if (i < i2 - 1) {
			System.arraycopy(array, i + 1, array, i, (i2 - i) - 1);
		}
		this.size--;
		this.modCount++;
		return Long.valueOf(previous);
	}

	@Override
	public final boolean add(Object l) {
		addLong(((Long) l).longValue());
		return true;
	}

	@Override
	public final void removeRange(int i, int i2) {
		this.ensureIsMutable();
		if (i2 < i) {
			throw new IndexOutOfBoundsException(StringDecoder.lookup(""));
		}

		long[] array = this.data;
		System.arraycopy(array, i2, array, i, this.size - i2);
		this.size -= i2 - i;
		this.modCount++;
	}

	@Override
	public final Object set(int i, Object obj) {
		long longValue = ((Long) obj).longValue();
		// Replaces in place without touching modCount, because the list's structure does not
		// change.
		this.ensureIsMutable();
		this.checkIndex(i);
		long[] array = this.data;
		long previous = array[i];
		array[i] = longValue;
		return previous;
	}
}
