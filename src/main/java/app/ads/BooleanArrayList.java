/*
 * A growable list of primitive booleans, backed by an array plus a separate element count, that
 * exposes boxed Boolean values through the List methods. Slots below count hold live elements;
 * slots past count are spare capacity. Mutating methods first call ensureIsMutable, and structural
 * changes bump modCount. When addAll or equals receives another BooleanArrayList, it copies or
 * compares the arrays directly; any other collection falls back to the base class.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class BooleanArrayList extends MutableListBase implements RandomAccess, PrimitiveList {
    /**
     * Backing storage. Its length is the capacity and may exceed count.
     */
    public boolean[] values;
    /**
     * Number of live elements, kept between 0 and values.length by the methods here.
     */
    public int count;

    static {
        // Creates an empty list over a zero-length array and marks it immutable.
        new BooleanArrayList(new boolean[0], 0).isMutable = false;
    }

    public BooleanArrayList() {
        // The default capacity is ten slots, none of them live.
        this(new boolean[10], 0);
    }

    @Override
    public final ProtoList2 withCapacity(int capacity) {
        // A capacity below count would drop live elements, so it is rejected. A larger capacity is
        // padded with false: count 3 and capacity 10 leaves seven spare false slots.
        if (capacity < count) {
            throw new IllegalArgumentException();
        }
        boolean[] newValues = Arrays.copyOf(values, capacity);
        return new BooleanArrayList(newValues, count);
    }

    /**
     * Appends at index count. When the array is full, it is first replaced by a larger one whose
     * size a helper computes from the current size. This path does not change modCount.
     */
    public final void addBoolean(boolean element) {
        ensureIsMutable();
        int i = count;
        boolean[] values = this.values;
        if (i == values.length) {
            boolean[] newValues = new boolean[android.support.v4.media.SXt7_2.SXt7(i, 3, 2, 1)];
            System.arraycopy(values, 0, newValues, 0, i);
            this.values = values = newValues;
        }
        values[count++] = element;
    }

    @Override
    public final boolean add(Object element) {
        addBoolean(((Boolean) element));
        return true;
    }

    @Override
    public final void add(int index, Object element) {
        // Unboxing runs before the mutability and bounds checks, so a null element throws
        // NullPointerException even on an immutable list.
        boolean unboxedElement = ((Boolean) element);
        ensureIsMutable();
        // index equal to count is allowed and acts as an append.
        if (index < 0 || index > count) {
            throw new IndexOutOfBoundsException(makeIndexMessage(index));
        }
        boolean[] values = this.values;
        int i = count;
        // With spare room, the elements from index onward shift right by one in place. Otherwise
        // they are copied into a larger array, leaving a gap at index. For example, [a,b,c] with
        // add(1,x) moves b and c to slots 2 and 3 before x is written to slot 1.
        if (i < values.length) {
            System.arraycopy(values, index, values, index + 1, i - index);
        } else {
            boolean[] newValues = new boolean[android.support.v4.media.SXt7_2.SXt7(i, 3, 2, 1)];
            System.arraycopy(values, 0, newValues, 0, index);
            System.arraycopy(this.values, index, newValues, index + 1, count - index);
            this.values = newValues;
        }
        this.values[index] = unboxedElement;
        count++;
        modCount++;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureIsMutable();
        Charset charset = ProtoUtil.CHARSET;
        Objects.requireNonNull(collection);
        // Any other collection type is added element by element by the base class.
        if (!(collection instanceof BooleanArrayList)) {
            return super.addAll(collection);
        }
        BooleanArrayList list = (BooleanArrayList) collection;
        int i = list.count;
        // Adding an empty list returns false and leaves modCount unchanged.
        if (i == 0) {
            return false;
        }
        int i2 = count;
        // Guards the int sum count + i against overflow: with count at Integer.MAX_VALUE - 1,
        // adding two elements throws.
        if (Integer.MAX_VALUE - i2 < i) {
            throw new OutOfMemoryError();
        }
        int newSize = i2 + i;
        boolean[] values = this.values;
        // Grows to exactly the new size, with no headroom, unlike addBoolean.
        if (newSize > values.length) {
            this.values = Arrays.copyOf(values, newSize);
        }
        // If the argument is this list itself, list.values already points at the grown array, so
        // the original elements are copied directly after themselves.
        System.arraycopy(list.values, 0, this.values, count, list.count);
        count = newSize;
        modCount++;
        return true;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Non-BooleanArrayList arguments are compared by the base class.
        if (!(o instanceof BooleanArrayList)) {
            return super.equals(o);
        }
        BooleanArrayList other = (BooleanArrayList) o;
        // Lists of different sizes are unequal; spare capacity past count is never compared.
        if (count != other.count) {
            return false;
        }
        boolean[] arr = other.values;
        for (int i = 0; i < count; i++) {
            if (values[i] != arr[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int index) {
        ensureIndexInRange(index);
        return Boolean.valueOf(values[index]);
    }

    @Override
    public final int hashCode() {
        // Accumulates from 1 as result * 31 plus the per-element hash from ProtoUtil.hashBoolean,
        // over live elements only.
        int result = 1;
        for (int i = 0; i < count; i++) {
            result = (result * 31) + ProtoUtil.hashBoolean(values[i]);
        }
        return result;
    }

    @Override
    public final int indexOf(Object o) {
        // A null or non-Boolean argument returns -1 instead of throwing.
        if (!(o instanceof Boolean)) {
            return -1;
        }
        boolean element = ((Boolean) o);
        int n = count;
        for (int i = 0; i < n; i++) {
            if (values[i] == element) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final boolean contains(Object o) {
        return indexOf(o) != -1;
    }

    @Override
    public final Object remove(int index) {
        ensureIsMutable();
        ensureIndexInRange(index);
        boolean value = values[index];
        int size = count;
        // Removing the last element needs no shift. Otherwise the later elements move left by one,
        // and the old last slot stays in the array beyond count.
        if (index < size - 1) {
            System.arraycopy(values, index + 1, values, index, size - index - 1);
        }
        count--;
        modCount++;
        return Boolean.valueOf(value);
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        ensureIsMutable();
        // Only the order of the two indexes is checked here; indexes outside the array make
        // System.arraycopy throw. Example: count 5 with removeRange(1,3) moves elements 3 and 4 to
        // slots 1 and 2 and sets count to 3.
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException(Strings.StringDecoder.decode(""));
        }
        boolean[] arr = values;
        System.arraycopy(arr, toIndex, arr, fromIndex, count - toIndex);
        count -= toIndex - fromIndex;
        modCount++;
    }

    @Override
    public final Object set(int index, Object element) {
        // set leaves modCount unchanged because the size does not change.
        boolean unboxedValue = ((Boolean) element);
        ensureIsMutable();
        ensureIndexInRange(index);
        boolean[] arr = values;
        boolean originalValue = arr[index];
        arr[index] = unboxedValue;
        return Boolean.valueOf(originalValue);
    }

    @Override
    public final int size() {
        return count;
    }

    /**
     * Wraps the given array as-is. size must not exceed values.length, because this constructor
     * does not check it.
     */
    public BooleanArrayList(boolean[] values, int size) {
        this.values = values;
        this.count = size;
    }

    public final void ensureIndexInRange(int index) {
        // Only indexes 0 through count-1 are valid; spare capacity slots are rejected.
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException(makeIndexMessage(index));
        }
    }

    public final String makeIndexMessage(int i) {
        // The message is built from the failing index and the current size.
        int size = this.count;
        return text.StringFormatter.format("", new StringBuilder(), i, "", size);
    }
}
