/*
 * Growable list of primitive longs backed by an array plus a live count. Values are boxed to Long
 * only at the List API, and getLong and addLong avoid boxing. Slots at or beyond count are spare
 * capacity and are never read. Every mutator calls checkMutable before changing state, and the
 * shared EMPTY instance has mutable cleared. A full array is replaced by a larger one sized by
 * SXt7, while addAll grows to exactly the combined size.
 */
package app.analytics;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class LongArrayList extends MutableChecker implements RandomAccess, ProtoMarker, LongList {
    /**
     * Shared zero-length list whose mutable field is cleared right after construction in the
     * static block.
     */
    public static final LongArrayList EMPTY;
    /**
     * Number of live elements; only elements[0] through elements[count - 1] hold data.
     */
    public int count;
    public long[] elements;

    static {
        LongArrayList emptyList = new LongArrayList(new long[0], 0);
        EMPTY = emptyList;
        emptyList.mutable = false;
    }

    /**
     * Starts empty with room for 10 values before the first growth.
     */
    public LongArrayList() {
        this(new long[10], 0);
    }

    /**
     * Adopts the given array without copying it. count must not exceed elements.length, or the
     * next append writes past the end.
     */
    public LongArrayList(long[] elements, int count) {
        this.elements = elements;
        this.count = count;
    }

    /**
     * Valid indexes run from 0 to count - 1. With count 3, index 3 throws even if the array has
     * spare slots.
     */
    public final void ensureIndexInRange(int i) {
        if (i < 0 || i >= this.count) {
            throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(i));
        }
    }

    public final String makeOutOfBoundsMessage(int i) {
        int size = this.count;
        return util.DensityUtil.buildMessage("", new StringBuilder(), i, "", size);
    }

    @Override
    public final void add(int i, Object obj) {
        // The value is unboxed before the mutability check, so a null or non-Long argument throws
        // before any state changes.
        long longValue = ((Long) obj).longValue();
        checkMutable();
        // Insert positions run from 0 to count inclusive, and count itself means append.
        if (i >= 0) {
            int size = this.count;
            if (i <= size) {
                long[] array = this.elements;
                if (size < array.length) {
                    // When there is room, the tail shifts right by one in place. With count 3 and
                    // i 1, elements 1 to 2 move to 2 to 3.
                    System.arraycopy(array, i, array, i + 1, size - i);
                } else {
                    // When full, a larger array is filled with the head [0, i) and with the tail
                    // shifted one to the right, leaving slot i free.
                    long[] grown = new long[android.support.v4.media.SXt7_2.SXt7(size, 3, 2, 1)];
                    System.arraycopy(array, 0, grown, 0, i);
                    System.arraycopy(this.elements, i, grown, i + 1, this.count - i);
                    this.elements = grown;
                }
                this.elements[i] = longValue;
                this.count++;
                modCount++;
                return;
            }
        }
        // Reached for a negative index or one greater than count.
        throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(i));
    }

    @Override
    public final boolean add(Object obj) {
        // Appends through addLong and always reports a change.
        addLong(((Long) obj).longValue());
        return true;
    }

    @Override
    public final boolean addAll(Collection collection) {
        checkMutable();
        Charset charset = ByteUtil.CHARSET;
        Objects.requireNonNull(collection);
        if (!(collection instanceof LongArrayList)) {
            // Any other collection type goes through the superclass addAll.
            return super.addAll(collection);
        }
        LongArrayList longArrayList = (LongArrayList) collection;
        int otherCount = longArrayList.count;
        if (otherCount == 0) {
            // Adding an empty list changes nothing and reports false.
            return false;
        }
        int size = this.count;
        // Guards against int overflow of the new count. With count 2147483642 and 10 more
        // elements, only 5 slots remain, so OutOfMemoryError is thrown.
        if (Integer.MAX_VALUE - size >= otherCount) {
            int newSize = size + otherCount;
            long[] array = this.elements;
            if (newSize > array.length) {
                // Grows to exactly the needed size, with no spare capacity.
                this.elements = Arrays.copyOf(array, newSize);
            }
            // Adding a list to itself also works, because the source count is still the old value
            // while the copy runs.
            System.arraycopy(longArrayList.elements, 0, this.elements, this.count, longArrayList.count);
            this.count = newSize;
            modCount++;
            return true;
        }
        throw new OutOfMemoryError();
    }

    public final void addLong(long value) {
        checkMutable();
        int size = this.count;
        long[] array = this.elements;
        if (size == array.length) {
            // Growth replaces the array only when every slot is in use. The new length comes from
            // SXt7 applied to the current size.
            long[] grown = new long[android.support.v4.media.SXt7_2.SXt7(size, 3, 2, 1)];
            System.arraycopy(array, 0, grown, 0, size);
            this.elements = grown;
        }
        long[] target = this.elements;
        int index = this.count;
        this.count = index + 1;
        target[index] = value;
    }

    @Override
    public final boolean contains(Object obj) {
        // Linear scan through indexOf.
        return indexOf(obj) != -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LongArrayList)) {
            // Other list types are compared by the superclass equals.
            return super.equals(obj);
        }
        LongArrayList longArrayList = (LongArrayList) obj;
        // Lists with different counts differ; spare capacity never takes part in the comparison.
        if (this.count != longArrayList.count) {
            return false;
        }
        long[] otherElements = longArrayList.elements;
        for (int i = 0; i < this.count; i++) {
            if (this.elements[i] != otherElements[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int i) {
        ensureIndexInRange(i);
        return Long.valueOf(this.elements[i]);
    }

    public final long getLong(int i) {
        ensureIndexInRange(i);
        return this.elements[i];
    }

    @Override
    public final int hashCode() {
        // Same 31-based scheme as List.hashCode, using ByteUtil.hashLong per element. An empty
        // list hashes to 1, and [e] hashes to 31 + hashLong(e).
        int hash = 1;
        for (int i = 0; i < this.count; i++) {
            hash = (hash * 31) + ByteUtil.hashLong(this.elements[i]);
        }
        return hash;
    }

    @Override
    public final int indexOf(Object obj) {
        // Only Long matches. An Integer 5 returns -1 even when 5L is stored.
        if (!(obj instanceof Long)) {
            return -1;
        }
        long longValue = ((Long) obj).longValue();
        int size = this.count;
        for (int i = 0; i < size; i++) {
            if (this.elements[i] == longValue) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int i) {
        checkMutable();
        ensureIndexInRange(i);
        long[] array = this.elements;
        long removed = array[i];
        int size = this.count;
        // Only elements after i shift left. With count 4 and i 1, elements 2 to 3 move to 1 to 2,
        // and the old last slot becomes spare capacity.
        if (i < size - 1) {
            System.arraycopy(array, i + 1, array, i, size - i - 1);
        }
        this.count--;
        modCount++;
        return Long.valueOf(removed);
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        checkMutable();
        // Rejects only a reversed range; indexes outside the array surface as exceptions from
        // System.arraycopy. With count 5, removeRange(1, 3) moves elements 3 to 4 down to 1 to 2
        // and leaves count 3.
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException(ProtoUtil.Decoder.decode(""));
        }
        long[] array = this.elements;
        System.arraycopy(array, toIndex, array, fromIndex, this.count - toIndex);
        this.count -= toIndex - fromIndex;
        modCount++;
    }

    @Override
    public final Object set(int i, Object obj) {
        // Replaces in place and returns the old value; modCount stays unchanged because the size
        // does not change.
        long longValue = ((Long) obj).longValue();
        checkMutable();
        ensureIndexInRange(i);
        long[] array = this.elements;
        long previous = array[i];
        array[i] = longValue;
        return Long.valueOf(previous);
    }

    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public final ProtoMarker mutableCopyWithCapacity(int i) {
        // The capacity must be at least count. With count 3 and i 10, the copy has 10 slots of
        // which 3 are live; with i 2 it throws IllegalArgumentException.
        if (i >= this.count) {
            return new LongArrayList(Arrays.copyOf(this.elements, i), this.count);
        }
        throw new IllegalArgumentException();
    }
}
