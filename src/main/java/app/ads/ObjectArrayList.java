/*
 * Array-backed object list that can be frozen. Every mutator calls ensureIsMutable before changing
 * state and bumps modCount afterwards. Only the first size slots of array are meaningful, and
 * index checks compare against size, not the array length.
 */
package app.ads;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList extends ProtoListBase implements RandomAccess {
    /**
     * Shared zero-length instance, marked immutable by the static block.
     */
    public static final ObjectArrayList EMPTY;
    public Object[] array;
    /**
     * Number of live elements; array.length may exceed it, and slots from size onward are spare
     * capacity.
     */
    public int size;

    public ObjectArrayList(final Object[] array, final int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public final ProtoList2 mutableCopyWithCapacity(final int capacity) {
        // A capacity below size would drop elements, so it is rejected; Arrays.copyOf pads the
        // extra slots with null.
        if (capacity < this.size) {
            throw new IllegalArgumentException();
        }
        return new ObjectArrayList(Arrays.copyOf(this.array, capacity), this.size);
    }

    /**
     * Builds the out-of-bounds message from the index and the current size.
     */
    public final String makeIndexMessage(int index) {
        final int size = this.size;
        final StringBuilder sb = new StringBuilder();
        sb.append(util.StringFormatter.concat("", new StringBuilder(), index, "", size));
        return sb.toString();
    }

    public final void checkIndex(final int index) {
        if (index >= 0 && index < this.size) {
            return;
        }
        throw new IndexOutOfBoundsException(this.makeIndexMessage(index));
    }

    @Override
    public final Object get(final int index) {
        this.checkIndex(index);
        return this.array[index];
    }

    @Override
    public final Object remove(final int index) {
        this.ensureIsMutable();
        this.checkIndex(index);
        final Object[] array = this.array;
        final Object removed = array[index];
        final int size = this.size;
        // Removing the last element needs no shift; otherwise later elements move left by one.
        // Example: size 5, index 1 shifts 3 elements.
        if (index < size - 1) {
            System.arraycopy(array, index + 1, array, index, size - index - 1);
        }
        this.size = size - 1;
        ++this.modCount;
        return removed;
    }

    @Override
    public final void add(final int index, final Object o) {
        this.ensureIsMutable();
        // index may equal size, which inserts at the end.
        if (index >= 0) {
            final int size = this.size;
            if (index <= size) {
                final Object[] array = this.array;
                // With spare capacity, the tail shifts right in place; when index equals size, the
                // copy length is zero.
                if (size < array.length) {
                    System.arraycopy(array, index, array, index + 1, size - index);
                }
                else {
                    // When the array is full, a larger one is allocated and the head and tail are
                    // copied around a gap at index.
                    final Object[] array2 = new Object[android.support.v4.media.SXt7_2.SXt7(size, 3, 2, 1)];
                    System.arraycopy(array, 0, array2, 0, index);
                    System.arraycopy(this.array, index, array2, index + 1, this.size - index);
                    this.array = array2;
                }
                this.array[index] = o;
                ++this.size;
                ++this.modCount;
                return;
            }
        }
        throw new IndexOutOfBoundsException(this.makeIndexMessage(index));
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean add(final Object o) {
        this.ensureIsMutable();
        final int size = this.size;
        final Object[] array = this.array;
        // Growth to size * 3 / 2 + 1 lets a zero-length array grow: length 0 becomes 1, and 4
        // becomes 7.
        if (size == array.length) {
            this.array = Arrays.copyOf(array, size * 3 / 2 + 1);
        }
        this.array[this.size++] = o;
        ++this.modCount;
        return true;
    }

    @Override
    public final Object set(final int index, final Object o) {
        this.ensureIsMutable();
        this.checkIndex(index);
        final Object[] array = this.array;
        // Returns the replaced element; size is unchanged, but modCount still increases.
        final Object previous = array[index];
        array[index] = o;
        ++this.modCount;
        return previous;
    }

    static {
        (EMPTY = new ObjectArrayList(new Object[0], 0)).isMutable = false;
    }
}
