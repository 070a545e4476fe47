/*
 * Growable list of primitive ints, backed by an array and a separate size, with Integer boxing
 * only at the List interface. Mutators call ensureMutable first, and the shared EMPTY instance has
 * isMutable cleared in the static block. Indices are checked against size, not array length,
 * because slots past size are spare capacity. remove, removeRange, indexed add and addAll increase
 * modCount. equals and addAll take a fast path when the other collection is also an IntArrayList.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

import util.StringConcat;

public final class IntArrayList extends AbstractProtoList implements RandomAccess, ProtoList, PrimitiveCollection {
    public static final IntArrayList EMPTY = new IntArrayList(new int[0], 0);
    public int[] elements;
    public int size;

    static {
        EMPTY.isMutable = false;
    }

    public IntArrayList() {
        // The default capacity is 10 slots, with size 0.
        this(new int[10], 0);
    }

    public IntArrayList(int[] iArr, int i) {
        this.elements = iArr;
        this.size = i;
    }

    public final void checkIndex(int i) {
        // Valid indices run from 0 to size-1; with size 3 and capacity 10, index 5 is rejected
        // even though the array has that slot.
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
    }

    public final String outOfBoundsMessage(int i) {
        int i2 = this.size;
        // The message is built from the bad index and the current size.
        return StringConcat.build("", new StringBuilder(), i, "", i2);
    }

    @Override
    public final boolean add(Object obj) {
        // The argument is unboxed, so null throws NullPointerException and a non-Integer throws
        // ClassCastException before anything changes.
        addInt((Integer) obj);
        return true;
    }

    public final void addInt(int i) {
        ensureMutable();
        int i2 = this.size;
        int[] iArr = this.elements;
        // When the array is full, a larger one sized by SXt7_2.SXt7 from the old size is allocated
        // and the elements are copied over; the new value then goes at index size.
        if (i2 == iArr.length) {
            int[] iArr2 = new int[android.support.v4.media.SXt7_2.SXt7(i2, 3, 2, 1)];
            System.arraycopy(iArr, 0, iArr2, 0, i2);
            this.elements = iArr2;
        }
        this.elements[this.size++] = i;
    }

    public final int getInt(int i) {
        checkIndex(i);
        return this.elements[i];
    }

    @Override
    public final ProtoList mutableCopyWithCapacity(int i) {
        // The capacity must be at least size so that no element is lost; Arrays.copyOf zero-fills
        // the extra slots into a new array.
        if (i < this.size) {
            throw new IllegalArgumentException();
        }
        return new IntArrayList(Arrays.copyOf(this.elements, i), this.size);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntArrayList)) {
            // Other list types fall back to the superclass's element-wise comparison.
            return super.equals(obj);
        }
        IntArrayList intArrayList = (IntArrayList) obj;
        if (this.size != intArrayList.size) {
            return false;
        }
        int[] iArr = intArrayList.elements;
        // Only the first size slots are compared, so lists with equal contents but different
        // capacities are equal.
        for (int i = 0; i < this.size; i++) {
            if (this.elements[i] != iArr[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int i) {
        checkIndex(i);
        return Integer.valueOf(this.elements[i]);
    }

    @Override
    public final int indexOf(Object obj) {
        // Null and non-Integer arguments can never match, so they give -1.
        if (!(obj instanceof Integer)) {
            return -1;
        }
        int intValue = (Integer) obj;
        int i = this.size;
        for (int i2 = 0; i2 < i; i2++) {
            if (this.elements[i2] == intValue) {
                return i2;
            }
        }
        return -1;
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override
    public final int hashCode() {
        int i = 1;
        for (int i2 = 0; i2 < this.size; i2++) {
            // Uses the List hashCode polynomial with each int as its own hash; for example [1,2]
            // gives (31*1+1)*31+2 = 994.
            i = (i * 31) + this.elements[i2];
        }
        return i;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        checkIndex(i);
        int[] iArr = this.elements;
        int i2 = iArr[i];
        int i3 = this.size;
        // Later elements shift left by one, and removing the last element needs no copy; with size
        // 4, removing index 1 copies the 2 elements at 2..3 down to 1..2.
        if (i < i3 - 1) {
            System.arraycopy(iArr, i + 1, iArr, i, (i3 - i) - 1);
        }
        this.size--;
        this.modCount++;
        return Integer.valueOf(i2);
    }

    @Override
    public final void removeRange(int i, int i2) {
        ensureMutable();
        // Only the order of the bounds is checked. The tail from i2 moves down to i and size drops
        // by i2 - i; removing [1,3) from size 5 copies 2 elements and leaves size 3.
        if (i2 < i) {
            throw new IndexOutOfBoundsException(Strings.StringDecoder.decode(""));
        }
        int[] iArr = this.elements;
        System.arraycopy(iArr, i2, iArr, i, this.size - i2);
        this.size -= i2 - i;
        this.modCount++;
    }

    @Override
    public final Object set(int i, Object obj) {
        // The value is unboxed before ensureMutable, so a bad argument type fails first; modCount
        // stays the same because size does not change.
        int intValue = (Integer) obj;
        ensureMutable();
        checkIndex(i);
        int[] iArr = this.elements;
        int i2 = iArr[i];
        iArr[i] = intValue;
        return Integer.valueOf(i2);
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final void add(int i, Object obj) {
        int intValue = (Integer) obj;
        ensureMutable();
        int i2 = this.size;
        // Inserting at index size, which appends, is allowed here, whereas checkIndex stops at
        // size-1.
        if (i < 0 || i > i2) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
        int[] iArr = this.elements;
        // With spare room, the tail shifts right by one in place; otherwise a larger array is
        // filled with the head and tail around the gap at i.
        if (i2 < iArr.length) {
            System.arraycopy(iArr, i, iArr, i + 1, i2 - i);
        } else {
            int[] iArr2 = new int[android.support.v4.media.SXt7_2.SXt7(i2, 3, 2, 1)];
            System.arraycopy(iArr, 0, iArr2, 0, i);
            System.arraycopy(this.elements, i, iArr2, i + 1, this.size - i);
            this.elements = iArr2;
        }
        this.elements[i] = intValue;
        this.size++;
        this.modCount++;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureMutable();
        Charset charset = Encodings.CHARSET;
        Objects.requireNonNull(collection);
        if (!(collection instanceof IntArrayList)) {
            return super.addAll(collection);
        }
        IntArrayList intArrayList = (IntArrayList) collection;
        int i = intArrayList.size;
        // Adding an empty IntArrayList returns false and leaves modCount unchanged.
        if (i == 0) {
            return false;
        }
        int i2 = this.size;
        // Prevents int overflow: if the combined size would pass Integer.MAX_VALUE,
        // OutOfMemoryError is thrown instead of the size wrapping negative.
        if (Integer.MAX_VALUE - i2 < i) {
            throw new OutOfMemoryError();
        }
        int i3 = i2 + i;
        int[] iArr = this.elements;
        // The array grows to exactly the combined size, so adding 5 elements to 8 in capacity 10
        // gives a 13-slot array.
        if (i3 > iArr.length) {
            this.elements = Arrays.copyOf(iArr, i3);
        }
        System.arraycopy(intArrayList.elements, 0, this.elements, this.size, intArrayList.size);
        this.size = i3;
        this.modCount++;
        return true;
    }
}
